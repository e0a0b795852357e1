/*
 * Extracts the values of one named source that fall inside a rectangle of the scanning and index
 * axes, and exposes them through IAnalyseDatas together with the source, zone and view names. The
 * constructor resolves the source once. compute must run before getAnalyseDatas returns anything,
 * and each run replaces the previous values.
 */
package fr.callarex.analyseoperateur;

import fr.m2m.multi2000.analyseinterfaces.IAnalyseDatas;
import fr.callarex.sourcemanager.Source;
import fr.callarex.sourcemanager.SourceManager;

import java.util.Arrays;
import java.util.stream.DoubleStream;

/**
 * Area measure: takes the values of its source whose cell centre lies inside its zone.
 */
public class AnalyseTraitement implements IAnalyseDatas {

	private final SourceManager sourceManager;
	private final String nameSource;
	private final String nameZone;
	private final String nameVue;
	private final double xMin;
	private final double xMax;
	private final double yMin;
	private final double yMax;
	private final Source source;
	private double[] datas;

	public AnalyseTraitement(SourceManager sourceManager, String nameSource, String nameZone, String nameVue, double xMin,
			double xMax, double yMin, double yMax) {
		this.sourceManager = sourceManager;
		this.nameSource = nameSource;
		this.nameZone = nameZone;
		this.nameVue = nameVue;
		this.xMin = xMin;
		this.xMax = xMax;
		this.yMin = yMin;
		this.yMax = yMax;
		// Picks the first source whose displayed title equals nameSource, so a missing title fails
		// at construction rather than in compute.
		this.source = Arrays.stream(sourceManager.getSources()).filter(s -> s.getTitreAff().equals(nameSource)).findFirst()
				.orElseThrow(() -> new IllegalArgumentException("Unknown source of an area measure: " + nameSource));
	}

	/**
	 * Takes the values of the source inside the zone.
	 */
	public void compute() {
		DoubleStream.Builder inside = DoubleStream.builder();
		double[][] values = source.getValues();
		// Width of one column: the scanning axis split evenly over the columns of row 0. For
		// example, 0 to 100 with 50 columns gives 2.
		double scanningStep = (sourceManager.getScanningMax() - sourceManager.getScanningMin()) / values[0].length;
		double indexStep = (sourceManager.getIndexMax() - sourceManager.getIndexMin()) / values.length;
		for (int r = 0; r < values.length; r++) {
			double y = sourceManager.getIndexMin() + (r + 0.5) * indexStep;
			for (int c = 0; c < values[r].length; c++) {
				// Each cell is tested by its centre, so in that example column 0 sits at 1.0 and
				// column 3 at 7.0. A cell that is only partly inside is taken or left according to
				// where its centre falls.
				double x = sourceManager.getScanningMin() + (c + 0.5) * scanningStep;
				// All four bounds are inclusive, so a centre exactly on the zone's edge counts as
				// inside.
				if (x >= xMin && x <= xMax && y >= yMin && y <= yMax) {
					inside.add(values[r][c]);
				}
			}
		}
		// Values come out in row-major order. The array is empty when no cell centre lies inside
		// the zone.
		datas = inside.build().toArray();
	}

	@Override
	public String getAnalyseNameSource() {
		return nameSource;
	}

	@Override
	public String getAnalyseNameZoneMesure() {
		return nameZone;
	}

	@Override
	public String getAnalyseNameVue() {
		return nameVue;
	}

	@Override
	public double[] getAnalyseDatas() {
		// Null until compute has run at least once.
		return datas;
	}

	public double getXMin() {
		return xMin;
	}

	public double getXMax() {
		return xMax;
	}

	public double getYMin() {
		return yMin;
	}

	public double getYMax() {
		return yMax;
	}

	/**
	 * @return the unit of the source's values
	 */
	public String getUnit() {
		return source.getUnit();
	}
}
