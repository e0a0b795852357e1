/*
 * Holds one source's title, salvo number, unit and value grid, all fixed at construction.
 */
package fr.callarex.sourcemanager;

/**
 * A source of the acquisition: a grid of values, rows along the index axis and columns spread
 * evenly over the scanning axis.
 */
public class Source {

	private final String titreAff;
	private final int numRafale;
	private final String unit;
	private final double[][] values;

	public Source(String titreAff, int numRafale, String unit, double[][] values) {
		this.titreAff = titreAff;
		this.numRafale = numRafale;
		this.unit = unit;
		this.values = values;
	}

	public String getTitreAff() {
		return titreAff;
	}

	public int getNumRafale() {
		// The integral source built by the source manager has -1 here.
		return numRafale;
	}

	public String getUnit() {
		return unit;
	}

	/**
	 * @return values[row][column]
	 */
	public double[][] getValues() {
		// Returns the stored array itself, not a copy, so changes made by callers show in the
		// source.
		return values;
	}
}
