/*
 * Wraps the acquisition result, which is set once. The result editor is reached through M2kData
 * and then this object.
 */
package fr.m2m.multi2000.m2kdata;

import fr.callarex.acquisitionextend.ResultatAcquisitionEx;

/**
 * The acquisition and its result.
 */
public class Acquisition {

	private final ResultatAcquisitionEx resultatAcquisition;

	public Acquisition(ResultatAcquisitionEx resultatAcquisition) {
		this.resultatAcquisition = resultatAcquisition;
	}

	public ResultatAcquisitionEx getResultatAcquisition() {
		return resultatAcquisition;
	}
}
