/*
 * Three remote actions, with codes 5000 to 5002, drive the PDF report dialog from outside the GUI:
 * open it with names and a template, generate the report, and close it. Each action returns status
 * 0, or -1 when the active menu is not the acquisition button or the active setting has no
 * reporting object. Each runs off the Swing thread, posts UI work with invokeLater and paces
 * itself with fixed sleeps. Generation needs the report dialog to exist, and it waits on the
 * shared static flag generationReport.
 */
package fr.m2m.multi2000.remote;

import fr.m2m.java.io.FileSelectorModel;
import fr.m2m.lib.tools.ToolThread;
import fr.callarex.application.M2k;
import fr.callarex.remote.IControleThread;
import fr.callarex.reportingextend.ControlReportingEx;

import java.awt.event.ActionEvent;

import javax.swing.SwingUtilities;

public class ReportAction implements IRemoteGroup {
    @Override
    public String getGroupName() {
        return "Report Actions";
    }

    @Override
    public String getDocIntroduction() {
        return "";
    }

    @Override
    public boolean isGroupInDoc() {
        return true;
    }

    /**
     * ReportGeneration sets this to true and then polls it every 250 ms. Its action only returns
     * once some other code resets the flag to false.
     */
    static public boolean generationReport = false;

    /**
     * OpenDialogBoxPDF
     */

    static public class ReportOpenDialogBox extends MRemoteAction {
        /**
         * Constructor of the action
         */
        public ReportOpenDialogBox() {
            // The five string inputs are read back by index in doExecute, in this order: output
            // name 0, template 1, specimen 2, controller 3, path 4.
            super((short) 5000, "ReportOpenDialogBox");
            // The action runs on the calling thread rather than the Swing thread. That is why the
            // blocking sleeps below are allowed and why dialog changes are posted with
            // invokeLater.
            executeInSwing(false);
            addParameter(new RemoteParameter.StringParameter("Output PDF name"));
            addParameter(new RemoteParameter.StringParameter("Template name"));
            addParameter(new RemoteParameter.StringParameter("Specimen name"));
            addParameter(new RemoteParameter.StringParameter("Controler name"));
            addParameter(new RemoteParameter.StringParameter("PDF path name"));
            addResultParameter(new RemoteParameter.IntParameter("Action Status"));
            // The index size()-1 points at the status parameter just added, which is result
            // parameter 0.
            getResultParameter(listResultParameter.size() - 1).setParameterDesc("0 : Success\\n -1 : Error");
        }

        @Override
        public String getDocDescription() {
            return "Action to open the report dialog box";
        }

        /**
         * do the action
         */
        @Override
        public void doExecute(IControleThread controle) throws Exception {
            // The status starts as success and is replaced with -1 only on one of the refusals
            // below.
            getResultParameter(0).setValue((short) 0);
            if (m2k.getMenuActif() != m2k.getButtonAcqui()) {
                getResultParameter(0).setValue((short) -1);
                return;
            }
            String nameOutputPdf = (String) getParameter(0).getValue();
            String nameTemplate = (String) getParameter(1).getValue();
            String nameSpecimen = (String) getParameter(2).getValue();
            String nameControler = (String) getParameter(3).getValue();
            String namePdfPath = (String) getParameter(4).getValue();

            // Only the final reporting object is null-checked. A null earlier in this chain throws
            // instead of setting -1.
            ControlReportingEx controlReportingEx = M2k.getIhmStatic().getM2kData()
                    .getConfigurationDeControle().getReglageActif().getControle().getControlReporting();
            if (controlReportingEx != null) {
                // The output name, specimen and controller are applied before the dialog action is
                // fired.
                controlReportingEx.setFileNamePdf(nameOutputPdf);
                controlReportingEx.setSpecimenId(nameSpecimen);
                controlReportingEx.setControlerName(nameControler);
                // The dialog is opened by calling its action directly, with a synthetic event
                // whose source is this action, id 0 and an empty command.
                controlReportingEx.getActionPDFDialogNew()
                        .actionPerformed(new ActionEvent(this, 0, ""));
                // This is a fixed delay, not a wait on a condition. The template lookup starts
                // only once it has passed.
                Thread.sleep(2500L);
                if (nameTemplate != null) {
                    FileSelectorModel.InfoModel iModel = null;
                    for (FileSelectorModel.InfoModel im : controlReportingEx.getSelectorModel().getModels()) {
                        // Matching ignores case and uses the short file name, so "Report_A"
                        // selects a model named "report_a". Null entries are skipped, and the
                        // first match wins.
                        if (im != null && im.getShortFileName().toLowerCase().equals(nameTemplate.toLowerCase())) {
                            iModel = im;
                            break;
                        }
                    }
                    if (iModel != null) {
                        // A lambda can capture only an effectively final variable, and iModel is
                        // reassigned in the loop, so a final copy is taken.
                        final FileSelectorModel.InfoModel iModelFinal = iModel;
                        SwingUtilities.invokeLater(
                                () -> controlReportingEx.getSelectorModel().fireActionSelectModel(iModelFinal));
                    } else {
                        // When no model name matches, null is selected, the same as when no
                        // template was given.
                        SwingUtilities
                                .invokeLater(() -> controlReportingEx.getSelectorModel().fireActionSelectModel(null));
                    }
                } else {
                    SwingUtilities.invokeLater(() -> controlReportingEx.getSelectorModel().fireActionSelectModel(null));
                }
                // A null or empty path leaves both stored paths unchanged. A non-empty one is
                // written to the reporting object and to the PDF options alike.
                if (namePdfPath != null && !namePdfPath.equals("")) {
                    controlReportingEx.setPdfPathName(namePdfPath);
                    controlReportingEx.getGroupOptions().optPdfOptions.pathOutputPdf = namePdfPath;
                }
                // The action returns no sooner than 6.5 s after the dialog was fired, counting
                // both sleeps.
                Thread.sleep(4000L);
            } else {
                getResultParameter(0).setValue((short) -1);
            }
        }

        /**
         * do something after the execution.
         */
        @Override
        public void finished(IControleThread controle) {
            // A non-zero framework status overrides whatever doExecute put in result 0.
            if (status.getValue().shortValue() != (short) 0) {
                getResultParameter(0).setValue(status.getValue());
            }
        }

    }

    /**
     * ReportGeneration
     */

    static public class ReportGeneration extends MRemoteAction {
        /**
         * Constructor of the action
         */
        public ReportGeneration() {
            // This action takes no inputs, only the status result.
            super((short) 5001, "ReportGeneration");
            executeInSwing(false);
            addResultParameter(new RemoteParameter.IntParameter("Action Status"));
            getResultParameter(listResultParameter.size() - 1).setParameterDesc("0 : Success\\n -1 : Error");
        }

        @Override
        public String getDocDescription() {
            return "Action to generate report";
        }

        /**
         * do the action
         */
        @Override
        public void doExecute(IControleThread controle) throws Exception {
            getResultParameter(0).setValue((short) 0);
            if (m2k.getMenuActif() != m2k.getButtonAcqui()) {
                getResultParameter(0).setValue((short) -1);
                return;
            }
            ControlReportingEx controlReportingEx = M2k.getIhmStatic().getM2kData()
                    .getConfigurationDeControle().getReglageActif().getControle().getControlReporting();
            // Generation is refused with -1 unless the report dialog has been created.
            if (controlReportingEx != null && controlReportingEx.getReportPDFDialogNew() != null) {
                // The flag is raised before the trigger. A reset that happens during
                // actionPerformed therefore still ends the loop instead of being overwritten.
                generationReport = true;
                controlReportingEx.getGenerateReporting()
                        .actionPerformed(new ActionEvent(this, 0, ""));
                // There is no timeout, so the remote call blocks until the flag is cleared.
                while (generationReport) {
                    ToolThread.sleep(250L);
                }
            } else {
                getResultParameter(0).setValue((short) -1);
            }
        }

        /**
         * do something after the execution.
         */
        @Override
        public void finished(IControleThread controle) {
            // This copies the framework status over result 0 when it is non-zero, as in the open
            // action.
            if (status.getValue().shortValue() != (short) 0) {
                getResultParameter(0).setValue(status.getValue());
            }
        }

    }

    /**
     * ReportCloseDialogBox
     */
    static public class ReportCloseDialogBox extends MRemoteAction {
        /**
         * Constructor of the action
         */
        public ReportCloseDialogBox() {
            // This action takes no inputs, only the status result.
            super((short) 5002, "ReportCloseDialogBox");
            executeInSwing(false);
            addResultParameter(new RemoteParameter.IntParameter("Action Status"));
            getResultParameter(listResultParameter.size() - 1).setParameterDesc("0 : Success\\n -1 : Error");
        }

        @Override
        public String getDocDescription() {
            return "Action to close the report dialog box";
        }

        /**
         * do the action
         */
        @Override
        public void doExecute(IControleThread controle) throws Exception {
            getResultParameter(0).setValue((short) 0);
            if (m2k.getMenuActif() != m2k.getButtonAcqui()) {
                getResultParameter(0).setValue((short) -1);
                return;
            }
            ControlReportingEx controlReportingEx = M2k.getIhmStatic().getM2kData()
                    .getConfigurationDeControle().getReglageActif().getControle().getControlReporting();
            if (controlReportingEx != null) {
                // The close runs on the Swing thread with argument true. This action still reports
                // success without checking its outcome.
                SwingUtilities.invokeLater(() -> controlReportingEx.doCloseDialogReportPDFNew(true));
                // The fixed 2 s pause delays the reply so the posted close has a chance to run
                // first.
                ToolThread.sleep(2000L);
            } else {
                getResultParameter(0).setValue((short) -1);
            }
        }

        /**
         * do something after the execution.
         */
        @Override
        public void finished(IControleThread controle) {
            // A non-zero framework status overrides the success value set in doExecute.
            if (status.getValue().shortValue() != (short) 0) {
                getResultParameter(0).setValue(status.getValue());
            }
        }

    }
}
