/*
 * Reads the axes, the window width and the source grids from the configuration and adds an
 * integral source. It also keeps the view state that all screens share: the window on the scanning
 * axis and the cursor. Screens read the window and cursor when painting, and the report code moves
 * the window during capture and puts it back afterwards, so every ModelView follows whatever was
 * set last.
 */
package fr.callarex.sourcemanager;

import fr.m2m.multi2000.m2kdata.ConfigurationDeControle;
import fr.callarex.sourcemanagerextend.Porte;
import fr.callarex.sourcemanagerextend.SourceEx;

import java.util.Arrays;
import java.util.List;

/**
 * The sources of the acquisition, the axes, the window of the scanning axis that the screens show
 * and the scanning cursor.
 */
public class SourceManager {

	private final Source[] sources;
	private final String scanningUnit;
	private final double scanningMin;
	private final double scanningMax;
	private final String indexUnit;
	private final double indexMin;
	private final double indexMax;
	/**
	 * Fixed width of one screen's view. The window starts at the axis start and spans this width:
	 * min 0 with width 50 shows 0 to 50.
	 */
	private final double window;
	private double windowMin;
	private double windowMax;
	private double cursor;
	private boolean cursorsVisible = true;

	public SourceManager(ConfigurationDeControle conf) {
		scanningUnit = conf.getValeur("scanning.unit");
		scanningMin = Double.parseDouble(conf.getValeur("scanning.min"));
		scanningMax = Double.parseDouble(conf.getValeur("scanning.max"));
		indexUnit = conf.getValeur("index.unit");
		indexMin = Double.parseDouble(conf.getValeur("index.min"));
		indexMax = Double.parseDouble(conf.getValeur("index.max"));
		window = Double.parseDouble(conf.getValeur("scanning.window"));
		setWindow(scanningMin, scanningMin + window);
		cursor = scanningMin;

		List<String> definitions = conf.getValeurs("source.");
		// Holds one slot more than there are definitions; the last slot holds the integral source.
		sources = new Source[definitions.size() + 1];
		for (int i = 0; i < definitions.size(); i++) {
			// title;gate;salvo;unit
			String[] def = definitions.get(i).split(";");
			// Rows are separated by ";" and values within a row by whitespace, so "1 2; 3 4" gives
			// the rows {1, 2} and {3, 4}.
			double[][] values = Arrays.stream(conf.getValeur("source." + i + ".values").split(";"))
					.map(row -> Arrays.stream(row.trim().split("\\s+")).mapToDouble(Double::parseDouble).toArray())
					.toArray(double[][]::new);
			sources[i] = new SourceEx(def[0], new Porte(def[1]), Integer.parseInt(def[2]), def[3], values);
		}
		// Built last because it reads the sources already in place.
		sources[sources.length - 1] = createIntegral();
	}

	/**
	 * The integral source: the cell-wise maximum of the other sources, which share one grid.
	 */
	private Source createIntegral() {
		// The first source's rows are cloned, so the maximum is taken in a new grid and the first
		// source keeps its values.
		double[][] max = Arrays.stream(sources[0].getValues()).map(double[]::clone).toArray(double[][]::new);
		// Stops before the last slot, which is still empty at this point.
		for (int s = 1; s < sources.length - 1; s++) {
			double[][] values = sources[s].getValues();
			// Indexed by the first source's shape, so each other source needs at least that many
			// rows and columns or this throws. For cells of 3, 7 and 5, the integral holds 7.
			for (int r = 0; r < max.length; r++) {
				for (int c = 0; c < max[r].length; c++) {
					max[r][c] = Math.max(max[r][c], values[r][c]);
				}
			}
		}
		// Takes the unit of the first source and uses -1 as its salvo number.
		return new SourceEx("Integral", new Porte("All"), -1, sources[0].getUnit(), max);
	}

	/**
	 * @return the configured sources, then the integral source
	 */
	public Source[] getSources() {
		return sources;
	}

	public String getScanningUnit() {
		return scanningUnit;
	}

	public double getScanningMin() {
		return scanningMin;
	}

	public double getScanningMax() {
		return scanningMax;
	}

	public String getIndexUnit() {
		return indexUnit;
	}

	public double getIndexMin() {
		return indexMin;
	}

	public double getIndexMax() {
		return indexMax;
	}

	/**
	 * @return the width of the scanning axis that one screen shows
	 */
	public double getWindow() {
		return window;
	}

	public double getWindowMin() {
		return windowMin;
	}

	public double getWindowMax() {
		return windowMax;
	}

	/**
	 * Sets the part of the scanning axis that the screens show.
	 */
	public void setWindow(double min, double max) {
		windowMin = min;
		windowMax = max;
	}

	public double getCursor() {
		return cursor;
	}

	public void setCursor(double cursor) {
		this.cursor = cursor;
	}

	public boolean isCursorsVisible() {
		return cursorsVisible;
	}

	public void setCursorsVisible(boolean cursorsVisible) {
		this.cursorsVisible = cursorsVisible;
	}
}
