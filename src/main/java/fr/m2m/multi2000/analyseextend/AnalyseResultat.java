/*
 * Computes summary statistics of an area measure's values and returns them with the measure's zone
 * and units as an ILocalResult. The measure must be an AnalyseTraitement. The units come from the
 * SourceManager of the AnalyseEx model.
 */
package fr.m2m.multi2000.analyseextend;

import fr.m2m.multi2000.analyseinterfaces.IAnalyseDatas;
import fr.callarex.analyseoperateur.AnalyseTraitement;

import java.util.Arrays;

/**
 * Result of an area measure: its zone and the statistics of its values.
 */
public class AnalyseResultat {

	private final AnalyseTraitement datas;
	private final AnalyseEx model;

	public AnalyseResultat(IAnalyseDatas datas, AnalyseEx model) {
		// Any other IAnalyseDatas implementation throws ClassCastException here.
		this.datas = (AnalyseTraitement) datas;
		this.model = model;
	}

	/**
	 * @return the zone and the statistics of the computed values of the measure
	 */
	public ILocalResult computeLocal() {
		// The values must already be computed: a null array makes Arrays.stream throw
		// NullPointerException.
		double[] values = datas.getAnalyseDatas();
		// An empty array gives NaN for every statistic.
		double moyenne = Arrays.stream(values).average().orElse(Double.NaN);
		// This is the population variance, dividing by n. Example: values 1, 2 and 3 give mean 2,
		// variance 2/3 and a standard deviation of 0.82.
		double variance = Arrays.stream(values).map(v -> (v - moyenne) * (v - moyenne)).average().orElse(Double.NaN);
		// Rounding comes last, so the standard deviation is computed from the unrounded mean.
		return new ILocalResult(round(Arrays.stream(values).min().orElse(Double.NaN)),
				round(Arrays.stream(values).max().orElse(Double.NaN)), round(moyenne), round(Math.sqrt(variance)));
	}

	private static double round(double value) {
		// Example: 2.346 becomes 234.6, rint gives 235, so 2.35. An exact half such as 0.125
		// becomes 12.5, which rint rounds to the even 12, giving 0.12. NaN stays NaN.
		return Math.rint(value * 100) / 100;
	}

	/**
	 * The zone with its units, and min, max, mean and standard deviation of the values (two
	 * decimals) with their unit.
	 */
	public class ILocalResult {
		/**
		 * The statistics are fixed when computeLocal runs, while the zone and unit getters read
		 * the outer measure and model on every call.
		 */
		private final double min;
		private final double max;
		private final double moyenne;
		private final double ecartType;

		ILocalResult(double min, double max, double moyenne, double ecartType) {
			this.min = min;
			this.max = max;
			this.moyenne = moyenne;
			this.ecartType = ecartType;
		}

		public double getXMin() {
			return datas.getXMin();
		}

		public double getXMax() {
			return datas.getXMax();
		}

		public double getYMin() {
			return datas.getYMin();
		}

		public double getYMax() {
			return datas.getYMax();
		}

		public String getXUnit() {
			return model.getSourceManager().getScanningUnit();
		}

		public String getYUnit() {
			return model.getSourceManager().getIndexUnit();
		}

		public double getMin() {
			return min;
		}

		public double getMax() {
			return max;
		}

		public double getMoyenne() {
			return moyenne;
		}

		public double getEcartType() {
			return ecartType;
		}

		public String getUnit() {
			return datas.getUnit();
		}
	}
}
