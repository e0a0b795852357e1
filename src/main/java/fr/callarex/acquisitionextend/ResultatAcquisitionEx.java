/*
 * Holds the configuration and source manager that the acquisition editor needs, and builds that
 * editor on the first showEditor call. Every later call returns the same instance.
 * getCurrentComponentEditor reads the same field without building it, so code that walks the
 * screens depends on the acquisition menu having been opened first.
 */
package fr.callarex.acquisitionextend;

import fr.m2m.multi2000.m2kdata.ConfigurationDeControle;
import fr.callarex.acquisitionviewer.ResultatAcquisitionEditor;
import fr.callarex.sourcemanager.SourceManager;

/**
 * Result of the acquisition, shown by its editor once the acquisition menu is opened.
 */
public class ResultatAcquisitionEx {

	private final ConfigurationDeControle configuration;
	private final SourceManager sourceManager;
	/**
	 * Stays null until showEditor runs, and is never reset after that.
	 */
	private ResultatAcquisitionEditor currentComponentEditor;

	public ResultatAcquisitionEx(ConfigurationDeControle configuration, SourceManager sourceManager) {
		this.configuration = configuration;
		this.sourceManager = sourceManager;
	}

	/**
	 * @return the editor, made at its first call
	 */
	public ResultatAcquisitionEditor showEditor() {
		if (currentComponentEditor == null) {
			currentComponentEditor = new ResultatAcquisitionEditor(configuration, sourceManager);
		}
		return currentComponentEditor;
	}

	/**
	 * @return the editor, or null while the acquisition menu was never opened
	 */
	public ResultatAcquisitionEditor getCurrentComponentEditor() {
		return currentComponentEditor;
	}
}
