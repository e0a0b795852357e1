/*
 * Starts the program once per JVM and drives its Swing screens as a user would, then reads back
 * the text of the PDF it writes. Every UI step goes through onSwing, which runs it on the event
 * thread and rethrows its failure in the test thread. Components are found by class and visible
 * text from a root, so the tests depend on labels, button texts and the order of components in
 * each row.
 */
package fr.callarex.reportingextend;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import fr.m2m.lib.tools.m2mdialog.M2mDialogProgress;
import fr.m2m.multi2000.remote.ReportAction;
import fr.callarex.application.M2k;
import fr.callarex.tools.IReportPdf.IReportPdfModule;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Starts the program once in the test's JVM with the sample configuration, and drives it as a
 * user does.
 */
public final class Program {

	public interface SwingTask {
		void run() throws Exception;
	}

	private Program() {
	}

	/**
	 * Calls main only while no instance exists, so every test class in the JVM shares one program
	 * and whatever state earlier tests left in it.
	 */
	public static M2k start() throws Exception {
		if (M2k.getIhmStatic() == null) {
			M2k.main(new String[] { "config/control.properties" });
		}
		return M2k.getIhmStatic();
	}

	public static void onSwing(SwingTask task) throws Exception {
		// A one-element array, because the lambda cannot assign a local variable; it carries the
		// exception out of the event thread.
		Exception[] error = new Exception[1];
		// invokeAndWait throws if it is called on the event thread, so onSwing must be called from
		// the test thread.
		SwingUtilities.invokeAndWait(() -> {
			try {
				task.run();
			} catch (Exception e) {
				error[0] = e;
			}
		});
		if (error[0] != null) {
			throw error[0];
		}
	}

	public static ControlReportingEx reporting() {
		return M2k.getIhmStatic().getM2kData().getConfigurationDeControle().getReglageActif().getControle().getControlReporting();
	}

	public static IReportPdfModule module(String type) {
		return Arrays.stream(reporting().modules).filter(m -> m.getType().equals(type)).findFirst().orElseThrow();
	}

	/**
	 * Opens the acquisition menu, then the report dialog by the editor's report button, with every
	 * module at its defaults.
	 */
	static ReportPDFDialogNew openDialog() throws Exception {
		M2k m2k = start();
		onSwing(() -> {
			m2k.getButtonAcqui().doClick();
			button(m2k, "Report").doClick();
			// The null selection is the step that undoes options which earlier tests left on the
			// shared program.
			reporting().getSelectorModel().fireActionSelectModel(null);
		});
		return reporting().getReportPDFDialogNew();
	}

	/**
	 * Walks depth first, each root before its children and children in container order, so index 0
	 * of the result is the first match in layout order; owned windows are not children and need a
	 * search of their own.
	 */
	public static <T> List<T> find(Component root, Class<T> type) {
		List<T> found = new ArrayList<>();
		if (type.isInstance(root)) {
			found.add(type.cast(root));
		}
		if (root instanceof Container) {
			for (Component child : ((Container) root).getComponents()) {
				found.addAll(find(child, type));
			}
		}
		return found;
	}

	public static AbstractButton button(Component root, String text) {
		return find(root, AbstractButton.class).stream().filter(b -> text.equals(b.getText())).findFirst().orElseThrow();
	}

	/**
	 * @return the component beside the label
	 */
	static Component beside(Component root, String label) {
		JLabel found = label(root, label);
		List<Component> row = Arrays.asList(found.getParent().getComponents());
		// Relies on the field being added right after its label in the same parent; a label that
		// is last there gives an IndexOutOfBoundsException.
		return row.get(row.indexOf(found) + 1);
	}

	static JLabel label(Component root, String text) {
		return find(root, JLabel.class).stream().filter(l -> text.equals(l.getText())).findFirst().orElseThrow();
	}

	/**
	 * Opens the options dialog of a module by the Options button of its row.
	 */
	static Window options(ReportPDFDialogNew dialog, String module) throws Exception {
		onSwing(() -> button(label(dialog, module).getParent(), "Options").doClick());
		return Arrays.stream(Window.getWindows()).filter(w -> w.isShowing() && w.getOwner() == dialog).reduce((a, b) -> b).orElseThrow();
	}

	/**
	 * Generates the report by the Generate button into a new folder, and waits for its end.
	 *
	 * @param stop true: Stop is clicked in the progress dialog as soon as it shows
	 * @return the PDF
	 */
	static File generate(ReportPDFDialogNew dialog, boolean stop) throws Exception {
		File folder = Files.createTempDirectory("report").toFile();
		// Set before the click so that the wait below cannot end at once on a false value left by
		// an earlier run.
		ReportAction.generationReport = true;
		onSwing(() -> {
			((JTextField) beside(dialog, "Folder")).setText(folder.getPath());
			((JTextField) beside(dialog, "Output file name")).setText("test");
			button(dialog, "Generate").doClick();
			if (stop) {
				Window progress = Arrays.stream(Window.getWindows()).filter(w -> w instanceof M2mDialogProgress && w.isShowing()).findFirst().orElseThrow();
				button(progress, "Stop").doClick();
			}
		});
		// Polls every 100 ms for at most 600 rounds, that is 60 seconds, and returns the path
		// whether or not the file was written.
		for (int i = 0; i < 600 && ReportAction.generationReport; i++) {
			Thread.sleep(100);
		}
		return new File(folder, "test.pdf");
	}

	static File generate(ReportPDFDialogNew dialog) throws Exception {
		return generate(dialog, false);
	}

	/**
	 * Sets a check box of an options dialog.
	 */
	static void check(Window options, String text, boolean selected) throws Exception {
		AbstractButton box = button(options, text);
		onSwing(() -> {
			// Clicks only when the state differs, so the box ends as asked and its action
			// listeners run as they would on a user click.
			if (box.isSelected() != selected) {
				box.doClick();
			}
		});
	}

	/**
	 * @return the text of each page
	 */
	public static List<String> pages(File pdf) throws Exception {
		PdfReader reader = new PdfReader(pdf.getPath());
		List<String> pages = new ArrayList<>();
		for (int i = 1; i <= reader.getNumberOfPages(); i++) {
			// Runs of whitespace, line breaks included, become one space, so text that wraps
			// inside a table cell still matches a phrase such as Gate 1.
			pages.add(PdfTextExtractor.getTextFromPage(reader, i).replaceAll("\\s+", " "));
		}
		reader.close();
		return pages;
	}

	public static String text(File pdf) throws Exception {
		return String.join(" ", pages(pdf));
	}
}
