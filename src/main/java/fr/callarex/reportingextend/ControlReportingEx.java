/*
 * Coordinates the PDF report: a fixed list of modules, a template folder whose selection sets the
 * modules' options, a dialog that edits the output values, and generation in a worker thread.
 * Generation captures every scroll of every acquisition screen into each module, then writes the
 * modules into one ReportPdf in list order. The dialog is built on first opening and dropped on
 * close, so the values live in this class and the dialog only copies them in and out. The window
 * and cursor visibility are borrowed during capture and restored afterwards.
 */
package fr.callarex.reportingextend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import fr.deli.javax.swing.DJTabbedPaneWithPopupMenu;
import fr.m2m.java.io.FileSelectorModel;
import fr.m2m.javax.swing.MJOptionPane;
import fr.m2m.lib.java.io.MFile;
import fr.m2m.lib.tools.ToolThread;
import fr.m2m.lib.tools.m2mdialog.M2mDialogProgress;
import fr.m2m.multi2000.remote.ReportAction;
import fr.callarex.acquisitionextend.ResultatAcquisitionEx;
import fr.callarex.application.M2k;
import fr.callarex.sourcemanager.SourceManager;
import fr.callarex.sourcemanagerextend.ModelViewTools;
import fr.callarex.sourcemanagerextend.ModelViewTools.RangeMinMax;
import fr.callarex.sourcemanagerextend.ModelViewTools.ScrollingPosition;
import fr.callarex.tools.IReportPdf.IReportPdfModule;
import fr.callarex.tools.ReportPdf;
import fr.callarex.tools.ReportPdfModules.AreaMeasInformations;
import fr.callarex.tools.ReportPdfModules.CivaParameters;
import fr.callarex.tools.ReportPdfModules.GeneralsInformations;
import fr.callarex.tools.ReportPdfModules.ScrollViews;
import fr.callarex.tools.ReportPdfModules.ScrollViewsSalvos;
import fr.callarex.tools.ReportPdfModules.SelectionZone;
import fr.callarex.tools.ReportPdfModules.SourcesInformations;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.SwingUtilities;

/**
 * Reporting of a control: its report modules and their options, the report templates, the report
 * dialog and the generation of the PDF.
 */
public class ControlReportingEx {

	/**
	 * Shared for template parsing; each module's options are read into the class of its current
	 * options.
	 */
	private static final Gson GSON = new Gson();

	/**
	 * Options of the report output.
	 */
	public static class GroupOptions {
		/**
		 * Final, so the dialog and writeReport always work on the same options object.
		 */
		public final OptPdfOptions optPdfOptions = new OptPdfOptions();
	}

	/**
	 * Options of the PDF file.
	 */
	public static class OptPdfOptions {
		/** Folder the PDF is written to */
		public String pathOutputPdf = System.getProperty("user.home");
	}

	private final GroupOptions groupOptions = new GroupOptions();
	private final FileSelectorModel selectorModel;
	/**
	 * Kept as fields because they are needed directly as well as through the module list.
	 * CivaParameters is given the same area-measure and salvo modules that also write their own
	 * sections, and selectionZone and scrollViews are read during generation.
	 */
	private final SelectionZone selectionZone = new SelectionZone();
	private final ScrollViews scrollViews = new ScrollViews();
	private final AreaMeasInformations areaMeasInformations = new AreaMeasInformations();
	private final ScrollViewsSalvos scrollViewsSalvos = new ScrollViewsSalvos();
	/** The modules, in the order in which they write the report */
	final IReportPdfModule[] modules = { selectionZone, new GeneralsInformations(), new SourcesInformations(), scrollViews,
			new CivaParameters(areaMeasInformations, scrollViewsSalvos), areaMeasInformations, scrollViewsSalvos };

	/**
	 * Default PDF name; ".pdf" is appended at generation when it is missing.
	 */
	String fileNamePdf = "report";
	String specimenId = "";
	String controlerName = "";
	/** Folder shown by the dialog */
	String pdfPathName = groupOptions.optPdfOptions.pathOutputPdf;
	/** The template last applied, or null */
	FileSelectorModel.InfoModel templateModel;

	/**
	 * Null while no dialog is open. openDialog creates it, and closing sets it back to null.
	 */
	private ReportPDFDialogNew reportPDFDialogNew;
	private final Action actionPDFDialogNew = new AbstractAction(ControlReportingActions.res.getString("report")) {
		private static final long serialVersionUID = 1L;

		@Override
		public void actionPerformed(ActionEvent e) {
			// Waits until the dialog is shown, which lets the action be fired from any thread.
			ToolThread.tryRunAndWait(ControlReportingEx.this::openDialog);
		}
	};

	/**
	 * @param templates folder of the report templates (*.json)
	 */
	public ControlReportingEx(File templates) {
		selectorModel = new FileSelectorModel(templates, ".json");
		// Selecting a template, from the dialog or from elsewhere, re-applies every module's
		// options.
		selectorModel.addListener(this::applyTemplate);
	}

	private void openDialog() {
		// The zone is initialised only when a new dialog is built. Reopening after a close
		// therefore starts from the whole axis again, while a dialog left open keeps the user's
		// zone.
		if (reportPDFDialogNew == null) {
			// binds the selection zone to the cursor and gives it the whole axis as first range
			selectionZone.init(null, null, null, null);
			reportPDFDialogNew = new ReportPDFDialogNew(this);
		}
		reportPDFDialogNew.setVisible(true);
	}

	/**
	 * Sets every module's options from the template: a module that the template lacks, or every
	 * module when there is no template, gets its defaults.
	 *
	 * @param model the template, or null
	 */
	private void applyTemplate(FileSelectorModel.InfoModel model) {
		JsonObject template = new JsonObject();
		if (model != null) {
			try (Reader reader = Files.newBufferedReader(model.getFile().toPath(), StandardCharsets.UTF_8)) {
				template = JsonParser.parseReader(reader).getAsJsonObject();
			} catch (IOException e) {
				// The read error is rethrown unchecked because the listener callback cannot throw
				// IOException.
				throw new UncheckedIOException(e);
			}
		}
		for (IReportPdfModule module : modules) {
			// Options are looked up by "type.name": a module of type Zone named main reads the key
			// "Zone.main". A missing key gives null, which sets that module's defaults.
			JsonElement options = template.get(module.getType() + "." + module.getName());
			// The options are read into the runtime class of the module's current options, so the
			// template's fields must match that class.
			module.setOption(options == null ? null : GSON.fromJson(options, module.getOptions().getClass()));
		}
		// Reset after the options change, so the zone starts again from the whole axis under the
		// new template.
		selectionZone.init(null, null, null, null);
		// Recorded so that a dialog built later shows this template in its combo.
		templateModel = model;
		if (reportPDFDialogNew != null) {
			reportPDFDialogNew.showTemplate(model);
		}
	}

	public void setFileNamePdf(String fileNamePdf) {
		this.fileNamePdf = fileNamePdf;
		showValues();
	}

	public void setSpecimenId(String specimenId) {
		this.specimenId = specimenId;
		showValues();
	}

	public void setControlerName(String controlerName) {
		this.controlerName = controlerName;
		showValues();
	}

	/**
	 * @param pdfPathName the folder shown by the dialog
	 */
	public void setPdfPathName(String pdfPathName) {
		this.pdfPathName = pdfPathName;
		showValues();
	}

	private void showValues() {
		// Read once into a local, so a close between the check and the call cannot turn it null.
		ReportPDFDialogNew dialog = reportPDFDialogNew;
		if (dialog != null) {
			// Posted to the Swing thread because the setters may be called from other threads.
			SwingUtilities.invokeLater(dialog::showValues);
		}
	}

	public GroupOptions getGroupOptions() {
		return groupOptions;
	}

	/**
	 * @return the action that opens the report dialog, from any thread
	 */
	public Action getActionPDFDialogNew() {
		return actionPDFDialogNew;
	}

	/**
	 * @return the open report dialog, or null
	 */
	public ReportPDFDialogNew getReportPDFDialogNew() {
		return reportPDFDialogNew;
	}

	/**
	 * @return the report templates
	 */
	public FileSelectorModel getSelectorModel() {
		return selectorModel;
	}

	/**
	 * Closes the report dialog.
	 *
	 * @param keepValues true: the dialog's values are kept for the next report
	 */
	public void doCloseDialogReportPDFNew(boolean keepValues) {
		if (reportPDFDialogNew == null) {
			return;
		}
		if (keepValues) {
			// Copies the text fields back before disposal; with false, whatever was typed is
			// dropped.
			reportPDFDialogNew.applyValues();
		}
		reportPDFDialogNew.dispose();
		// The next openDialog builds a fresh dialog from the stored values.
		reportPDFDialogNew = null;
	}

	/**
	 * @return the listener that generates the report in a worker thread; when the generation ends,
	 *         however it ends, ReportAction.generationReport is false
	 */
	public ActionListener getGenerateReporting() {
		return e -> {
			// A one-element holder lets the progress dialog, made on the Swing thread, reach the
			// worker lambda.
			M2mDialogProgress[] progress = new M2mDialogProgress[1];
			// Runs on the Swing thread and waits, so the typed values are applied and progress[0]
			// is set before the worker starts.
			ToolThread.tryRunAndWait(() -> {
				if (reportPDFDialogNew != null) {
					reportPDFDialogNew.applyValues();
				}
				progress[0] = new M2mDialogProgress(reportPDFDialogNew, ControlReportingActions.res.getString("progress"));
			});
			new Thread(() -> {
				try {
					writeReport(progress[0]);
				} catch (Exception ex) {
					ex.printStackTrace();
					// The stack trace goes to standard error, and the message is shown to the user
					// on the Swing thread.
					SwingUtilities.invokeLater(() -> MJOptionPane.showMessageDialog(reportPDFDialogNew, ex.toString(),
							ControlReportingActions.res.getString("error"), MJOptionPane.ERROR_MESSAGE));
				} finally {
					SwingUtilities.invokeLater(progress[0]::dispose);
					ReportAction.generationReport = false;
				}
			}, "Report generation").start();
		};
	}

	/**
	 * Captures the scrolls of every screen for the modules, then writes the header and each
	 * module into the PDF.
	 */
	private void writeReport(M2mDialogProgress progress) throws Exception {
		SourceManager sourceManager = M2k.getIhmStatic().getSourceManager();
		// A null range means no zone was selected; the whole scanning axis is used instead.
		RangeMinMax range = selectionZone.getRangeMinMax();
		if (range == null) {
			range = ModelViewTools.computeRangeMinMaxScanningAxis();
		}
		// Built once and shared by every module, so all of them see the same scroll boundaries.
		ScrollingPosition position = new ScrollingPosition(range, sourceManager.getWindow(), scrollViews.adjustLastScroll());
		// The suffix check ignores case: "Report.PDF" stays as it is, and "report" becomes
		// "report.pdf".
		String fileName = fileNamePdf.toLowerCase().endsWith(".pdf") ? fileNamePdf : fileNamePdf + ".pdf";
		// Written into pathOutputPdf, which the dialog's folder field updates through applyValues.
		ReportPdf report = new ReportPdf(new File(groupOptions.optPdfOptions.pathOutputPdf, fileName), specimenId, controlerName);
		try {
			String pathTmp = MFile.pathNormalized(System.getProperty("java.io.tmpdir")) + "/report";
			for (IReportPdfModule module : modules) {
				module.init(report, pathTmp, position, progress);
			}
			// All modules are initialised before any capture, because captureScrolls hands every
			// tab to every module.
			captureScrolls(sourceManager, position, progress);
			int pages = 0;
			for (IReportPdfModule module : modules) {
				pages += module.getPageNumber();
			}
			// The maximum is the total page count, and each module advances it by its own pages
			// after writing. With modules of 1, 3 and 2 pages, it moves to 1, then 4, then 6 of 6.
			progress.setMaximum(pages);
			for (IReportPdfModule module : modules) {
				module.writeReport(progress);
				progress.addValue(module.getPageNumber());
			}
		} finally {
			// The PDF is closed even when a module fails partway.
			report.close();
		}
	}

	/**
	 * Shows each scroll on the screens and hands each tab's component to every module.
	 */
	private void captureScrolls(SourceManager sourceManager, ScrollingPosition position, M2mDialogProgress progress) {
		ResultatAcquisitionEx resultat = M2k.getIhmStatic().getM2kData().getAcquisition().getResultatAcquisition();
		// getCurrentComponentEditor is null until the acquisition menu has been opened, so the
		// screens exist only after that.
		DJTabbedPaneWithPopupMenu screens = resultat.getCurrentComponentEditor().getScreenPanes();
		// The current window and cursor visibility are saved so that the user's view comes back
		// after capture.
		double windowMin = sourceManager.getWindowMin();
		double windowMax = sourceManager.getWindowMax();
		boolean cursorsVisible = sourceManager.isCursorsVisible();
		try {
			// Stops between scrolls once the user asks the progress dialog to stop.
			for (int scroll = 0; scroll < position.getNbScroll() && !progress.isStopWanted(); scroll++) {
				int i = scroll;
				// The window change runs on the Swing thread and is waited for, so each tab shows
				// this scroll before the modules save it.
				ToolThread.tryRunAndWait(() -> {
					sourceManager.setWindow(position.posMin[i], position.posMax[i]);
					sourceManager.setCursorsVisible(scrollViews.showCursors());
				});
				for (int tab = 0; tab < screens.getTabCount(); tab++) {
					for (IReportPdfModule module : modules) {
						// Every module receives every tab of every scroll, together with the
						// scroll index the component currently shows.
						module.saveComponent(scroll, screens.getComponentAt(tab), screens, position);
					}
				}
			}
		} finally {
			// Restores the window and the cursors even when capture fails or is stopped, then
			// repaints the screens.
			ToolThread.tryRunAndWait(() -> {
				sourceManager.setWindow(windowMin, windowMax);
				sourceManager.setCursorsVisible(cursorsVisible);
				screens.repaint();
			});
		}
	}
}
