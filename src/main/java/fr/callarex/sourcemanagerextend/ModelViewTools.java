/*
 * Helpers for putting acquisition screens into a report. computeRangeMinMaxScanningAxis reads the
 * whole scanning axis from the SourceManager of the static M2k instance and returns it as a
 * RangeMinMax. ScrollingPosition takes such a range and cuts it into windows of one screen width.
 * saveComponent renders any AWT component into a JPEG file, and CursorScanningAction reads the
 * cursor of the SourceManager it was given.
 */
package fr.callarex.sourcemanagerextend;

import fr.callarex.application.M2k;
import fr.callarex.sourcemanager.SourceManager;

import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * Tools of the acquisition screens for the report.
 */
public class ModelViewTools {

	/**
	 * No instances are made: every member is static or nested.
	 */
	private ModelViewTools() {
	}

	/**
	 * @return the whole scanning axis
	 */
	public static RangeMinMax computeRangeMinMaxScanningAxis() {
		SourceManager sourceManager = M2k.getIhmStatic().getSourceManager();
		return new RangeMinMax(sourceManager.getScanningMin(), sourceManager.getScanningMax());
	}

	/**
	 * Paints the component into a JPEG file. A component never laid out takes its preferred size.
	 */
	public static void saveComponent(Component component, String file) throws IOException {
		// A zero width or height would make the BufferedImage constructor throw, so a component
		// that was never laid out gets its preferred size first.
		if (component.getWidth() <= 0 || component.getHeight() <= 0) {
			component.setSize(component.getPreferredSize());
		}
		// The image has no alpha channel, like JPEG itself, and starts black, so any area the
		// component leaves unpainted stays black.
		BufferedImage image = new BufferedImage(component.getWidth(), component.getHeight(), BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		component.paint(g);
		g.dispose();
		// The file is created or overwritten at the given path, and a write failure comes out as
		// IOException.
		ImageIO.write(image, "jpg", new File(file));
	}

	/**
	 * A range of the scanning axis.
	 */
	public static class RangeMinMax {
		public final double min;
		public final double max;

		public RangeMinMax(double min, double max) {
			this.min = min;
			this.max = max;
		}
	}

	/**
	 * Reads the scanning cursor.
	 */
	public static class CursorScanningAction {
		private final SourceManager sourceManager;

		public CursorScanningAction(SourceManager sourceManager) {
			this.sourceManager = sourceManager;
		}

		public double getPositionCursorScanning() {
			return sourceManager.getCursor();
		}
	}

	/**
	 * The windows (scrolls) that cover a range of the scanning axis, one screen width each. When
	 * the last scroll is adjusted, it ends at the end of the range instead of going beyond it.
	 */
	public static class ScrollingPosition {
		public final double[] posMin;
		public final double[] posMax;

		public ScrollingPosition(RangeMinMax range, double window, boolean adjustLastScroll) {
			// The window must be positive. Example: range 0 to 250 with window 100 gives ceil(2.5)
			// = 3 scrolls. Range 0 to 200 gives 2, because the 1e-9 keeps a division that lands
			// just above an integer from adding a scroll. An empty or inverted range still gives
			// one scroll.
			int nbScroll = Math.max(1, (int) Math.ceil((range.max - range.min) / window - 1e-9));
			posMin = new double[nbScroll];
			posMax = new double[nbScroll];
			for (int i = 0; i < nbScroll; i++) {
				posMin[i] = range.min + i * window;
				posMax[i] = posMin[i] + window;
			}
			// Example: for 0 to 250 with window 100, the last scroll changes from 200..300 to
			// 150..250 and overlaps the second one. A range shorter than the window is clamped to
			// start at range.min.
			if (adjustLastScroll) {
				posMax[nbScroll - 1] = range.max;
				posMin[nbScroll - 1] = Math.max(range.min, range.max - window);
			}
		}

		public int getNbScroll() {
			return posMin.length;
		}
	}
}
