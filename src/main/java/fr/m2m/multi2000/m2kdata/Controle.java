/*
 * Pairs the control zones with the reporting. The constructor always makes exactly one zone, so
 * getControleZones accepts only index 0 and throws for any other.
 */
package fr.m2m.multi2000.m2kdata;

import fr.callarex.reportingextend.ControlReportingEx;

/**
 * A control: its zones and its reporting.
 */
public class Controle {

	private final ControleZone[] controleZones;
	private final ControlReportingEx controlReporting;

	public Controle(ControleZone controleZone, ControlReportingEx controlReporting) {
		this.controleZones = new ControleZone[] { controleZone };
		this.controlReporting = controlReporting;
	}

	public ControlReportingEx getControlReporting() {
		return controlReporting;
	}

	public ControleZone getControleZones(int i) {
		return controleZones[i];
	}
}
