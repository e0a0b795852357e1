/*
 * Holds the per-salvo parameters in salvo order. The array is indexed directly, so numRafale must
 * run from 0 to getRafalesLength() - 1.
 */
package fr.m2m.multi2000.m2kdata;

import fr.callarex.tools.CivaSourceReporting;

/**
 * A control zone: its salvos (rafales), with the acquisition parameters of each.
 */
public class ControleZone {

	private final CivaSourceReporting[] rafales;

	public ControleZone(CivaSourceReporting[] rafales) {
		this.rafales = rafales;
	}

	public int getRafalesLength() {
		return rafales.length;
	}

	/**
	 * @return the acquisition parameters of the salvo
	 */
	public CivaSourceReporting getCivaSourceReporting(int numRafale) {
		return rafales[numRafale];
	}
}
