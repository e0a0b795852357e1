/*
 * End-to-end tests of the application started through Program.start. They check that the
 * acquisition button shows the configured screens, that a click on the report screen moves the
 * scanning cursor, that the data model reflects the configuration keys, and that a missing key is
 * refused. Every Swing access goes through onSwing.
 */
package fr.callarex.application;

import static fr.callarex.reportingextend.Program.onSwing;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.deli.javax.swing.DJTabbedPaneWithPopupMenu;
import fr.m2m.multi2000.m2kdata.ConfigurationDeControle;
import fr.m2m.multi2000.m2kdata.M2kData;
import fr.m2m.multi2000.m2kdataextend.M2kDataEx;
import fr.callarex.acquisitionviewer.ResultatAcquisitionEditor;
import fr.callarex.reportingextend.Program;
import fr.callarex.sourcemanager.Source;
import fr.callarex.sourcemanager.SourceManager;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;
import java.util.Properties;

import org.junit.jupiter.api.Test;

class M2kTest {

	@Test
	void acquisitionButtonShowsTheConfiguredScreens() throws Exception {
		M2k m2k = Program.start();
		assertTrue(m2k.isShowing());
		assertNull(m2k.getMenuActif());
		// The click should make the acquisition button the active menu.
		onSwing(() -> m2k.getButtonAcqui().doClick());
		assertSame(m2k.getButtonAcqui(), m2k.getMenuActif());
		ResultatAcquisitionEditor editor = m2k.getM2kData().getAcquisition().getResultatAcquisition().getCurrentComponentEditor();
		DJTabbedPaneWithPopupMenu screens = editor.getScreenPanes();
		// Three screen tabs are expected, checked by count and by the first and third titles.
		assertEquals(3, screens.getTabCount());
		assertEquals("Report", screens.getTitleAt(0));
		assertEquals("Cap view", screens.getTitleAt(2));

		// the report screen shows Root amplitude, Cap amplitude and the integral source one above
		// the other: at 62.5 mm they hold 80 of [10, 90], 7 of [5, 95] and 80 of [40, 95]
		Component report = screens.getComponentAt(0);
		// In a 300 by 300 image each of the three stacked sources is about 100 pixels high, so
		// rows 25, 125 and 225 fall in the first, second and third. Column 187 is 62.3 percent of
		// the width, near 62.5 on the axis, since a quarter of the width maps to 25 below.
		BufferedImage image = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
		onSwing(() -> {
			report.setSize(300, 300);
			report.paint(image.getGraphics());
		});
		// Hue falls from 0.66 at the bottom of a range to 0 at its top. 80 in [10, 90] is 70/80
		// along, so hue 0.66 × 0.125 = 0.0825, within 0.01.
		assertEquals(0.66 * (1 - 70 / 80.0), hue(image.getRGB(187, 25)), 0.01);
		// 7 in [5, 95] is 2/90 along, which gives a hue of about 0.645.
		assertEquals(0.66 * (1 - 2 / 90.0), hue(image.getRGB(187, 125)), 0.01);
		// 80 in [40, 95] is 40/55 along, which gives a hue of 0.18.
		assertEquals(0.66 * (1 - 40 / 55.0), hue(image.getRGB(187, 225)), 0.01);

		// A press at a quarter of the width, x = 75, must move the cursor to 25 within 0.5.
		onSwing(() -> report.dispatchEvent(new MouseEvent(report, MouseEvent.MOUSE_PRESSED, 0, 0, report.getWidth() / 4, 10, 1, false)));
		assertEquals(25.0, m2k.getSourceManager().getCursor(), 0.5);
	}

	private static double hue(int rgb) {
		Color c = new Color(rgb);
		// The HSB hue is a fraction from 0 up to 1.
		return Color.RGBtoHSB(c.getRed(), c.getGreen(), c.getBlue(), null)[0];
	}

	@Test
	void dataHoldsWhatTheConfigurationGives() throws Exception {
		M2k m2k = Program.start();
		M2kData data = m2k.getM2kData();
		// These values come from the test configuration keys typeAppareil and deviceId.
		assertEquals(19, data.getTypeAppareil());
		assertEquals("PNT-0042", ((M2kDataEx) data).getDeviceIdFromConfig());
		ConfigurationDeControle configuration = data.getConfigurationDeControle();
		// Two salvos give two CivaSourceReporting objects in the single zone.
		assertEquals(2, configuration.getReglageActif().getControle().getControleZones(0).getRafalesLength());
		assertArrayEquals(new String[] { "Root", "Cap" }, configuration.getSourceManagerR().getRafalesName());

		SourceManager sourceManager = m2k.getSourceManager();
		Source[] sources = sourceManager.getSources();
		// Two sources per salvo in salvo order, then Integral last.
		assertEquals(Arrays.asList("Root amplitude", "Root echo", "Cap amplitude", "Cap echo", "Integral"),
				Arrays.stream(sources).map(Source::getTitreAff).toList());
		// Integral must be the cell-wise maximum of the four other sources, which here share its
		// grid size.
		double[][] integral = sources[4].getValues();
		for (int r = 0; r < integral.length; r++) {
			for (int c = 0; c < integral[r].length; c++) {
				double max = Double.NEGATIVE_INFINITY;
				for (int s = 0; s < 4; s++) {
					max = Math.max(max, sources[s].getValues()[r][c]);
				}
				assertEquals(max, integral[r][c]);
			}
		}
	}

	@Test
	void aMissingKeyIsRefused() {
		Properties properties = new Properties();
		// Only typeAppareil is set, so the constructor fails at its first read, salvos, and the
		// message ends with that key.
		properties.setProperty("typeAppareil", "19");
		IllegalArgumentException e = assertThrows(IllegalArgumentException.class,
				() -> new ConfigurationDeControle(properties, new File("config")));
		assertTrue(e.getMessage().endsWith("salvos"));
	}
}
