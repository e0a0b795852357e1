/*
 * Names the source, zone and view of an area measure and gives the values collected in that zone.
 */
package fr.m2m.multi2000.analyseinterfaces;

/**
 * An area measure: a zone of a source in a view.
 */
public interface IAnalyseDatas {

	String getAnalyseNameSource();

	String getAnalyseNameZoneMesure();

	String getAnalyseNameVue();

	/**
	 * @return the values of the source inside the zone, null until computed
	 */
	double[] getAnalyseDatas();
}
