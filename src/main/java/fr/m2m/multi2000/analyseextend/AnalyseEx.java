/*
 * Turns the configuration keys measure.0, measure.1 and onward into AnalyseTraitement objects
 * bound to the SourceManager. The source manager is kept so that results can give units.
 */
package fr.m2m.multi2000.analyseextend;

import fr.m2m.multi2000.analyseinterfaces.IAnalyseDatas;
import fr.m2m.multi2000.m2kdata.ConfigurationDeControle;
import fr.callarex.analyseoperateur.AnalyseTraitement;
import fr.callarex.sourcemanager.SourceManager;

/**
 * The area measures of the control.
 */
public class AnalyseEx {

	private final SourceManager sourceManager;
	private final IAnalyseDatas[] analyseDatas;

	public AnalyseEx(ConfigurationDeControle configuration, SourceManager sourceManager) {
		// Each measure line is split on semicolons into seven fields. Fewer fields throw
		// ArrayIndexOutOfBoundsException, and a bound that is not a number throws
		// NumberFormatException, so one bad line fails the whole constructor.
		this.sourceManager = sourceManager;
		// source;zone;view;xmin;xmax;ymin;ymax
		analyseDatas = configuration.getValeurs("measure.").stream().map(m -> m.split(";"))
				.map(m -> new AnalyseTraitement(sourceManager, m[0], m[1], m[2], Double.parseDouble(m[3]),
						Double.parseDouble(m[4]), Double.parseDouble(m[5]), Double.parseDouble(m[6])))
				.toArray(IAnalyseDatas[]::new);
	}

	/**
	 * False when measure.0 is absent, since getValeurs stops at the first missing index.
	 */
	public boolean hasAnalyseDatas() {
		return analyseDatas.length > 0;
	}

	public IAnalyseDatas[] getAnalyseDatas() {
		return analyseDatas;
	}

	public SourceManager getSourceManager() {
		return sourceManager;
	}
}
