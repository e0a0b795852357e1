/*
 * Extends Source with the Porte it was built for, and passes every other constructor argument
 * unchanged to Source.
 */
package fr.callarex.sourcemanagerextend;

import fr.callarex.sourcemanager.Source;

/**
 * A source with its gate.
 */
public class SourceEx extends Source {

	private final Porte porte;

	public SourceEx(String titreAff, Porte porte, int numRafale, String unit, double[][] values) {
		super(titreAff, numRafale, unit, values);
		this.porte = porte;
	}

	public Porte getPorte() {
		return porte;
	}

	/**
	 * @return the salvo of the source, as getNumRafale()
	 */
	public int getSalvoId() {
		// Returns the same value as getNumRafale, under the salvo id name that the report
		// interfaces use.
		return getNumRafale();
	}
}
