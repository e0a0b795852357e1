/*
 * Builds the PDF report from separate modules, each extending PdfModule. The report first gives
 * each module the report, a temporary folder and a scrolling position through init. While the
 * scrolls are shown, saveComponent may capture screen images. writeReport then writes the module's
 * part, and getPageNumber predicts how many pages it adds. Settings live in small
 * IReportPdfModuleOption classes that setOption swaps in; most modules fall back to defaults for
 * an object of another type. CivaParameters drives AreaMeasInformations and ScrollViewsSalvos
 * through their salvo-indexed methods, once per salvo, so their tables and images appear under
 * each salvo heading; SelectionZone only keeps a min–max range and writes nothing.
 */
package fr.callarex.tools;

import static fr.callarex.sourcemanagerextend.ModelViewTools.computeRangeMinMaxScanningAxis;

import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;

import fr.deli.java.util.DresourceBundle;
import fr.deli.javax.swing.DJTabbedPaneWithPopupMenu;
import fr.m2m.javax.swing.M2mJPanel;
import fr.m2m.javax.swing.MJOptionPane;
import fr.m2m.lib.java.io.MFile;
import fr.m2m.lib.tools.ToolThread;
import fr.m2m.lib.tools.m2mdialog.M2mDialogAction.ActionListenerAdvanced;
import fr.m2m.lib.tools.m2mdialog.M2mDialogAction.CheckBoxActionListener;
import fr.m2m.lib.tools.m2mdialog.M2mDialogAction.LargeTreeActionListener;
import fr.m2m.lib.tools.m2mdialog.M2mDialogAction.SpinnerActionListener;
import fr.m2m.lib.tools.m2mdialog.M2mDialogProgress;
import fr.m2m.multi2000.analyseextend.AnalyseEx;
import fr.m2m.multi2000.analyseextend.AnalyseResultat;
import fr.m2m.multi2000.analyseextend.AnalyseResultat.ILocalResult;
import fr.m2m.multi2000.analyseinterfaces.IAnalyseDatas;
import fr.m2m.multi2000.analysemanager.AnalyseManager;
import fr.m2m.multi2000.m2kdata.M2kData;
import fr.m2m.multi2000.m2kdataextend.M2kDataEx;
import fr.callarex.acquisitionextend.ResultatAcquisitionEx;
import fr.callarex.acquisitionviewer.ResultatAcquisitionEditor;
import fr.callarex.analyseoperateur.AnalyseTraitement;
import fr.callarex.application.M2k;
import fr.callarex.reportingextend.ControlReportingActions;
import fr.callarex.reportingextend.ManagerRPC;
import fr.callarex.reportingextend.ManagerRPC.TypeRPC;
import fr.callarex.reportingextend.NodeReporting;
import fr.callarex.sourcemanager.Source;
import fr.callarex.sourcemanager.SourceManager;
import fr.callarex.sourcemanagerextend.ModelViewTools;
import fr.callarex.sourcemanagerextend.ModelViewTools.CursorScanningAction;
import fr.callarex.sourcemanagerextend.ModelViewTools.RangeMinMax;
import fr.callarex.sourcemanagerextend.ModelViewTools.ScrollingPosition;
import fr.callarex.sourcemanagerextend.SourceEx;
import fr.callarex.sourcemanagerrextend.SourceManagerREx;
import fr.callarex.tools.IReportPdf.IReportPdfModule;
import fr.callarex.tools.IReportPdf.IReportPdfModuleAnnexe;
import fr.callarex.tools.IReportPdf.IReportPdfModuleOption;
import fr.callarex.tools.ReportPdf.TableParameters;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.TitledBorder;

/**
 * Each inner class represents a module of the report.<br>
 * Modules implement IReportPdfModule or IReportPdfModuleAnnexe.
 */
public class ReportPdfModules {

	/**
	 * Localized texts for the modules' option editors and dialogs; texts written into the report
	 * body come from ReportPdf.res instead.
	 */
	private static final DresourceBundle res = DresourceBundle.getBundle(ReportPdfModules.class);

	/**
	 * Common implementation
	 */
	public static abstract class PdfModule implements IReportPdfModule {
		/**
		 * Set by init: subclasses use reportPdf for document access and pathTmp for image files,
		 * so saveComponent and writeReport rely on init having run first.
		 */
		protected ReportPdf reportPdf;
		protected String pathTmp;
		/**
		 * Holds the scroll count and the per-scroll min/max positions used to lay out screen
		 * pages; ScrollViews replaces it with the value passed to each saveComponent call.
		 */
		protected ScrollingPosition scrollPosition;
		
		
		/**
		 * Empty option type, so modules without settings still return a non-null object from
		 * getOptions.
		 */
		static class PdfOptionTemp implements IReportPdfModuleOption {
		}
		private PdfOptionTemp optionTemp = new PdfOptionTemp();
		
		
		@Override
		abstract public String getType();
		@Override
		abstract public String getName();
		
		@Override
		abstract public void writeReport(M2mDialogProgress dialogProgress) throws Exception;
		
		
		/**
		 * Only stores the three values; subclasses call it first and then derive their own state
		 * from them.
		 */
		@Override
		public void init(ReportPdf report, String pathTmp, ScrollingPosition scrollingPosition, M2mDialogProgress dialogProgress) {
			this.reportPdf = report;
			this.pathTmp = pathTmp;
			this.scrollPosition = scrollingPosition;
		}

		/**
		 * A null editor means the module has no custom options panel; ScrollViewsSalvos overrides
		 * this to return its screen selection panel.
		 */
		@Override
		public Component getOptionsEditor() {
			return null;
		}
		
		/**
		 * An empty array means no generic option controls are offered for this module.
		 */
		@Override
		public ActionListenerAdvanced[] getOptionsEditorAdvanced() {
			return new ActionListenerAdvanced[0];
		}
		
		@Override
		public IReportPdfModuleOption getOptions() {
			return optionTemp;
		}
		
		/**
		 * Module option setters follow this pattern: an option of the right type is kept as given,
		 * and anything else, null included, resets to defaults.
		 */
		@Override
		public void setOption(IReportPdfModuleOption opt) {
			if(opt instanceof PdfOptionTemp) {
				optionTemp =(PdfOptionTemp) opt;
			}else {
				optionTemp = new PdfOptionTemp();
			}
		}
		
		/**
		 * Default modules add no pages and no steps; modules that write pages override
		 * getPageNumber.
		 */
		@Override
		public int getPageNumber() {
			return 0;
		}
		
		@Override
		public int getStepNumber() {
			return 0;
		}
		
		/**
		 * Modules that capture nothing while scrolling keep this no-op.
		 */
		@Override
		public void saveComponent(int scroll, Component mainComponent, DJTabbedPaneWithPopupMenu tabbedPaneWithPopupMenu, ScrollingPosition scrollingPosition) {
		}
	}
	
	
	/**
	 * Three possible message information
	 */
	public enum InfoSelection {
		/**
		 * Each constant pairs a localized label with the color that checkSelection paints on the
		 * status label and on both text field borders.
		 */
		FullScanningZone(ReportPdfModules.res.getString("selectionWide"),Color.GREEN),
		ZoomScanningZone(ReportPdfModules.res.getString("selectionZoom"),Color.ORANGE),
		OutsideScanningZone(ReportPdfModules.res.getString("selectionOutside"),Color.RED);
		
		private final String txt;
		private final Color color;
		InfoSelection(String txt, Color color) {
			this.txt=txt;
			this.color=color;
		}
		public String getTxt() {
			return txt;
		}
		public Color getColor() {
			return color;
		}
	}
	/**
	 * This module provides a RangeMinMax of the selected cursor scanning zone.
	 */
	public static class SelectionZone extends PdfModule {
		

		
		static class SelectionZoneOptions implements IReportPdfModuleOption {
			/**
			 * Sentinel compared with == to detect a range that was never set; being transient, it
			 * is skipped by Java serialization, and every new instance holds the same value.
			 */
			transient final double UNDEFINED = Double.MIN_VALUE;
			double minRange = UNDEFINED;
			double maxRange = UNDEFINED;
		}
		/**
		 * Shared with the panel, which writes min and max into it directly as the user edits.
		 */
		protected SelectionZoneOptions options = new SelectionZoneOptions();

		/**
		 * Built when the module is created; because options is declared above it, options is
		 * already set when the panel's constructor reads minRange and maxRange.
		 */
		private final SelectionZonePanel selectionZonePanel=new SelectionZonePanel();
		/**
		 * Created in init from the current source manager; the panel's cursor buttons read
		 * positions through it, so they depend on init having run.
		 */
		private CursorScanningAction scanningAction;
		public Component getEditorDirect() {
			return selectionZonePanel;
		}
		
		/**
		 * This is the main interest of this module.
		 * @return The selected range , or null if not selected zone.
		 */
		public RangeMinMax getRangeMinMax() {
			// Only minRange is tested, because init and reset always set both bounds together, so
			// an unset min means no range yet.
			if(options.minRange==options.UNDEFINED) {
				return null;
			}
			return new RangeMinMax(options.minRange, options.maxRange);
		}
		/**
		 * Only N0 is Allowed. This assume there is only one selection range for all screens
		 */
		public String getName() {
			return "N0";
		}
		
		@Override
		public String getType() {
			return "SelectionZone";
		}
		@Override
		public IReportPdfModuleOption getOptions() {
			return options;
		}
		@Override
		public int getPageNumber() {
			return 0;
		}
		@Override
		public void init(ReportPdf report, String pathTmp, ScrollingPosition scrollingPosition, M2mDialogProgress dialogProgress) {
			super.init(report, pathTmp, scrollingPosition, dialogProgress);
			// The range defaults to the full scanning axis only while it is still unset, so a
			// range restored through setOption survives init; the panel is then refreshed to show
			// it.
			scanningAction = new ModelViewTools.CursorScanningAction(M2k.getIhmStatic().getSourceManager());
			if(options.minRange==options.UNDEFINED) {
				RangeMinMax rangeMinMax = computeRangeMinMaxScanningAxis();
				options.minRange = rangeMinMax.min;
				options.maxRange = rangeMinMax.max;
			}
			selectionZonePanel.updatePanel();
		}
		
		@Override
		public void setOption(IReportPdfModuleOption opt) {
			// After the swap, updatePanel rereads both bounds and recolors the status, keeping the
			// editor in step with restored settings.
			if(opt instanceof SelectionZoneOptions) {
				options =(SelectionZoneOptions) opt;
			}else {
				options = new SelectionZoneOptions();
			}
			selectionZonePanel.updatePanel();
		}
		/**
		 * Writes nothing; the range is only exposed through getRangeMinMax.
		 */
		@Override
		public void writeReport(M2mDialogProgress dialogProgress) throws Exception {
		}
		
		/**
		 * Panel to update min max range.<br>
		 * Three ways to set a range.<br>
		 * One by writing min and max text fields;<br>
		 * One by taking the value from a cursor position.<br>
		 * One by a reset button.<br>
		 * Info about selection is detailed with color and label info.
		 */
		private class SelectionZonePanel extends M2mJPanel implements ActionListener {
			
			/**
			 * Fixed US locale so numbers use a dot as separator, which is the form Double.valueOf
			 * parses back in getValue.
			 */
			private final Locale locale = Locale.US;
			private JTextField fieldMin;
			private JButton buttonMin;
			private JTextField fieldMax;
			private JButton buttonMax;
			private JButton buttonReset;
			private JLabel labelInfo;
			
			public SelectionZonePanel() {
				initEditor();
			}
			private void initEditor() {
				
				setBorder(new TitledBorder(res.getString("zoneSelection")));
				ClassLoader cl = this.getClass().getClassLoader();
				String resourcePath = "fr/callarex/images/";
				URL url = cl.getResource(resourcePath + "donneesASauvegarder.gif");
				ImageIcon icone = new ImageIcon(url);

				M2mJPanel panel = new M2mJPanel(new BorderLayout());

				// saisie
				M2mJPanel panelSaisie = new M2mJPanel(new BorderLayout());
				Box box = Box.createVerticalBox();
				panelSaisie.add(box);
				M2mJPanel panelMin = new M2mJPanel(new FlowLayout(FlowLayout.LEFT));
				box.add(panelMin);
				Dimension dim = new Dimension(60, 25);
				// Each bound's field and button share one action command, so actionPerformed tells
				// the typed value from the cursor value by the event source.
				fieldMin = new JTextField(formatTwoDecimals(SelectionZone.this.options.minRange));
				fieldMin.setPreferredSize(dim);
				fieldMin.setActionCommand(ACTION_MIN);
				fieldMin.addActionListener(this);
				buttonMin = new JButton(icone);
				buttonMin.setActionCommand(ACTION_MIN);
				buttonMin.setToolTipText(res.getString("minToolTip"));
				buttonMin.addActionListener(this);
				panelMin.add(new JLabel(res.getString("rangeMin")));
				panelMin.add(fieldMin);
				panelMin.add(buttonMin);
				M2mJPanel panelMax = new M2mJPanel(new FlowLayout(FlowLayout.RIGHT));
				box.add(panelMax);
				fieldMax = new JTextField(formatTwoDecimals(SelectionZone.this.options.maxRange));
				fieldMax.setPreferredSize(dim);
				fieldMax.setActionCommand(ACTION_MAX);
				fieldMax.addActionListener(this);
				buttonMax = new JButton(icone);
				buttonMax.setActionCommand(ACTION_MAX);
				buttonMax.setToolTipText(res.getString("maxToolTip"));
				buttonMax.addActionListener(this);
				panelMax.add(new JLabel(res.getString("rangeMax")));
				panelMax.add(fieldMax);
				panelMax.add(buttonMax);

				// reset
				M2mJPanel panelReset = new M2mJPanel(new FlowLayout(FlowLayout.CENTER));
				// No explicit action command is set, so the button's default command is its label,
				// which matches neither bound command; actionPerformed therefore reaches the
				// source test for reset.
				buttonReset = new JButton(res.getString("reset"));
				buttonReset.addActionListener(this);
				panelReset.add(buttonReset);
				// info
				M2mJPanel panelinfo = new M2mJPanel(new FlowLayout(FlowLayout.LEFT));
				labelInfo = new JLabel(InfoSelection.FullScanningZone.getTxt());
				labelInfo.setForeground(InfoSelection.FullScanningZone.getColor());
				panelinfo.add(labelInfo);
				panel.add(panelSaisie, BorderLayout.NORTH);
				panel.add(panelReset, BorderLayout.CENTER);
				panel.add(panelinfo, BorderLayout.SOUTH);
				this.add(panel);
			}
			private final String ACTION_MIN = "fillMinValue";
			private final String ACTION_MAX = "fillMaxValue";
			
			/**
			 * Call after options change from outside the panel, such as in init or setOption.
			 */
			public void updatePanel() {
				fieldMin.setText(formatTwoDecimals(options.minRange));
				fieldMax.setText(formatTwoDecimals(options.maxRange));
				checkSelection();
			}
			
			@Override
			public void actionPerformed(ActionEvent e) {
				// Min branch: the button takes the current scanning cursor position, and Enter in
				// the field parses its text. The value is kept only if it does not exceed
				// maxRange. Example with max 100: entering 120 restores the old text, shows the
				// error dialog and returns before checkSelection, so the status color stays as it
				// was.
				if (e.getActionCommand().equals(ACTION_MIN)) {
					double posMin=0.0;
					if (e.getSource() == buttonMin) {
						posMin = scanningAction.getPositionCursorScanning();
					} else if (e.getSource() == fieldMin) {
						posMin = getValue(fieldMin.getText(), options.minRange);
					}

					if (!checkPosition(posMin, options.maxRange)) {
						fieldMin.setText(formatTwoDecimals(options.minRange));
						showErrorSelection();
						return;
					} else {
						fieldMin.setText(formatTwoDecimals(posMin));
						options.minRange=posMin;
					}
				} else if (e.getActionCommand().equals(ACTION_MAX)) {
					double posMax=0.0;
					if (e.getSource() == buttonMax) {
						posMax = scanningAction.getPositionCursorScanning();
					} else if (e.getSource() == fieldMax) {
						posMax = getValue(fieldMax.getText(), options.maxRange);
					}

					if (!checkPosition(options.minRange, posMax)) {
						fieldMax.setText(formatTwoDecimals(options.maxRange));
						showErrorSelection();
						return;
					} else {
						fieldMax.setText(formatTwoDecimals(posMax));
						options.maxRange=posMax;
					}
				} 
				else if (e.getSource() == buttonReset) {
					RangeMinMax rangeMinMax = computeRangeMinMaxScanningAxis();
					fieldMin.setText(formatTwoDecimals(rangeMinMax.min));
					fieldMax.setText(formatTwoDecimals(rangeMinMax.max));
					options.minRange=rangeMinMax.min;
					options.maxRange=rangeMinMax.max;
				}
				checkSelection();
			}

			
			/**
			 * Unparseable text, such as "abc" or an empty field, keeps oldValue, so the field
			 * snaps back to the stored bound.
			 */
			private double getValue(String txt, double oldValue) {
				double value = oldValue;
				try {
					value= Double.valueOf(txt);
				} catch (Exception e) {
					value = oldValue;
				}
				return value;
			}

			/**
			 * Equal bounds are valid; only a min strictly above the max is refused.
			 */
			private boolean checkPosition(double posMin, double posMax) {
				boolean isValide = true;
				if (posMin > posMax)
					isValide = false;
				return isValide;
			}
			private void showErrorSelection() {
				MJOptionPane.showMessageDialog(this, res.getString("selection_error"), res.getString("selection_title"), MJOptionPane.ERROR_MESSAGE);
			}
			
			/**
			 * Width 6 with two decimals: 3.14159 becomes "  3.14" and 123.456 becomes "123.46".
			 */
			private String formatTwoDecimals(double d) {
				return String.format(locale, "%6.2f", d);
			}
			
			/**
			 * Classifies the stored range against the full scanning axis using exact double
			 * equality. With an axis of [0, 100], [0, 100] is full and [10, 90] is zoom. [-5, 50]
			 * and [10, 120] are outside, because one bound crosses the axis.
			 */
			private void checkSelection() {
				InfoSelection infoSelection=InfoSelection.FullScanningZone;
				RangeMinMax rangeMinMax = computeRangeMinMaxScanningAxis();
				if(options.minRange==rangeMinMax.min && options.maxRange==rangeMinMax.max) {
					infoSelection =InfoSelection.FullScanningZone;
				}else if (options.minRange<rangeMinMax.min|| options.maxRange>rangeMinMax.max) {
					infoSelection=InfoSelection.OutsideScanningZone;
				} else {
					infoSelection=InfoSelection.ZoomScanningZone;
				}
				labelInfo.setText(infoSelection.getTxt());
				labelInfo.setForeground(infoSelection.getColor());
				fieldMin.setBorder(BorderFactory.createLineBorder(infoSelection.getColor()));
				fieldMax.setBorder(BorderFactory.createLineBorder(infoSelection.getColor()));
				repaint();
				validate();
			}
		}
	}
	
	/**
	 * Module to print each scroll of the report screen.<br>
	 * Optionaly, each scroll can be rotated in portrait mode.
	 */
	public static class ScrollViews extends PdfModule {
		
		/**
		 * Points taken off the usable page height: MARGIN_OFFSET from the A4 height between the
		 * margins, and PARAGRAPH_OFFSET for the step paragraph written above each image.
		 */
		static float MARGIN_OFFSET = 12;
		static float PARAGRAPH_OFFSET = 40;

		/**
		 * rounded is the number of decimals shown for scroll positions, limited to 0..2 by the
		 * spinner in getOptionsEditorAdvanced.
		 */
		static class ScrollViewsOption implements IReportPdfModuleOption {
			boolean displayReportScreen = true;
			boolean rotate90degrees = true;
			boolean showCursors = false;
			boolean adjustLastScroll = false;
			int rounded=0;
		}
		
		ScrollViewsOption options = new ScrollViewsOption();
		
		/**
		 * Gives each module type and name its own subfolder below the temporary path, created on
		 * demand, so image files of different modules cannot clash.
		 */
		protected String getNamePath(String path) {
			path = MFile.pathNormalized(path)+"/"+getType()+"/"+getName()+"/";
			MFile f = new MFile(path);
			f.mkdirs();
			return path;
		}
		public boolean adjustLastScroll() {
			return options.adjustLastScroll;
		}
		public boolean showCursors() {
			return options.showCursors;
		}
		
		/**
		 * Each listener reads and writes the current options object through getValueSource and
		 * setValueSource, so the editors act on whatever setOption last installed.
		 */
		@Override
		public ActionListenerAdvanced[] getOptionsEditorAdvanced() {

			return new ActionListenerAdvanced[] { new CheckBoxActionListener("", res.getString("displayReportScreen") + " " + ControlReportingActions.res.getString("nameTab")) {
				protected boolean getValueSource() {
					return options.displayReportScreen;
				}

				protected void setValueSource(boolean value) {
					options.displayReportScreen = value;
				}

			}, new CheckBoxActionListener("", res.getString("rotation")) {
				protected boolean getValueSource() {
					return options.rotate90degrees;
				}
				protected void setValueSource(boolean value) {
					options.rotate90degrees = value;
				}
			}, new CheckBoxActionListener("", res.getString("cursor")) {
				protected boolean getValueSource() {
					return options.showCursors;
				}
				protected void setValueSource(boolean value) {
					options.showCursors = value;
				}
			},new CheckBoxActionListener("", res.getString("adjustLastScroll")) {
				protected boolean getValueSource() {
					return options.adjustLastScroll;
				}
				protected void setValueSource(boolean value) {
					options.adjustLastScroll = value;
				}
			},new SpinnerActionListener(new SpinnerNumberModel(0, 0, 2, 1), res.getString("rounded"), "") {
				protected Object getValueSource() {
					return options.rounded;
				}

				protected void setValueSource(Object value) {
					// The spinner model is built from int values, so the values it hands back are
					// Integer, as the cast expects.
					Integer i = (Integer) value;
					options.rounded = i;
				}
			}};
		}
		@Override
		public IReportPdfModuleOption getOptions() {
			return options;
		}
		
		@Override
		public void setOption(IReportPdfModuleOption opt) {
			if(opt instanceof ScrollViewsOption) {
				options = (ScrollViewsOption)opt;
			}else {
				options = new ScrollViewsOption();
			}
		}
		
		/**
		 * Only N0 is Allowed.
		 */
		public String getName() {
			return "N0";
		}
		
		@Override
		public String getType() {
			return "ScrollViews";
		}

		protected String getNameFile(int index) {
			return pathTmp + "reportView_"+index+".jpg";
		}
		
		@Override
		public void init(ReportPdf report, String pathTemp, ScrollingPosition scrollingPosition, M2mDialogProgress dialogProgress) {
			super.init(report, pathTemp, scrollingPosition, dialogProgress);
			// pathTmp is replaced by the module's own subfolder, and deleteFileDir is called on it
			// before any capture writes there.
			pathTmp= getNamePath(pathTemp);
			MFile mFile = new MFile(pathTmp);
			mFile.deleteFileDir();
		}
		
		@Override
		public void saveComponent(int scroll, Component component, DJTabbedPaneWithPopupMenu tabbedPaneWithPopupMenu, ScrollingPosition scrollingPosition) {
			// Captures only when the report screen option is on. The tab loop returns when the
			// component is shown in a tab with another title; a component outside the pane, or in
			// the report tab, is saved. File names carry the scroll index, and writeReport reads
			// the same names back.
			if (!options.displayReportScreen)
				return;
			for (int i = 0; i < tabbedPaneWithPopupMenu.getTabCount(); i++) {
				if (tabbedPaneWithPopupMenu.getComponent(i) == component && !tabbedPaneWithPopupMenu.getTitleAt(i).equals(ControlReportingActions.res.getString("nameTab"))) {
					return;
				}
			}
			// Keeps the latest scrolling position, which later drives both the page count and the
			// step labels.
			scrollPosition = scrollingPosition;
			String f = getNameFile(scroll);
			// The capture runs through ToolThread.tryRunAndWait, and saveComponent returns once it
			// has completed; an IOException is only printed, leaving that scroll without an image
			// file.
			ToolThread.tryRunAndWait(new Runnable() {
				public void run() {
					try {
						ModelViewTools.saveComponent(component, f);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			});
		}

		@Override
		public void writeReport(M2mDialogProgress dialogProgress) throws Exception {
			if (dialogProgress.isStopWanted())
				return;
			if (!options.displayReportScreen)
				return;
			createPageView();
		}

		
		/**
		 * Starts a new page before each scroll, so n scrolls give n pages, matching getPageNumber.
		 */
		protected void createPageView() throws Exception {
			for (int i = 0; i < scrollPosition.getNbScroll(); i++) {
				reportPdf.newPage(false);
				createTabView(i);
			}
		}
		
		
		/**
		 * One single-column table per scroll, holding a step paragraph and the captured image.
		 */
		private void createTabView(int numScroll) throws MalformedURLException, IOException, DocumentException {
			
			PdfPTable table = new PdfPTable(1);
			PdfPCell pdfCell = new PdfPCell();
			
			// Cell height is the usable A4 height, minus the part of the header on its last page,
			// minus the paragraph space. Example: an 842-point A4 height with margins of 36 each
			// gives 842 − 72 − 12 = 758. A 100-point header then leaves 758 − 100 − 40 = 618. A
			// 900-point header spills onto a second page, so 900 % 758 = 142 is subtracted
			// instead.
			float displayableHeight = PageSize.A4.getHeight() - reportPdf.getDocument().topMargin() - reportPdf.getDocument().bottomMargin() - MARGIN_OFFSET;
			float headerHeight = reportPdf.getHeaderHeight() % displayableHeight;
			pdfCell.setFixedHeight(displayableHeight - headerHeight - PARAGRAPH_OFFSET);
			table.setWidthPercentage(100);
			
			StringBuffer buffer = new StringBuffer();

			// step label with scroll number / number of scrolls
			buffer.append(ReportPdf.res.getString("step") + " " + (numScroll +1) +  "/" + scrollPosition.getNbScroll());

			// ' ' + "[" + min + unit + " : " + max + unit + "]"
			buffer.append(' ');
			buffer.append("[");
			// Positions come from the current scrollPosition arrays at this scroll index, rounded
			// to options.rounded decimals, from 0 to 2.
			buffer.append(reportPdf.roundedDecimals(scrollPosition.posMin[numScroll],options.rounded) + " " + reportPdf.getUnitPrimaryTrajectory());
			buffer.append(" : ");
			buffer.append(reportPdf.roundedDecimals(scrollPosition.posMax[numScroll],options.rounded) + " " + reportPdf.getUnitPrimaryTrajectory());
			buffer.append("]");
			
			reportPdf.addParagraph(buffer.toString(), 1, 2, 0);

			

			// The file name is rebuilt from the scroll index exactly as in saveComponent; in
			// ScrollViewsSalvos it also includes the current salvoId, so setSalvoId must be called
			// first.
			String resourcePath = getNameFile(numScroll);
			Image image = Image.getInstance(resourcePath);
			// The rotation option is applied to the image before it is placed in the fixed-height
			// cell.
			if (options.rotate90degrees)
				image.setRotationDegrees(90);
			
			pdfCell.setImage(image);
			
			table.addCell(pdfCell);
			reportPdf.getDocument().add(table);
		}
		
		@Override
		public int getPageNumber() {
			// One page per scroll of the last captured scrolling position; zero when the report
			// screen is hidden.
			if (!options.displayReportScreen)
				return 0;
			return scrollPosition.getNbScroll();
		}
	}
	
	
	
	
	/**
	 * Module to show access parameters.<br>
	 * Access parameters are select by user.<br>
	 * Module can use data generate by other modules.
	 */
	public static class CivaParameters extends PdfModule {
		
		
		/**
		 * Holds the parameter tree; each new instance starts from
		 * CivaSourceReporting.createDefault(), so the default object created by setOption also
		 * carries a full default tree.
		 */
		static class CivaParametersOptions implements IReportPdfModuleOption {

			private NodeReporting nodeReporting;
	
		
			
			public CivaParametersOptions() {
				nodeReporting = CivaSourceReporting.createDefault();
			}
			public NodeReporting getNodeReporting() {
				return nodeReporting;
			}
	
			public void setNodeReporting(NodeReporting nodeReporting) {
				this.nodeReporting = nodeReporting;
			}
			
		}
		
		protected CivaParametersOptions options = new CivaParametersOptions();
		
		/**
		 * Module writing the area measures of each salvo
		 */
		private final AreaMeasInformations infos;
		/**
		 * Module writing the screens of each salvo
		 */
		private final ScrollViewsSalvos svs;

		
		/**
		 * Provide tree parameter options for user.<br>
		 * Provide three display options of data generated by other modules.
		 */
		public ActionListenerAdvanced[] getOptionsEditorAdvanced() {
			// The first editor shows the parameter tree itself. The three check boxes change the
			// options of the shared AreaMeasInformations and ScrollViewsSalvos objects directly,
			// so those settings belong to those objects.
			return new ActionListenerAdvanced[] {
					new LargeTreeActionListener() {
						@Override
						protected JTree createJComponent() {
							return options.getNodeReporting().getTreeEditor();
						}
					},
					new CheckBoxActionListener("", res.getString("displayAreaMeas")) {
						protected boolean getValueSource() {
							return infos.options.displayAreaMeas;
						}
						protected void setValueSource(boolean value) {
							infos.options.displayAreaMeas = value;
						}
					},
					new CheckBoxActionListener("", res.getString("displayScreen")) {
						protected boolean getValueSource() {
							return svs.options.display;
						}
						protected void setValueSource(boolean value) {
							svs.options.display = value;
						}
					},
					new CheckBoxActionListener("", res.getString("displaySalvoOnlyWithScreen")) {
						protected boolean getValueSource() {
							return svs.options.displayOnlySalvosWithScreen;
						}
						protected void setValueSource(boolean value) {
							svs.options.displayOnlySalvosWithScreen = value;
						}
					}
			};
		}
		
		/**
		 * The annexe modules are only stored here; this module later calls their salvo-indexed
		 * saveComponent and writeReport, so both must be created before it.
		 */
		public CivaParameters(AreaMeasInformations infos, ScrollViewsSalvos svs) {
			this.infos = infos;
			this.svs = svs;
		}
		@Override
		public IReportPdfModuleOption getOptions() {
			return options;
		}
		
		@Override
		public void setOption(IReportPdfModuleOption opt) {
			if(opt instanceof CivaParametersOptions) {
				options =(CivaParametersOptions) opt;
			}else {
				options = new CivaParametersOptions();
			}
		}
		
		@Override
		public String getType() {
			return "CivaParameters";
		}
		/**
		 * Only N0 is Allowed.
		 */
		public String getName() {
			return "N0";
		}
		
		@Override
		public void init(ReportPdf report, String pathTemp, ScrollingPosition scrollingPosition, M2mDialogProgress dialogProgress) {
			super.init(report, pathTemp, scrollingPosition, dialogProgress);
		}
		
		@Override
		public void saveComponent(int scroll, Component mainComponent, DJTabbedPaneWithPopupMenu tabbedPaneWithPopupMenu, ScrollingPosition scrollingPosition) {
			// Captures per salvo only when the tree selection will print salvos; ScrollViewsSalvos
			// then filters each salvo's capture by its chosen screen.
			if (hasToAddRafales()) {
				for (int i = 0; i < getNbSalvos(); i++) {
					// Capture the screen selected for each salvo at this scroll
					svs.saveComponent(scroll, mainComponent, tabbedPaneWithPopupMenu, i, scrollingPosition);
				}
			}
		}
		
		/**
		 * Falls back to generated names "Salvo_0", "Salvo_1" and so on when reading the names from
		 * the configuration throws.
		 */
		private static String [] getNamesSalvos() {
			String [] names = null;
			try {
	            SourceManagerREx smr = M2k.getIhmStatic().getM2kData().getConfigurationDeControle().getSourceManagerR();
	            names = smr.getRafalesName();
	        } catch (Exception e) {
	        	names = new String[getNbSalvos()];
	        	for (int i = 0; i < names.length; i++) {
	        		names[i]="Salvo_"+i;
	        	}
	        }
			return names;
		}
		
		@Override
		public void writeReport(M2mDialogProgress dialogProgress) throws Exception {
			if (dialogProgress.isStopWanted())
				return;
			// Prints nothing unless the root and at least one of its children are selected, as
			// tested by hasToAddRafales.
			if (hasToAddRafales()) {
				String [] namesSalvo=getNamesSalvos();

				// countSalvoToAdd counts the salvos with a real screen choice, so page breaks can
				// stop after the last printed one.
				int countSalvoToAdd=0;
				
				if(svs.options.displayOnlySalvosWithScreen) {
					for (int i = 0; i < getNbSalvos(); i++) {
						String screenStr =svs.options.strings.get(i);
						if(screenStr!=null && !screenStr.equals(ScrollViewsSalvos.NO_SELECTION)) {
							countSalvoToAdd++;
						}
					}
				}

				
				int [] orders = new int [getNbSalvos()];
				int count=0;
				// Builds the salvo print order by bucketing on the chosen position. For each
				// position value 0..n it appends the salvos whose stored position equals it, so
				// salvos that share a position keep index order. Example: orders {0→1, 1→0, 2→1}
				// gives [1, 0, 2]. A salvo without a stored position keeps its own index.
				for (int i = 0; i <=getNbSalvos(); i++) {
					for (int j = 0; j<getNbSalvos(); j++) {
						Integer pos= svs.options.orders.getOrDefault(j, j);
						if(pos==i) {
							orders[count++]= j;
						}
					}
				}
				
				// val counts the page breaks already made. Example: with 4 salvos of which 2 have
				// screens, countSalvoToAdd is 2, so a break follows only the first printed salvo.
				// Without the filter, a break follows every salvo except the last one in print
				// order.
				int val=0;
				for (int k = 0; k < getNbSalvos(); k++) {
					// i is the salvo index taken from the print order, and it selects that salvo's
					// name, tree values, area measures and screens alike.
					int i = orders[k];
					if(svs.options.displayOnlySalvosWithScreen) {
						String screenStr =svs.options.strings.get(i);
						if(screenStr==null || screenStr.equals(ScrollViewsSalvos.NO_SELECTION)) {
							continue;
						}
					}
					// Show salvo name
					reportPdf.addParagraph(namesSalvo[i], 1, 0, 1);
					// Show tree parameters for salvo
					fillTree(options.getNodeReporting(),i);
					// Add area measures and screens of the salvo
					infos.writeReport(dialogProgress,i);
					svs.writeReport(dialogProgress,i);

					if 	(svs.options.displayOnlySalvosWithScreen) {
						if(val<countSalvoToAdd-1) {
							reportPdf.newPage(false);
							val++;
						}
					}else {
						if (k < getNbSalvos()-1) {
							reportPdf.newPage(false);
						}
					}
				}
			}
		}
		
		
		

		/**
		 * True only when the root is selected and at least one of its direct children is too;
		 * selections deeper in the tree do not count on their own.
		 */
		private boolean hasToAddRafales() {
			if(options.getNodeReporting()==null) {
				return false;
			}
			if(!options.getNodeReporting().isSelected()) {
				return false;
			}
			boolean childSelected=false;
			for (int i = 0; i <options.getNodeReporting().getNodes().length; i++) {
				if(options.getNodeReporting().getNodes()[i].isSelected()) {
					childSelected =true;
				}
			}
			return childSelected;
		}

		/**
		 * This function print sequentially parameters from tree parameters.
		 */
		private void fillTree(NodeReporting node, int numRafale) throws DocumentException, PropertyVetoException {
			// Depth-first walk. The root is skipped, and each selected node with children gets its
			// label as a heading followed by a table of its selected children. Its children are
			// then visited in turn.
			if (node!=options.getNodeReporting() && node.getNodes().length > 0 && node.isSelected()) {
				reportPdf.addParagraph(node.getLabel(), 1, 2, 0);
				createTableParameter(node, numRafale);
			}
			for (int i = 0; i < node.getNodes().length; i++) {
				fillTree(node.getNodes()[i], numRafale);
			}
		}
		
		
		/**
		 * Builds a table whose column count is the number of selected children: a row of their
		 * labels, then a row of this salvo's values looked up by node id. Example: with 3 of 5
		 * children selected, the table has 3 columns and 6 cells. Nothing is written when no child
		 * is selected.
		 */
		private void createTableParameter(NodeReporting tr, int numRafale) throws PropertyVetoException, DocumentException {

			int nbSelected =0;

			CivaSourceReporting civaSourceReporting = ManagerRPC.getInstance().getRafaleParametersCiva(TypeRPC.acquisitionRPC).getCivaSourceReporting(numRafale);
			
			for (int i = 0; i < tr.getNodes().length; i++) {
				
				if (tr.getNodes()[i].isSelected()) {
					nbSelected++;
				}
			}
			if (nbSelected == 0)
				return;
			ReportPdf.TableParameters table = new ReportPdf.TableParameters(nbSelected, 0, ReportPdf.cellPara);
			for (int i = 0; i < tr.getNodes().length; i++) {
				if (tr.getNodes()[i].isSelected()) {
					table.addElement(tr.getNodes()[i].getLabel());
				}
			}
			for (int i = 0; i < tr.getNodes().length; i++) {
				if (tr.getNodes()[i].isSelected()) {
					table.addElement(civaSourceReporting.getParameter(tr.getNodes()[i].getId()));
				}
			}
			table.addDocument(reportPdf.getDocument());
			
		}
		
		/**
		 * The salvo count is read from the first control zone of the active setting only.
		 */
		private static int getNbSalvos() {
			return M2k.getIhmStatic().getM2kData().getConfigurationDeControle().getReglageActif().getControle().getControleZones(0).getRafalesLength();
		}
		
		@Override
		public int getPageNumber() {
			// Mirrors the page breaks of writeReport and counts only the extra pages.
			if (hasToAddRafales()) {
				if(svs.options.displayOnlySalvosWithScreen) {
					int count=0;
					for (int i = 0; i <getNbSalvos(); i++) {
						String screenStr =svs.options.strings.get(i);
						if(screenStr!=null && !screenStr.equals(ScrollViewsSalvos.NO_SELECTION)) {
							count++;
						}
					}
					
					// Returns the extra pages only. writeReport starts a new page between printed
					// salvos but not after the last one, so n salvos add n−1 pages, and none add none.
					return Math.max(count-1, 0);
				}else{
					// Without the screen filter, a break follows every salvo except the last one,
					// which gives one page fewer than the salvo count.
					return getNbSalvos()-1;
				}
			}
			return 0;
		}
	}
	
	
	
	
	
	
	
	
	/**
	 * Writes the device type, the device id from the configuration and the version string as three
	 * paragraphs, and counts as one page.
	 */
	public static class GeneralsInformations extends PdfModule {
		/** Device names indexed by device type */
		protected final String[] typeElec = { "", "PCI LECOEUR", "PCI VDATA", "MultiX 64", "Multi2000", "Pocket 8x32", "MultiX 128", "MultiX BF", "Pocket 16x64", "MultiX CF", "MultiX BF", "MultiX Pocket", "MultiX++", "MultiX++", "MultiX CF", "MultiX WM", "MultiX WM", "Pocket 8x32", "MultiX EMAT", "Panther", "Panther Mux", "Panther Mux_64x128" };

		@Override
		public String getName() {
			return "N0";
		}
		@Override
		public String getType() {
			return "GeneralsInformations";
		}
		
		@Override
		public void saveComponent(int scroll, Component mainComponent, DJTabbedPaneWithPopupMenu tabbedPaneWithPopupMenu, ScrollingPosition scrollingPosition) {
		}
		
		@Override
		public void writeReport(M2mDialogProgress dialogProgress) throws Exception {
			if (dialogProgress.isStopWanted())
				return;
			M2kData m2kData = M2k.getIhmStatic().getM2kData();
			String nameDevice ="?";
			// The device type code indexes typeElec; a code past the end of the array shows "?".
			if (m2kData.getTypeAppareil() < typeElec.length) {
				nameDevice = typeElec[m2kData.getTypeAppareil()];
			}
			reportPdf.addParagraph(ReportPdf.res.getString("typeApp") + ": " + nameDevice, 1, 1, 0);
			// The cast requires the application data to be an M2kDataEx.
			reportPdf.addParagraph(ReportPdf.res.getString("sn") + ": " + ((M2kDataEx) m2kData).getDeviceIdFromConfig(), 1, 1, 0);
			reportPdf.addParagraph(ReportPdf.res.getString("version") + ": " + m2kData.getVersionStr(), 1, 1, 0);
		}
		@Override
		public int getPageNumber() {
			return 1;
		}
	}
	
	
	
	/**
	 * Writes a table of the data sources, with their porte names and salvo numbers, after starting
	 * a new page, and only when displayDataSource is on.
	 */
	public static class SourcesInformations extends PdfModule {
		
		static class SourcesInformationsOptions implements IReportPdfModuleOption {
			boolean displayIntegralSource=false;
			boolean displayDataSource=true;
		}
		
		SourcesInformationsOptions options= new SourcesInformationsOptions();

		@Override
		public IReportPdfModuleOption getOptions() {
			return options ;
		}
		
		@Override
		public void setOption(IReportPdfModuleOption opt) {
			if(opt instanceof SourcesInformationsOptions) {
				options =(SourcesInformationsOptions) opt;
			}else {
				options = new SourcesInformationsOptions();
			}
		}

		@Override
		public ActionListenerAdvanced[] getOptionsEditorAdvanced() {
			return new ActionListenerAdvanced[] {new CheckBoxActionListener("", res.getString("displayDataSources")) {
				protected boolean getValueSource() {
					return options.displayDataSource;
				}
				
				protected void setValueSource(boolean value) {
					options.displayDataSource = value;
				}
			},
					new CheckBoxActionListener("", res.getString("displayIntegral")) {
						protected boolean getValueSource() {
							return options.displayIntegralSource;
						}
						protected void setValueSource(boolean value) {
							options.displayIntegralSource = value;
						}
					}
			};
		}

		@Override
		public String getName() {
			return "N0";
		}
		@Override
		public String getType() {
			return "SourcesInformations";
		}
		
		@Override
		public void saveComponent(int scroll, Component mainComponent, DJTabbedPaneWithPopupMenu tabbedPaneWithPopupMenu, ScrollingPosition scrollingPosition) {
		}
		
		@Override
		public void writeReport(M2mDialogProgress dialogProgress) throws Exception {
			if(!options.displayDataSource) {
				return;
			}
			// Opens a new page first, matching the single page reported by getPageNumber.
			reportPdf.newPage(true);
			Source[] source = M2k.getIhmStatic().getSourceManager().getSources();
			// length is one header column plus one per source, minus one when the integral option
			// is off, which drops the last source from the loops below. Example: 3 sources give 4
			// columns with the option on, and 3 with it off (the header plus the first two
			// sources).
			int length = source.length+1;
			if(!options.displayIntegralSource) {
				length--;
			}
			
			// Show source names, porte names, and salvo number for each source
			TableParameters table = new TableParameters(length, 0, ReportPdf.cellSource);
			reportPdf.addParagraph(ReportPdf.res.getString("sources"), 2, 4, 0);
			// Each of the three loops adds length cells: a row label first, then one cell per
			// source at index i − 1. This gives a row of titles, a row of porte names and a row of
			// salvo numbers.
			for (int i = 0; i < length; i++) {
				if (i == 0) {
					table.addElement(ReportPdf.res.getString("sources"));
				} else {
					table.addElement(source[i - 1].getTitreAff());
				}
			}
			for (int i = 0; i < length; i++) {
				if (i == 0) {
					table.addElement(ReportPdf.res.getString("porte"));
				} else {
					table.addElement(((SourceEx)source[i - 1]).getPorte().getNom());
				}
			}
			for (int i = 0; i < length; i++) {
				if (i == 0) {
					table.addElement(ReportPdf.res.getString("salvo"));
				} else {
					table.addElement(ReportPdf.res.getString("numSalvo") +((SourceEx)source[i - 1]).getSalvoId());
				}
			}
			table.addDocument(reportPdf.getDocument());
			
			// The page size is set after the table; in iText it applies from the next page on.
			reportPdf.getDocument().setPageSize(PageSize.A4);
		}
		
		@Override
		public int getPageNumber() {
			if(!options.displayDataSource) {
				return 0;
			}
			return 1;
		}
	}
	
	
	
	/**
	 * Module printing the scrolls of the screen selected for each salvo.
	 */
	public static class ScrollViewsSalvos extends ScrollViews implements IReportPdfModuleAnnexe {
		
		/**
		 * Screen title meaning that no screen is chosen for a salvo; it is also entry 0 of the
		 * panel's title list.
		 */
		public final static String NO_SELECTION="None";

		/**
		 * Both maps are keyed by salvo index: strings holds the chosen screen tab title and orders
		 * the print position. display turns capture and printing on, and CivaParameters reads
		 * displayOnlySalvosWithScreen to skip salvos without a screen.
		 */
		static class ScrollViewsSalvosOption implements IReportPdfModuleOption {
			public boolean display;
			public HashMap<Integer,String> strings = new HashMap<Integer, String>();
			public HashMap<Integer,Integer> orders = new HashMap<Integer, Integer>();
			public boolean displayOnlySalvosWithScreen;
		}
		
		/**
		 * Hides ScrollViews.options. This object holds the salvo settings, while the inherited
		 * createTabView still reads rotation and rounding from the parent's ScrollViewsOption.
		 */
		ScrollViewsSalvosOption options = new ScrollViewsSalvosOption();
		
		/**
		 * Scrolling position stored for each salvo.
		 */
		final HashMap<Integer,ScrollingPosition>mapScrollingPosition = new HashMap<Integer, ScrollingPosition>();

		/**
		 * The current salvo, used by getNameFile. It is set at the start of each salvo-indexed
		 * call so that image names differ per salvo, e.g. reportViewSalvo_2_0.jpg for salvo 2,
		 * scroll 0.
		 */
		transient int salvoId;
		
		@Override
		protected String getNameFile(int index) {
			return pathTmp + "reportViewSalvo_"+salvoId+"_"+index+".jpg";
		}

		
		@Override
		public void init(ReportPdf report, String pathTemp, ScrollingPosition scrollingPosition, M2mDialogProgress dialogProgress) {
			super.init(report, pathTemp, scrollingPosition, dialogProgress);
			// Positions recorded in an earlier run are dropped, so only salvos captured after this
			// init are printed or counted.
			mapScrollingPosition.clear();
		}
		
		/**
		 * A plain ScrollViewsOption goes to the inherited options (rotation and rounding) and
		 * leaves the salvo settings untouched. The open panel, if there is one, is then refreshed
		 * so that missing entries are filled in.
		 */
		@Override
		public void setOption(IReportPdfModuleOption opt) {
			if(opt instanceof ScrollViewsSalvosOption) {
				options =(ScrollViewsSalvosOption) opt;
			}else if( opt instanceof ScrollViewsOption) {
				super.setOption(opt);
			}else {
				options = new ScrollViewsSalvosOption();
			}
			if(scrollingScreenPanel!=null) {
				scrollingScreenPanel.update();
			}
		}
		
		protected void setSalvoId(int salvoId) {
			this.salvoId=salvoId;
		}
		
		@Override
		public IReportPdfModuleOption getOptions() {
			return options;
		}
		
		@Override
		public String getType() {
			return "ScrollViewsSalvos";
		}
		
		/**
		 * The plain capture does nothing here; captures go through the salvo-indexed overload that
		 * CivaParameters calls.
		 */
		@Override
		public void saveComponent(int scroll, Component component, DJTabbedPaneWithPopupMenu tabbedPaneWithPopupMenu, ScrollingPosition scrollingPosition) {
		}
		
		@Override
		public ActionListenerAdvanced[] getOptionsEditorAdvanced() {
			return new ActionListenerAdvanced[] {};
		}
		/**
		 * Captures one salvo at one scroll. It is skipped when display is off or the salvo has no
		 * screen, and the tab loop returns when the component sits in a tab whose title is not the
		 * salvo's chosen screen. The scrolling position is stored per salvo before the capture,
		 * for later use by writeReport and getPageNumber.
		 */
		@Override
		public void saveComponent(int scroll, Component mainComponent, DJTabbedPaneWithPopupMenu tabbedPaneWithPopupMenu, int salvoId, ScrollingPosition scrollingPosition) {
			if(!options.display) {
				return;
			}
			setSalvoId(salvoId);
			
			if(getItemTab(salvoId).equals(NO_SELECTION)) {
				return;
			}
			
			for (int i = 0; i < tabbedPaneWithPopupMenu.getTabCount(); i++) {
				if (tabbedPaneWithPopupMenu.getComponent(i) == mainComponent && !tabbedPaneWithPopupMenu.getTitleAt(i).equals(getItemTab(salvoId))) {
					return;
				}
			}



			this.mapScrollingPosition.put(salvoId, scrollingPosition);
			String f = getNameFile(scroll);
			ToolThread.tryRunAndWait(new Runnable() {
				public void run() {
					try {
						ModelViewTools.saveComponent(mainComponent, f);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			});
		}
		@Override
		public void writeReport(M2mDialogProgress dialogProgress, int salvoId) throws Exception {
			
			if(!options.display) {
				return;
			}
			
			setSalvoId(salvoId);
			
			if(getItemTab(salvoId).equals(NO_SELECTION)) {
				return;
			}
						
			// Each salvo is printed with the scrolling position recorded when its screen was
			// captured, not the one given to init. A salvo whose screen was never captured has
			// no position and prints nothing.
			this.scrollPosition = mapScrollingPosition.get(salvoId);
			if (this.scrollPosition == null) {
				return;
			}
			
			if (dialogProgress.isStopWanted()) {
				return;
			}
			createPageView();
		}
		
		/**
		 * Nothing is written without a salvo index; CivaParameters calls the overload above
		 * instead.
		 */
		@Override
		public void writeReport(M2mDialogProgress dialogProgress) throws Exception {	
		}
		
		private static int getNbSalvos() {
			return M2k.getIhmStatic().getM2kData().getConfigurationDeControle().getReglageActif().getControle().getControleZones(0).getRafalesLength();
		}
		
		/**
		 * Sums the scroll counts of the captured salvos that still have a screen chosen. Example:
		 * two salvos with 3 and 2 scrolls give 5 pages; a salvo later set to None is not counted.
		 */
		@Override
		public int getPageNumber() {
			int pages=0;
			if(this.options.display) {
				for (Integer sc : mapScrollingPosition.keySet()) {
					if(getItemTab(sc).equals(NO_SELECTION)) {
						continue;
					}
					
					ScrollingPosition position = mapScrollingPosition.get(sc);
					pages+=position.getNbScroll();
				}
			}
			return pages;
		}
		/**
		 * Kept so that setOption can refresh the editor; it is null until getOptionsEditor has
		 * been called.
		 */
		transient ScrollingScreenPanel scrollingScreenPanel;

		@Override
		public Component getOptionsEditor() {
			// Creates a new panel on each call; only the latest one is refreshed by setOption.
			return scrollingScreenPanel = new ScrollingScreenPanel();
		}

		
		/**
		 * A salvo without an entry reads as NO_SELECTION.
		 */
		private String getItemTab(int salvoId) {
			return options.strings.getOrDefault(salvoId, NO_SELECTION);
		}

		private static String [] getNamesSalvos() {
			String [] names = null;
			try {
	            SourceManagerREx smr = M2k.getIhmStatic().getM2kData().getConfigurationDeControle().getSourceManagerR();
	            names = smr.getRafalesName();
	        } catch (Exception e) {
	        	names = new String[getNbSalvos()];
	        	for (int i = 0; i < names.length; i++) {
	        		names[i]="Salvo_"+i;
	        	}
	        }
			return names;
		}

		/**
		 * Panel choosing, for each salvo, its position and the screen to print.<br>
		 * Missing or unknown options are completed with default values.
		 */
		private class ScrollingScreenPanel extends M2mJPanel{
			private static final long serialVersionUID = 1L;
			private JComboBox<String> comboBoxSalvos;
			private JComboBox<Integer> comboBoxPositions;
			private JComboBox<String> comboBoxScreens;
			
			String []titles;
			String []salvos;
			Integer []orders;
			
			public ScrollingScreenPanel() {
				initEditor();
			}
			
			/**
			 * Applies the same normalization as initEditor, against the titles captured when the
			 * panel was built: a missing or unknown screen becomes NO_SELECTION, and a missing
			 * position takes the salvo's own index. The salvo combo is then reset to the first
			 * salvo.
			 */
			protected void update() {
				
				for (int i = 0; i <ScrollViewsSalvos.getNbSalvos(); i++) {
					
					if (!options.strings.containsKey(i)) {
						options.strings.put(i, titles[0]);
					}else{
						String val = options.strings.get(i);
						boolean find =false;
						for (int j = 0; j < titles.length; j++) {
							if(val.equals(titles[j])) {
								find =true;
							}
						}
						if(!find) {
							options.strings.put(i, titles[0]);
						}
					}
					if (!options.orders.containsKey(i)) {
						options.orders.put(i, orders[i]);
					}
				}
				comboBoxSalvos.setSelectedIndex(0);
				validate();
				repaint();
			}
			
			private void initEditor() {
				salvos = getNamesSalvos();
				// orders holds 0..n−1 and feeds the position combo, so a position's combo index
				// equals its value.
				orders= new Integer[ScrollViewsSalvos.getNbSalvos()];
				DJTabbedPaneWithPopupMenu screenPane = getScreenPane();
				// Without a current acquisition editor there are no screen titles, which leaves
				// only NO_SELECTION.
				int nbScreens = screenPane == null ? 0 : screenPane.getTabCount();
				titles = new String[nbScreens+1];
				// Index 0 is always NO_SELECTION, and the other titles are the tabs of the current
				// screen pane, if any. A stored title no longer among them falls back to it.
				titles[0]=NO_SELECTION;
				for (int i = 0; i < nbScreens; i++) {
					titles[i+1] = screenPane.getTitleAt(i);
				}
				
				for (int i = 0; i <ScrollViewsSalvos.getNbSalvos(); i++) {
					orders[i] = i;
					
					
					
					if (!options.strings.containsKey(i)) {
						options.strings.put(i, titles[0]);
					}else{
						String val = options.strings.get(i);
						boolean find =false;
						for (int j = 0; j < titles.length; j++) {
							if(val.equals(titles[j])) {
								find =true;
							}
						}
						if(!find) {
							options.strings.put(i, titles[0]);
						}
					}
					if (!options.orders.containsKey(i)) {
						options.orders.put(i, orders[i]);
					}
				}
				
				setBorder(new TitledBorder(res.getString("screensSelection")));
				M2mJPanel panel = new M2mJPanel(new BorderLayout());

				Box box = Box.createVerticalBox();
				panel.add(box);
				M2mJPanel panelSalvos = new M2mJPanel(new FlowLayout(FlowLayout.RIGHT));
				box.add(panelSalvos);
				
				Dimension dim = new Dimension(120, 25);
				
				comboBoxSalvos= new JComboBox<>(salvos);
				comboBoxSalvos.setPreferredSize(dim);
				comboBoxSalvos.setSelectedIndex(0);
				// Selecting a salvo shows its stored screen and position. A stored screen that is
				// no longer among the titles is also reset to NO_SELECTION in the options.
				comboBoxSalvos.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						int index = comboBoxSalvos.getSelectedIndex();
						if (options.strings.containsKey(index)) {
							String val = options.strings.get(index);
							boolean find =false;
							for (int i = 0; i < titles.length; i++) {
								if(val.equals(titles[i])) {
									find =true;
								}
							}
							if(find) {
								comboBoxScreens.setSelectedItem(val);
							}else {
								options.strings.put(index, titles[0]);
								comboBoxScreens.setSelectedItem(titles[0]);
							}
						}
						if (options.orders.containsKey(index)) {
							Integer val = options.orders.get(index);
							comboBoxPositions.setSelectedIndex(val);
						}
					}
				});
				
				
				panelSalvos.add(new JLabel(res.getString("salvoChoice")));
				panelSalvos.add(comboBoxSalvos);
				
				M2mJPanel panelPosition = new M2mJPanel(new FlowLayout(FlowLayout.RIGHT));
				box.add(panelPosition);
				comboBoxPositions= new JComboBox<>(orders);
				// The combos start with the settings of salvo 0, which matches the first selection
				// of the salvo combo.
				comboBoxPositions.setSelectedItem(options.orders.get(0));
				comboBoxPositions.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						int salvoId =comboBoxSalvos.getSelectedIndex();
						// The stored position is the combo index, which equals the position value
						// because the combo holds 0..n−1.
						options.orders.put(salvoId, comboBoxPositions.getSelectedIndex());
					}
				});
				comboBoxPositions.setPreferredSize(dim);
				panelPosition.add(new JLabel(res.getString("position")));
				panelPosition.add(comboBoxPositions);
				
				M2mJPanel panelScreens = new M2mJPanel(new FlowLayout(FlowLayout.RIGHT));
				box.add(panelScreens);
				comboBoxScreens= new JComboBox<>(titles);
				comboBoxScreens.setSelectedItem(options.strings.get(0));
				comboBoxScreens.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						int salvoId =comboBoxSalvos.getSelectedIndex();
						// Stores the title rather than its index, so that the choice is matched by
						// name against the tab titles at capture time.
						options.strings.put(salvoId, titles[comboBoxScreens.getSelectedIndex()]);
					}
				});
				comboBoxScreens.setPreferredSize(dim);
				panelScreens.add(new JLabel(res.getString("screenChoice")));
				panelScreens.add(comboBoxScreens);
				
				this.add(panel);
			}
		}
		
		/**
		 * Returns the screen tabs of the current acquisition editor, or null when there is no
		 * acquisition result or no editor.
		 */
		private DJTabbedPaneWithPopupMenu getScreenPane() {
			ResultatAcquisitionEx rex = M2k.getIhmStatic().getM2kData().getAcquisition().getResultatAcquisition();
			if (rex == null) {
				return null;
			}
			ResultatAcquisitionEditor editor = rex.getCurrentComponentEditor();
			if (editor == null) {
				return null;
			}
			return editor.getScreenPanes();
		}

	}
	
	
	
	/**
	 * This module is linked to CivaParameters.<br>
	 * It writes the area measures of each salvo.
	 */
	public static	class AreaMeasInformations extends PdfModule implements IReportPdfModuleAnnexe {
		
		
		/**
		 * displayAreaMeas is edited from the CivaParameters options editor, because this module's
		 * own editor list is empty.
		 */
		public static class AreaMeasOptions implements IReportPdfModuleOption {
			public boolean displayAreaMeas=false;
		}

		
		AreaMeasOptions options = new AreaMeasOptions();
		@Override
		public IReportPdfModuleOption getOptions() {
			return options;
		}
		
		
		@Override
		public void setOption(IReportPdfModuleOption opt) {
			if(opt instanceof AreaMeasOptions) {
				options =(AreaMeasOptions) opt;
			}else {
				options = new AreaMeasOptions();
			}
		}
		@Override
		public ActionListenerAdvanced[] getOptionsEditorAdvanced() {
			return new ActionListenerAdvanced[] {};
		}
		
		@Override
		public String getName() {
			return "N0";
		}
		
		@Override
		public String getType() {
			return "AreaMeasInformations";
		}
		
		@Override
		public void saveComponent(int scroll, Component mainComponent, DJTabbedPaneWithPopupMenu tabbedPaneWithPopupMenu, int salvoId, ScrollingPosition scrollingPosition) {
		}
		
		/**
		 * Formats the X and Y bounds with at most two decimals and no trailing zeros: 3.10 gives
		 * "3.1" and 2.0 gives "2".
		 */
		static DecimalFormat DF = new DecimalFormat("0.##");
		
		/**
		 * Columns of the area measure table.<br>
		 * Each column knows how to extract its data.
		 */
		public enum ColAreas {
			/**
			 * The constant order is the column order. The header loop and fillValue both walk
			 * values() in this order, so every data row lines up with the header row.
			 */
			Source {
				public String toString() {
					return ReportPdf.res.getString("sources");
				}
				
				public void fillValue(TableParameters parameters, ILocalResult localResult, IAnalyseDatas analyseDatas) {
					parameters.addElement(analyseDatas.getAnalyseNameSource());
				}
				
			},
			Id {
				public String toString() {
					return ReportPdf.res.getString("areaMeas.Id");
				}
				
				public void fillValue(TableParameters parameters, ILocalResult localResult, IAnalyseDatas analyseDatas) {
					parameters.addElement(analyseDatas.getAnalyseNameZoneMesure());
				}
				
			},
			View {
				public String toString() {
					return ReportPdf.res.getString("areaMeas.View");
				}
				
				public void fillValue(TableParameters parameters, ILocalResult localResult, IAnalyseDatas analyseDatas) {
					parameters.addElement(analyseDatas.getAnalyseNameVue());
				}
				
			},
			Xmin {
				public String toString() {
					return ReportPdf.res.getString("areaMeas.xMin");
				}
				
				public void fillValue(TableParameters parameters, ILocalResult localResult, IAnalyseDatas analyseDatas) {
					parameters.addElement(DF.format(localResult.getXMin()) + " " + localResult.getXUnit());
				}
				
			},
			Xmax {
				public String toString() {
					return ReportPdf.res.getString("areaMeas.xMax");
				}
				
				public void fillValue(TableParameters parameters, ILocalResult localResult, IAnalyseDatas analyseDatas) {
					parameters.addElement(DF.format(localResult.getXMax()) + " " + localResult.getXUnit());
				}
				
			},
			Ymin {
				public String toString() {
					return ReportPdf.res.getString("areaMeas.yMin");
				}
				
				public void fillValue(TableParameters parameters, ILocalResult localResult, IAnalyseDatas analyseDatas) {
					parameters.addElement(DF.format(localResult.getYMin()) + " " + localResult.getYUnit());
				}
				
			},
			Ymax {
				public String toString() {
					return ReportPdf.res.getString("areaMeas.yMax");
				}
				
				public void fillValue(TableParameters parameters, ILocalResult localResult, IAnalyseDatas analyseDatas) {
					parameters.addElement(DF.format(localResult.getYMax()) + " " + localResult.getYUnit());
				}
				
			},
			Min {
				public String toString() {
					return ReportPdf.res.getString("areaMeas.Min");
				}
				
				// The value columns use plain string concatenation rather than DF, so they show
				// the full double text followed by the unit.
				public void fillValue(TableParameters parameters, ILocalResult localResult, IAnalyseDatas analyseDatas) {
					parameters.addElement(localResult.getMin() + " " + localResult.getUnit());
				}
			},
			Max {
				public String toString() {
					return ReportPdf.res.getString("areaMeas.Max");
				}
				
				public void fillValue(TableParameters parameters, ILocalResult localResult, IAnalyseDatas analyseDatas) {
					parameters.addElement(localResult.getMax() + " " + localResult.getUnit());
				}
			},
			Moyenne {
				public String toString() {
					return ReportPdf.res.getString("areaMeas.Moyenne");
				}
				
				public void fillValue(TableParameters parameters, ILocalResult localResult, IAnalyseDatas analyseDatas) {
					parameters.addElement(localResult.getMoyenne() + " " + localResult.getUnit());
				}
			},
			EcartType {
				public String toString() {
					return ReportPdf.res.getString("areaMeas.EcartType");
				}
				
				public void fillValue(TableParameters parameters, ILocalResult localResult, IAnalyseDatas analyseDatas) {
					parameters.addElement(localResult.getEcartType() + " " + localResult.getUnit());
				}
			},
			;
			
			public abstract void fillValue(TableParameters parameters, ILocalResult localResult, IAnalyseDatas analyseDatas);
		}
		
		
		/**
		 * Maps an analysis source title to its salvo by exact title match; an unknown title gives
		 * −1, which never equals a salvo index of 0 or more.
		 */
		private int getSalvoFromSource(String title) {
			SourceManager sm = M2k.getIhmStatic().getSourceManager();
			for (Source s : sm.getSources()) {
				if(s.getTitreAff().equals(title)) {
					return s.getNumRafale();
				}
			}
			return -1;
		}
		
		@Override
		public void writeReport(M2mDialogProgress dialogProgress, int salvoId) throws Exception {
			// Writes a header row of column names, then one row per analysis data whose source
			// belongs to this salvo. The table is written even when no row matches, which leaves
			// only the header.
			AnalyseEx analyseModel = AnalyseManager.getDefault().getAnalyseModel();
			if(!analyseModel.hasAnalyseDatas()) {
				return;
			}			
			if(!options.displayAreaMeas) {
				return;
			}
						
			ColAreas []colAreas=ColAreas.values();
			int countCol = ColAreas.values().length;
			TableParameters table = new TableParameters(countCol, 0, ReportPdf.cellPara);
			reportPdf.addParagraph(ReportPdf.res.getString("areaMeas"), 1, 2, 0);
			for (int i = 0; i < countCol; i++) {
				table.addElement(colAreas[i].toString());
			}
			for(IAnalyseDatas datas:analyseModel.getAnalyseDatas()){
				if (getSalvoFromSource(datas.getAnalyseNameSource())==salvoId) {
					
					// Only an AnalyseTraitement without data is computed here; any other type goes
					// to AnalyseResultat as it is.
					if(datas.getAnalyseDatas()==null) {
						if(datas instanceof AnalyseTraitement) {
							AnalyseTraitement traitement = (AnalyseTraitement) datas;
							traitement.compute();
						}
					}
										
					AnalyseResultat analyseResultat = new AnalyseResultat(datas, analyseModel);				   
					ILocalResult localResult = analyseResultat.computeLocal();
					for (int i = 0; i < countCol; i++) {
						colAreas[i].fillValue(table, localResult, datas);
					}

				}
			}
			table.addDocument(reportPdf.getDocument());
		}
		
		/**
		 * Nothing is written without a salvo index; CivaParameters calls the overload above
		 * instead.
		 */
		@Override
		public void writeReport(M2mDialogProgress dialogProgress) throws Exception {
		}
		
		
		private int getNbSalvos() {
			return M2k.getIhmStatic().getM2kData().getConfigurationDeControle().getReglageActif().getControle().getControleZones(0).getRafalesLength();
		}
		@Override
		public int getPageNumber() {
			// Estimates extra pages from the row counts: salvo 0 allows 3 rows on its first page,
			// the other salvos 8, and each further 26 rows add a page.
			if(!options.displayAreaMeas) {
				return 0;
			}else {
				int countPages=computeCountPagesForSalvo0();
				for (int i = 1; i < getNbSalvos(); i++) {
					countPages+=computeCountPagesForSalvo(i);
				}
				return countPages;
			}
		}
		private int computeCountPagesForSalvo(int salvoId) {
			AnalyseEx analyseModel = AnalyseManager.getDefault().getAnalyseModel();
			int count=0;
			int found=0;
			for (IAnalyseDatas datas : analyseModel.getAnalyseDatas()) {
				if (getSalvoFromSource(datas.getAnalyseNameSource()) == salvoId) {
					found++;
				}
			}
			
			if(	found>8) {
				count++;
			}
			
			int remaining = found-8;
			// The integer division truncates before 0.5 is added, so val is floor(remaining / 26).
			// Example: found = 40 gives 1 + (32 / 26 = 1) = 2 pages. With found ≤ 8, remaining is
			// negative and truncates to 0.
			int val = (int) (remaining / 26 + 0.5);			
			count+=val;
			return count;
		}
		private int computeCountPagesForSalvo0() {
			AnalyseEx analyseModel = AnalyseManager.getDefault().getAnalyseModel();
			int count=0;
			int found=0;
			for (IAnalyseDatas datas : analyseModel.getAnalyseDatas()) {
				if (getSalvoFromSource(datas.getAnalyseNameSource()) == 0) {
					found++;
				}
			}
			
			// Example: 30 rows for salvo 0 give 1 + floor(27 / 26) = 2 pages, while 3 rows or
			// fewer give 0.
			if(	found>3) {
				count++;
			}
			
			int remaining = found-3;
			int val = (int) (remaining / 26 + 0.5);			
			count+=val;
			return count;
		}
	}
}
