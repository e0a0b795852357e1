/*
 * Talks to the program started in this JVM over a local TCP socket: each request is a short action
 * id followed by its string parameters, and each reply is a short, 0 for done and -1 for refused.
 * The tests run in the order given because they share the connection and the dialog state: actions
 * before the acquisition menu, opening with a template, generating, closing, then a request that
 * ends the connection.
 */
package fr.m2m.multi2000.remote;

import static fr.callarex.reportingextend.Program.onSwing;
import static fr.callarex.reportingextend.Program.reporting;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import fr.callarex.application.M2k;
import fr.callarex.reportingextend.Program;
import fr.callarex.reportingextend.ReportPDFDialogNew;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.net.Socket;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * A remote client runs the three report actions of the running program.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ReportActionTest {

	private static Socket socket;
	private static DataInputStream in;
	private static DataOutputStream out;
	private static File folder;

	@BeforeAll
	static void connect() throws Exception {
		Program.start();
		socket = new Socket("localhost", 5025);
		in = new DataInputStream(socket.getInputStream());
		out = new DataOutputStream(socket.getOutputStream());
		folder = Files.createTempDirectory("remote").toFile();
	}

	@AfterAll
	static void close() throws IOException {
		socket.close();
	}

	/**
	 * writeShort sends the id as two big-endian bytes and writeUTF sends each parameter as a
	 * two-byte length followed by modified UTF-8; readShort then blocks until the program answers.
	 */
	private static short call(int id, String... parameters) throws IOException {
		out.writeShort(id);
		for (String parameter : parameters) {
			out.writeUTF(parameter);
		}
		out.flush();
		return in.readShort();
	}

	private static short open(String template, String path) throws IOException {
		// Action 5000 opens the dialog with output name remote, then template, specimen,
		// controller and folder, as the fields checked below show.
		return call(5000, "remote", template, "Spec-1", "Ctl-1", path);
	}

	@Test
	@Order(1)
	void everyActionAnswersMinusOneBeforeTheAcquisitionMenu() throws Exception {
		assertEquals(-1, open("Full", folder.getPath()));
		assertEquals(-1, call(5001));
		assertEquals(-1, call(5002));
		assertNull(reporting().getReportPDFDialogNew());
	}

	@Test
	@Order(2)
	void openDialogShowsTheValuesAndAppliesTheTemplate() throws Exception {
		M2k m2k = M2k.getIhmStatic();
		onSwing(() -> m2k.getButtonAcqui().doClick());
		// FULL still selects Full, so the template name is matched without regard to case.
		assertEquals(0, open("FULL", folder.getPath()));
		ReportPDFDialogNew dialog = reporting().getReportPDFDialogNew();
		assertTrue(dialog.isShowing());
		assertEquals("Full", Program.find(dialog, JComboBox.class).get(0).getSelectedItem());
		assertTrue(Program.find(dialog, JTextField.class).stream().map(JTextField::getText).toList()
				.containsAll(List.of("remote", "Spec-1", "Ctl-1", folder.getPath())));
		JsonObject template = JsonParser.parseReader(new FileReader("config/templates/Full.json")).getAsJsonObject();
		Gson gson = new Gson();
		// JsonElement equality is deep, so the template's entry must match the options field by
		// field.
		assertEquals(template.get("SourcesInformations.N0"), gson.toJsonTree(options("SourcesInformations")));
		assertEquals(template.get("ScrollViews.N0"), gson.toJsonTree(options("ScrollViews")));

		// an unknown template leaves every module at its defaults
		assertEquals(0, open("nothing", folder.getPath()));
		assertEquals("{\"displayIntegralSource\":false,\"displayDataSource\":true}", gson.toJson(options("SourcesInformations")));
	}

	private static Object options(String type) throws Exception {
		Object[] options = new Object[1];
		// Read on the event thread; the array carries the value out of the lambda.
		onSwing(() -> options[0] = Program.module(type).getOptions());
		return options[0];
	}

	@Test
	@Order(3)
	void generationAnswersOnceThePdfIsWritten() throws Exception {
		// The reply comes only once the PDF is written, so the file is read at once; it is named
		// remote.pdf after the name sent by open.
		assertEquals(0, call(5001));
		File pdf = new File(folder, "remote.pdf");
		assertTrue(Program.text(pdf).contains("Spec-1"));
	}

	@Test
	@Order(4)
	void generationAnswersAlsoWhenTheReportFails() throws Exception {
		File missing = new File(folder, "missing");
		assertEquals(0, open("Full", missing.getPath()));
		assertEquals(0, call(5001));
		// Writing into a folder that does not exist fails, yet 5001 still answers 0 and no folder
		// is created.
		assertFalse(missing.exists());
	}

	@Test
	@Order(5)
	void closeAnswersZeroAndClosesTheDialog() throws Exception {
		assertNotNull(reporting().getReportPDFDialogNew());
		assertEquals(0, call(5002));
		assertNull(reporting().getReportPDFDialogNew());
		// With no dialog open, generation is refused again.
		assertEquals(-1, call(5001));
	}

	@Test
	@Order(6)
	void anUnknownActionClosesTheConnection() throws Exception {
		out.writeShort(4999);
		out.flush();
		// The program closes the connection, so readShort meets the end of the stream; this test
		// runs last because the socket is unusable afterwards.
		assertThrows(EOFException.class, () -> in.readShort());
	}
}
