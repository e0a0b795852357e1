/*
 * Each new instance replaces the static default. getDefault therefore returns the most recently
 * built manager, or null before any has been built.
 */
package fr.m2m.multi2000.analysemanager;

import fr.m2m.multi2000.analyseextend.AnalyseEx;

/**
 * Holds the analysis of the control; the last one made is the default.
 */
public class AnalyseManager {

	private static AnalyseManager defaultManager;

	private final AnalyseEx analyseModel;

	public AnalyseManager(AnalyseEx analyseModel) {
		this.analyseModel = analyseModel;
		defaultManager = this;
	}

	public static AnalyseManager getDefault() {
		return defaultManager;
	}

	public AnalyseEx getAnalyseModel() {
		return analyseModel;
	}
}
