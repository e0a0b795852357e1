/*
 * Edits the report's output values and module options for a ControlReportingEx. The controller
 * owns the values: showValues copies them into the fields and applyValues copies them back, and
 * the controller calls these when values change, on close and before generation. Template choice
 * goes the other way: the combo fires the selector, the controller applies the template, and then
 * it calls showTemplate here.
 */
package fr.callarex.reportingextend;

import static fr.callarex.reportingextend.ControlReportingActions.res;

import fr.m2m.java.io.FileSelectorModel.InfoModel;
import fr.m2m.lib.tools.m2mdialog.M2mDialogAction;
import fr.m2m.lib.tools.m2mdialog.M2mDialogAction.ActionListenerAdvanced;
import fr.callarex.application.M2k;
import fr.callarex.tools.IReportPdf.IReportPdfModule;
import fr.callarex.tools.ReportPdfModules.SelectionZone;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Arrays;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Report dialog: the template, the output file and its header values, a row per module with its
 * options, and the Generate and Close buttons.
 */
public class ReportPDFDialogNew extends JDialog {
	private static final long serialVersionUID = 1L;

	private final ControlReportingEx controlReporting;
	/**
	 * A snapshot of the templates taken when the dialog is built; templates added later appear
	 * only in a new dialog.
	 */
	private final InfoModel[] models;
	private final JComboBox<String> comboTemplates = new JComboBox<>();
	private final JTextField fieldFileName = new JTextField(20);
	private final JTextField fieldSpecimen = new JTextField(20);
	private final JTextField fieldControler = new JTextField(20);
	private final JTextField fieldFolder = new JTextField(20);
	/** true while the template combo shows a template chosen elsewhere */
	private boolean showingTemplate;

	ReportPDFDialogNew(ControlReportingEx controlReporting) {
		super(M2k.getIhmStatic(), res.getString("dialogTitle"));
		this.controlReporting = controlReporting;
		models = controlReporting.getSelectorModel().getModels();
		comboTemplates.addItem(res.getString("noTemplate"));
		for (InfoModel model : models) {
			comboTemplates.addItem(model.getShortFileName());
		}
		comboTemplates.addActionListener(e -> {
			// Skipped while showTemplate moves the combo, because setSelectedIndex fires this
			// listener and would apply the same template again.
			if (!showingTemplate) {
				int index = comboTemplates.getSelectedIndex();
				// Index 0 is the no-template entry, so index 2 selects models[1] and index 0
				// passes null.
				controlReporting.getSelectorModel().fireActionSelectModel(index > 0 ? models[index - 1] : null);
			}
		});

		JPanel fields = new JPanel(new GridLayout(0, 2, 4, 4));
		Component[] components = { comboTemplates, fieldFileName, fieldSpecimen, fieldControler, fieldFolder };
		// Labels and components are paired by position, so both arrays must keep the same order.
		String[] labels = { "template", "fileName", "specimen", "controler", "folder" };
		for (int i = 0; i < labels.length; i++) {
			fields.add(new JLabel(res.getString(labels[i])));
			fields.add(components[i]);
		}

		Box rows = Box.createVerticalBox();
		for (IReportPdfModule module : controlReporting.modules) {
			JPanel row = new JPanel(new FlowLayout(FlowLayout.LEFT));
			row.add(new JLabel(module.getType()));
			if (module instanceof SelectionZone) {
				row.add(((SelectionZone) module).getEditorDirect());
			}
			Component editor = module.getOptionsEditor();
			ActionListenerAdvanced[] advanced = module.getOptionsEditorAdvanced();
			if (editor != null || advanced.length > 0) {
				JButton options = new JButton(res.getString("options"));
				// Each click opens a new dialog around the same editor component.
				options.addActionListener(e -> new M2mDialogAction(this, module.getType(), editor, advanced).setVisible(true));
				row.add(options);
			}
			rows.add(row);
		}

		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		JButton generate = new JButton(res.getString("generate"));
		// Generation first applies the fields' values, so text typed but not yet applied is used.
		generate.addActionListener(controlReporting.getGenerateReporting());
		JButton close = new JButton(res.getString("close"));
		// The Close button keeps the typed values, while closing the window frame drops them.
		close.addActionListener(e -> controlReporting.doCloseDialogReportPDFNew(true));
		buttons.add(generate);
		buttons.add(close);

		fields.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
		add(fields, BorderLayout.NORTH);
		add(rows, BorderLayout.CENTER);
		add(buttons, BorderLayout.SOUTH);
		// The frame's close button is routed through the controller, which also clears its
		// reference to this dialog.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				controlReporting.doCloseDialogReportPDFNew(false);
			}
		});
		// The fields and the combo are filled before pack, so the sizes fit their content.
		showValues();
		showTemplate(controlReporting.templateModel);
		pack();
		setLocationRelativeTo(getOwner());
	}

	/**
	 * Shows the values of the control's reporting.
	 */
	void showValues() {
		fieldFileName.setText(controlReporting.fileNamePdf);
		fieldSpecimen.setText(controlReporting.specimenId);
		fieldControler.setText(controlReporting.controlerName);
		fieldFolder.setText(controlReporting.pdfPathName);
	}

	/**
	 * Gives the dialog's values to the control's reporting; the folder is the one the PDF is
	 * written to.
	 */
	void applyValues() {
		controlReporting.fileNamePdf = fieldFileName.getText();
		controlReporting.specimenId = fieldSpecimen.getText();
		controlReporting.controlerName = fieldControler.getText();
		controlReporting.pdfPathName = fieldFolder.getText();
		// The folder field also becomes the output folder, so the next PDF is written where the
		// dialog says.
		controlReporting.getGroupOptions().optPdfOptions.pathOutputPdf = fieldFolder.getText();
	}

	/**
	 * Shows the template chosen elsewhere.
	 *
	 * @param model the template, or null
	 */
	void showTemplate(InfoModel model) {
		// Raised around the selection change so that the combo listener does not re-apply the
		// template.
		showingTemplate = true;
		comboTemplates.setSelectedIndex(model == null ? 0
				: 1 + Arrays.stream(models).map(InfoModel::getFile).toList().indexOf(model.getFile()));
		showingTemplate = false;
	}
}
