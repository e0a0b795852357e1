/*
 * Wraps the Controle, which leads from the configuration to the zones and the reporting.
 */
package fr.m2m.multi2000.m2kdata;

/**
 * Setting of the control.
 */
public class Reglage {

	private final Controle controle;

	public Reglage(Controle controle) {
		this.controle = controle;
	}

	public Controle getControle() {
		return controle;
	}
}
