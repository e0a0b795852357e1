/*
 * Checks the report dialog end to end: fields are typed on the event thread, a PDF is generated
 * into a temporary folder, and its page text is matched as one space-separated string.
 */
package fr.callarex.reportingextend;

import static fr.callarex.reportingextend.Program.beside;
import static fr.callarex.reportingextend.Program.onSwing;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import fr.callarex.tools.IReportPdf.IReportPdfModule;

import java.io.File;
import java.io.FileReader;
import java.time.Year;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

/**
 * The report dialog: generation, stop, templates.
 */
class ReportDialogTest {

	@Test
	void generateWritesTheHeaderUnderTheChosenName() throws Exception {
		ReportPDFDialogNew dialog = Program.openDialog();
		onSwing(() -> {
			((JTextField) beside(dialog, "Specimen")).setText("Weld 7");
			((JTextField) beside(dialog, "Controller")).setText("J. Doe");
		});
		String first = Program.pages(Program.generate(dialog)).get(0);
		// The header follows the dialog: the output name test gives test.pdf, then come the
		// specimen, the controller and the generation date.
		assertTrue(first.startsWith("File test.pdf Specimen Weld 7 Controller J. Doe Date "), first);
		assertTrue(first.contains(String.valueOf(Year.now().getValue())), first);
	}

	@Test
	void generalsInformationsNameTheDevice() throws Exception {
		String first = Program.pages(Program.generate(Program.openDialog())).get(0);
		assertTrue(first.contains("Device type: Panther Serial number: PNT-0042 Version: 1.0.0"), first);
	}

	@Test
	void stopEndsTheReportEarly() throws Exception {
		// With Stop clicked as soon as the progress shows, only the header is written, with
		// neither the device information nor any scroll step.
		String text = Program.text(Program.generate(Program.openDialog(), true));
		assertTrue(text.startsWith("File test.pdf"), text);
		assertFalse(text.contains("Device type"), text);
		assertFalse(text.contains("Step"), text);
	}

	@Test
	void choosingATemplateSetsEveryModuleFromIt() throws Exception {
		ReportPDFDialogNew dialog = Program.openDialog();
		JComboBox<?> templates = Program.find(dialog, JComboBox.class).get(0);
		assertEquals(List.of("None", "Full", "Summary"), List.of(templates.getItemAt(0), templates.getItemAt(1), templates.getItemAt(2)));
		// Full is applied before Summary so that the checks below show Summary also resets what
		// Full set, instead of leaving it in place.
		onSwing(() -> templates.setSelectedItem("Full"));
		onSwing(() -> templates.setSelectedItem("Summary"));

		Gson gson = new Gson();
		JsonObject template = JsonParser.parseReader(new FileReader(new File("config/templates/Summary.json"))).getAsJsonObject();
		for (String key : template.keySet()) {
			// Template keys read as type, dot, suffix, so a key such as ScrollViews.N0 names the
			// module ScrollViews; a key without a dot makes substring throw.
			IReportPdfModule module = Program.module(key.substring(0, key.indexOf('.')));
			// Both sides go through the options class and back to JSON, so they are written in the
			// same field order and format before being compared.
			assertEquals(gson.toJson(gson.fromJson(template.get(key), module.getOptions().getClass())), gson.toJson(module.getOptions()));
		}
		// a module that the template lacks is back to its defaults
		assertEquals("{\"displayAreaMeas\":false}", gson.toJson(Program.module("AreaMeasInformations").getOptions()));
		// 100.00 differs from the 0.00 that Min shows after openDialog in SelectionZoneTest, so
		// this value comes from the template.
		assertEquals("100.00", ((JTextField) beside(dialog, "Min")).getText().trim());
	}
}
