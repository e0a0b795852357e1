/*
 * Generates reports from the shared program, changes one module's options through its dialog, and
 * checks the PDF text, page sizes, image transforms or the JPEG captures the program writes.
 * Options set in one step stay in place for the next generation within a test, so each test builds
 * on its earlier steps. With the defaults the PDF has five pages: the header and device page, the
 * sources, and three scroll steps.
 */
package fr.callarex.reportingextend;

import static fr.callarex.reportingextend.Program.check;
import static fr.callarex.reportingextend.Program.onSwing;
import static fr.callarex.reportingextend.Program.options;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.ImageRenderInfo;
import com.itextpdf.text.pdf.parser.Matrix;
import com.itextpdf.text.pdf.parser.PdfReaderContentParser;
import com.itextpdf.text.pdf.parser.RenderListener;
import com.itextpdf.text.pdf.parser.TextRenderInfo;

import fr.callarex.application.M2k;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.JComboBox;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.JTree;

import org.junit.jupiter.api.Test;

/**
 * What each report module writes, as its options say.
 */
class ReportModulesTest {

	/**
	 * A fixed folder in the system temp directory where generation leaves the screen captures,
	 * unlike the PDF folder, which createTempDirectory makes anew each time with a random suffix.
	 */
	private static final File CAPTURES = new File(System.getProperty("java.io.tmpdir"), "report");

	@Test
	void sourcesInformationsWritesALandscapeTableOfTheSources() throws Exception {
		ReportPDFDialogNew dialog = Program.openDialog();
		File pdf = Program.generate(dialog);
		// getPageSizeWithRotation counts pages from 1, so page 2 is the sources page, index 1 in
		// pages, and the page's rotation is taken into account.
		com.itextpdf.text.Rectangle page = new PdfReader(pdf.getPath()).getPageSizeWithRotation(2);
		assertTrue(page.getWidth() > page.getHeight());
		String sources = Program.pages(pdf).get(1);
		assertTrue(sources.contains("Sources Root amplitude Root echo Cap amplitude Cap echo Gate Gate 1 Gate 2 Gate 1 Gate 2 "
				+ "Salvo Salvo #0 Salvo #0 Salvo #1 Salvo #1"), sources);
		assertFalse(sources.contains("Integral"), sources);

		check(options(dialog, "SourcesInformations"), "Display the integral source", true);
		assertTrue(Program.pages(Program.generate(dialog)).get(1).contains("Cap echo Integral"));

		check(options(dialog, "SourcesInformations"), "Display the sources", false);
		List<String> pages = Program.pages(Program.generate(dialog));
		// Turning the sources off makes the PDF one page shorter, five pages down to four.
		assertEquals(4, pages.size());
		assertFalse(String.join(" ", pages).contains("Gate 1"));
	}

	@Test
	void scrollViewsWritesAPagePerScroll() throws Exception {
		ReportPDFDialogNew dialog = Program.openDialog();
		File pdf = Program.generate(dialog);
		List<String> pages = Program.pages(pdf);
		// Five pages: the first page, the sources, then the 0 to 300 mm axis cut into three steps
		// of 100 mm at indexes 2 to 4.
		assertEquals(5, pages.size());
		assertTrue(pages.get(2).startsWith("Step 1/3 [0 mm : 100 mm]"), pages.get(2));
		assertTrue(pages.get(4).startsWith("Step 3/3 [200 mm : 300 mm]"), pages.get(4));
		assertTrue(imageRotated(pdf, 3));

		Window options = options(dialog, "ScrollViews");
		check(options, "Rotate the screens by 90 degrees", false);
		onSwing(() -> Program.find(options, JSpinner.class).get(0).setValue(2));
		// the selection zone ends the range at 250 mm, which the last scroll goes beyond unless adjusted
		JTextField max = (JTextField) Program.beside(dialog, "Max");
		onSwing(() -> {
			max.setText("250");
			// postActionEvent fires the field's action listeners as Enter would; setText alone
			// does not commit the value.
			max.postActionEvent();
		});
		pdf = Program.generate(dialog);
		// Without adjustment the last step keeps its full 100 mm width and runs to 300 mm, beyond
		// the 250 mm end.
		assertTrue(Program.pages(pdf).get(2).startsWith("Step 1/3 [0.00 mm : 100.00 mm]"));
		assertTrue(Program.pages(pdf).get(4).startsWith("Step 3/3 [200.00 mm : 300.00 mm]"));
		assertFalse(imageRotated(pdf, 3));
		check(options, "Adjust the last scroll to the end of the range", true);
		// Adjusted, the last step is moved back to end at 250 mm: 250 - 100 = 150.
		assertTrue(Program.pages(Program.generate(dialog)).get(4).startsWith("Step 3/3 [150.00 mm : 250.00 mm]"));

		check(options, "Display the screen Report", false);
		assertFalse(Program.text(Program.generate(dialog)).contains("Step"));
	}

	/**
	 * Reads the transform of each image drawn on the page; the last image seen decides, and a page
	 * without any image gives false.
	 */
	private static boolean imageRotated(File pdf, int page) throws Exception {
		boolean[] rotated = new boolean[1];
		new PdfReaderContentParser(new PdfReader(pdf.getPath())).processContent(page, new RenderListener() {
			@Override
			public void renderImage(ImageRenderInfo info) {
				// I12 is the b entry of the matrix [a b c d e f]: a plain scale and move [w 0 0 h
				// x y] leaves it at 0, while a quarter turn moves the scale into b and c.
				rotated[0] = info.getImageCTM().get(Matrix.I12) != 0;
			}

			@Override
			public void beginTextBlock() {
			}

			@Override
			public void renderText(TextRenderInfo info) {
			}

			@Override
			public void endTextBlock() {
			}
		});
		return rotated[0];
	}

	@Test
	void scrollViewsShowsTheCursorAsItsOptionSays() throws Exception {
		ReportPDFDialogNew dialog = Program.openDialog();
		// At 62.5 mm the cursor falls in the first step, 0 to 100 mm, at 62.5 % of the capture's
		// width, which is where brightness samples.
		onSwing(() -> M2k.getIhmStatic().getSourceManager().setCursor(62.5));
		Program.generate(dialog);
		// Each generation overwrites this file, so the same path is read again after the second
		// generation.
		File capture = new File(CAPTURES, "ScrollViews/N0/reportView_0.jpg");
		assertTrue(brightness(capture) > 100);
		check(options(dialog, "ScrollViews"), "Show the cursors", true);
		Program.generate(dialog);
		// Brightness is the mean of red, green and blue, from 0 to 255; once the cursor is drawn,
		// the sampled pixel falls below 60.
		assertTrue(brightness(capture) < 60);
	}

	/**
	 * @return the brightness of the capture at 62.5 mm, in the first row of its first source
	 */
	private static int brightness(File capture) throws Exception {
		BufferedImage image = ImageIO.read(capture);
		// For an image 800 px wide and 600 px high this samples x = 500, y = 50.
		Color c = new Color(image.getRGB((int) Math.round(image.getWidth() * 0.625), image.getHeight() / 12));
		return (c.getRed() + c.getGreen() + c.getBlue()) / 3;
	}

	@Test
	void civaParametersWritesTheSelectedParametersOfEachSalvoInTheChosenOrder() throws Exception {
		ReportPDFDialogNew dialog = Program.openDialog();
		Window civa = options(dialog, "CivaParameters");
		JTree tree = Program.find(civa, JTree.class).get(0);
		for (int row : new int[] { 0, 1, 2 }) {
			onSwing(() -> {
				// The press lands 5 px inside the row's left edge at half its height and is sent
				// straight to the tree, with no release or click event; getRowBounds gives null
				// for a row index out of range.
				Rectangle bounds = tree.getRowBounds(row);
				tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_PRESSED, 0, 0,
						bounds.x + 5, bounds.y + bounds.height / 2, 1, false));
			});
		}
		List<String> pages = Program.pages(Program.generate(dialog));
		String text = String.join(" ", pages);
		assertTrue(text.contains("Root Pulser Voltage 100 V"), text);
		assertTrue(text.contains("Cap Pulser Voltage 120 V"), text);
		assertFalse(text.contains("Pulse width") || text.contains("Gain"), text);
		assertTrue(pages.stream().noneMatch(p -> p.contains("100 V") && p.contains("120 V")));

		// the salvos swap their positions
		List<JComboBox> combos = Program.find(options(dialog, "ScrollViewsSalvos"), JComboBox.class);
		onSwing(() -> {
			// Indexes 0 and 1 are set before they are exchanged, so the swap holds whatever the
			// combos showed at first.
			combos.get(0).setSelectedIndex(0);
			combos.get(1).setSelectedIndex(1);
			combos.get(0).setSelectedIndex(1);
			combos.get(1).setSelectedIndex(0);
		});
		text = Program.text(Program.generate(dialog));
		assertTrue(text.indexOf("Cap Pulser") < text.indexOf("Root Pulser"), text);

		// only the salvos with a screen: Root has one
		onSwing(() -> {
			combos.get(0).setSelectedIndex(0);
			combos.get(2).setSelectedItem("Root view");
		});
		check(civa, "Display only the salvos with a screen", true);
		text = Program.text(Program.generate(dialog));
		assertTrue(text.contains("Root Pulser") && !text.contains("Cap Pulser"), text);
	}

	@Test
	void scrollViewsSalvosPrintsTheChosenScreenOfEachSalvo() throws Exception {
		ReportPDFDialogNew dialog = Program.openDialog();
		onSwing(() -> Program.find(dialog, JComboBox.class).get(0).setSelectedItem("Full"));
		File root = new File(CAPTURES, "ScrollViewsSalvos/N0/reportViewSalvo_0_0.jpg");
		File cap = new File(CAPTURES, "ScrollViewsSalvos/N0/reportViewSalvo_1_0.jpg");
		String text = Program.text(Program.generate(dialog));
		// split gives one more part than there are separators, so the number of Step markers is
		// the length minus one: 9 here, and 6 once None is chosen, three steps fewer.
		assertEquals(9, text.split("Step ").length - 1);
		assertFalse(Arrays.equals(Files.readAllBytes(root.toPath()), Files.readAllBytes(cap.toPath())));

		List<JComboBox> combos = Program.find(options(dialog, "ScrollViewsSalvos"), JComboBox.class);
		onSwing(() -> {
			combos.get(0).setSelectedIndex(1);
			combos.get(2).setSelectedItem("Root view");
		});
		Program.generate(dialog);
		assertArrayEquals(Files.readAllBytes(root.toPath()), Files.readAllBytes(cap.toPath()));

		onSwing(() -> combos.get(2).setSelectedItem("None"));
		text = Program.text(Program.generate(dialog));
		assertEquals(6, text.split("Step ").length - 1);
	}

	@Test
	void areaMeasInformationsWritesTheStatisticsOfEachSalvosMeasures() throws Exception {
		ReportPDFDialogNew dialog = Program.openDialog();
		onSwing(() -> Program.find(dialog, JComboBox.class).get(0).setSelectedItem("Full"));
		String text = Program.text(Program.generate(dialog));
		// The text is cut at the first Cap Pulser, which comes after Root's section in the default
		// order; if Cap Pulser is missing, substring throws.
		String root = text.substring(0, text.indexOf("Cap Pulser"));
		String cap = text.substring(text.indexOf("Cap Pulser"));
		assertTrue(root.contains("Area measures Sources Zone View X min X max Y min Y max Min Max Mean Std deviation"), root);
		assertTrue(root.contains("Zone 1 C-scan 50 mm 150 mm 0 mm 20 mm 13.0 % 80.0 % 31.25 % 23.1 %"), root);
		assertTrue(root.contains("Zone 2 C-scan 0 mm 100 mm 0 mm 10 mm 40.0 % 46.0 % 43.0 % 2.24 %"), root);
		assertTrue(cap.contains("Zone 3 C-scan 150 mm 300 mm 10 mm 20 mm 12.0 % 85.0 % 26.33 % 26.29 %"), cap);
		assertFalse(cap.contains("Zone 1"));
	}
}
