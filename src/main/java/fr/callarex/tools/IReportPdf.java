/*
 * Contracts between a PDF report and the modules that fill it. A module is first given the
 * ReportPdf, a temporary folder and the scroll windows through init. It then receives
 * saveComponent once per scroll and tab to capture its screens, and finally writeReport to add its
 * pages. The annex variant follows the same pattern salvo by salvo. Options read from a template
 * reach a module through setOption and are read back with getOptions.
 */
package fr.callarex.tools;

import fr.deli.javax.swing.DJTabbedPaneWithPopupMenu;
import fr.m2m.lib.tools.m2mdialog.M2mDialogAction.ActionListenerAdvanced;
import fr.m2m.lib.tools.m2mdialog.M2mDialogProgress;
import fr.callarex.sourcemanagerextend.ModelViewTools.ScrollingPosition;

import java.awt.Component;

/**
 * The parts of a PDF report.
 */
public interface IReportPdf {

	/**
	 * A module of the report: it captures the screens it needs for each scroll, then writes its
	 * part of the report.
	 */
	interface IReportPdfModule {
		String getType();

		String getName();

		/**
		 * Called before the screens are captured.
		 */
		void init(ReportPdf report, String pathTmp, ScrollingPosition scrollingPosition, M2mDialogProgress dialogProgress);

		/**
		 * Called for each scroll and each tab of the screens.
		 */
		void saveComponent(int scroll, Component mainComponent, DJTabbedPaneWithPopupMenu tabbedPaneWithPopupMenu,
				ScrollingPosition scrollingPosition);

		/**
		 * Comes after the screen captures. Any exception it throws goes to the caller.
		 */
		void writeReport(M2mDialogProgress dialogProgress) throws Exception;

		/**
		 * @return the editor of the options, or null
		 */
		Component getOptionsEditor();

		ActionListenerAdvanced[] getOptionsEditorAdvanced();

		IReportPdfModuleOption getOptions();

		/**
		 * @param opt the options, or null (or another type) for the defaults
		 */
		void setOption(IReportPdfModuleOption opt);

		/**
		 * @return the number of pages that the module writes
		 */
		int getPageNumber();

		int getStepNumber();
	}

	/**
	 * A module written salvo by salvo for another module.
	 */
	interface IReportPdfModuleAnnexe {
		/**
		 * Same role as IReportPdfModule.saveComponent, with the salvo whose annex is being
		 * captured.
		 */
		void saveComponent(int scroll, Component mainComponent, DJTabbedPaneWithPopupMenu tabbedPaneWithPopupMenu, int salvoId,
				ScrollingPosition scrollingPosition);

		/**
		 * Writes the annex pages of the given salvo from the screens saved for it.
		 */
		void writeReport(M2mDialogProgress dialogProgress, int salvoId) throws Exception;
	}

	/**
	 * Options of a module, read from a report template.
	 */
	interface IReportPdfModuleOption {
	}
}
