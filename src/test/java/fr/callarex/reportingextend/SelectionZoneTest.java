/*
 * Checks the Min and Max fields of the report dialog: the coloured state they show, Reset, taking
 * Min from the scanning cursor, the refusal of a Min above the Max, and the scroll steps the range
 * gives. JUnit makes a new instance for each test, so the fields below are set in the first test
 * before its helpers use them.
 */
package fr.callarex.reportingextend;

import static fr.callarex.reportingextend.Program.onSwing;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.callarex.application.M2k;
import fr.callarex.tools.ReportPdfModules.SelectionZone;

import java.awt.Color;
import java.awt.Window;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.LineBorder;

import org.junit.jupiter.api.Test;

/**
 * The selection zone's panel in the report dialog, and the range that it gives the report.
 */
class SelectionZoneTest {

	private JTextField min;
	private JTextField max;
	private JLabel info;

	private void type(JTextField field, String text) throws Exception {
		onSwing(() -> {
			field.setText(text);
			field.postActionEvent();
		});
	}

	/**
	 * The state shows in four places: the label's text and colour, and the line borders of both
	 * fields, which must be LineBorder or the cast fails.
	 */
	private void assertInfo(String text, Color color) {
		assertEquals(text, info.getText());
		assertEquals(color, info.getForeground());
		assertEquals(color, ((LineBorder) min.getBorder()).getLineColor());
		assertEquals(color, ((LineBorder) max.getBorder()).getLineColor());
	}

	@Test
	void thePanelSetsTheRangeThatLimitsTheScrolls() throws Exception {
		ReportPDFDialogNew dialog = Program.openDialog();
		min = (JTextField) Program.beside(dialog, "Min");
		max = (JTextField) Program.beside(dialog, "Max");
		List<JLabel> labels = Program.find(((SelectionZone) Program.module("SelectionZone")).getEditorDirect(), JLabel.class);
		// The state label is the editor's last label in find's order.
		info = labels.get(labels.size() - 1);
		assertInfo("Whole scanning axis", Color.GREEN);

		type(min, "50");
		assertInfo("Zoom on the scanning axis", Color.ORANGE);
		type(max, "400");
		// Reset below shows that the axis ends at 300 mm, so a Max of 400 goes beyond it.
		assertInfo("Outside the scanning axis", Color.RED);
		onSwing(() -> Program.button(dialog, "Reset").doClick());
		assertInfo("Whole scanning axis", Color.GREEN);
		assertEquals("300.00", max.getText());

		onSwing(() -> M2k.getIhmStatic().getSourceManager().setCursor(120));
		AbstractButton fromCursor = Program.find(dialog, AbstractButton.class).stream()
				.filter(b -> "Min from the scanning cursor".equals(b.getToolTipText())).findFirst().orElseThrow();
		onSwing(fromCursor::doClick);
		assertEquals("120.00", min.getText());
		String text = Program.text(Program.generate(dialog));
		// From 120 mm with steps of 100 mm the steps run 120 to 220, then 220 to 320, past the 300
		// mm end.
		assertTrue(text.contains("Step 1/2 [120 mm : 220 mm]") && text.contains("Step 2/2 [220 mm : 320 mm]"), text);
	}

	@Test
	void aMinAboveTheMaxIsRefused() throws Exception {
		ReportPDFDialogNew dialog = Program.openDialog();
		JTextField min = (JTextField) Program.beside(dialog, "Min");
		// invokeLater lets the test thread go on and look for the message box, whereas with
		// invokeAndWait a modal box would hold that thread until it closed.
		SwingUtilities.invokeLater(() -> {
			min.setText("350");
			min.postActionEvent();
		});
		JDialog error = null;
		for (int i = 0; i < 100 && error == null; i++) {
			Thread.sleep(100);
			error = (JDialog) Arrays.stream(Window.getWindows())
					.filter(w -> w.isShowing() && !Program.find(w, JOptionPane.class).isEmpty()).findFirst().orElse(null);
		}
		assertEquals("The min of the range is above its max.", Program.find(error, JOptionPane.class).get(0).getMessage());
		// 350 is above the 300 mm max, so Min keeps its 0.00.
		assertEquals("0.00", min.getText().trim());
		onSwing(error::dispose);
	}
}
