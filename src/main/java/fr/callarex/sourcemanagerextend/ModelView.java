/*
 * Paints each source it was given as a horizontal band of coloured cells. Scanning positions are
 * mapped to pixels through the source manager's current window, so changing the window scrolls
 * every screen at its next paint. A click turns its x pixel back into a scanning position and sets
 * the shared cursor.
 */
package fr.callarex.sourcemanagerextend;

import fr.callarex.sourcemanager.Source;
import fr.callarex.sourcemanager.SourceManager;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.Locale;

import javax.swing.JComponent;

/**
 * Acquisition screen: paints its sources one above the other as C-scans over the scanning window
 * of the source manager, and the scanning cursor as a line when cursors are shown. A click moves
 * the cursor.
 */
public class ModelView extends JComponent {
	private static final long serialVersionUID = 1L;

	private final SourceManager sourceManager;
	private final Source[] sources;

	public ModelView(SourceManager sourceManager, Source[] sources) {
		this.sourceManager = sourceManager;
		this.sources = sources;
		setPreferredSize(new Dimension(800, 400));
		addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				double min = sourceManager.getWindowMin();
				// The inverse of toPixel: with a window of 0 to 100 and a width of 800, a click at
				// x 200 sets the cursor to 25.
				sourceManager.setCursor(min + e.getX() * (sourceManager.getWindowMax() - min) / getWidth());
				repaint();
			}
		});
	}

	/**
	 * @return the x pixel of a position on the scanning axis
	 */
	private int toPixel(double position) {
		double min = sourceManager.getWindowMin();
		// Positions outside the window give pixels outside 0 to width, so those cells fall outside
		// the painted area.
		return (int) Math.round((position - min) / (sourceManager.getWindowMax() - min) * getWidth());
	}

	@Override
	protected void paintComponent(Graphics g) {
		g.setColor(Color.DARK_GRAY);
		g.fillRect(0, 0, getWidth(), getHeight());
		// Each source gets an equal band; Math.max avoids a division by zero when no source is
		// given.
		int band = getHeight() / Math.max(1, sources.length);
		double scanningMin = sourceManager.getScanningMin();
		double scanningMax = sourceManager.getScanningMax();
		for (int s = 0; s < sources.length; s++) {
			double[][] values = sources[s].getValues();
			// Colours are scaled to each source's own minimum and maximum, not to a range shared
			// by all sources.
			double min = Arrays.stream(values).flatMapToDouble(Arrays::stream).min().orElse(0);
			double max = Arrays.stream(values).flatMapToDouble(Arrays::stream).max().orElse(0);
			for (int r = 0; r < values.length; r++) {
				// Integer division spreads the rows over the band without gaps: a band of 200 with
				// 3 rows starts them at 0, 66 and 133.
				int y0 = s * band + r * band / values.length;
				int y1 = s * band + (r + 1) * band / values.length;
				for (int c = 0; c < values[r].length; c++) {
					int x0 = toPixel(scanningMin + c * (scanningMax - scanningMin) / values[r].length);
					int x1 = toPixel(scanningMin + (c + 1) * (scanningMax - scanningMin) / values[r].length);
					// A flat grid gives t = 0 everywhere instead of dividing by zero.
					float t = max > min ? (float) ((values[r][c] - min) / (max - min)) : 0f;
					// The hue runs from 0.66, blue, at the minimum down to 0, red, at the maximum.
					g.setColor(Color.getHSBColor(0.66f * (1 - t), 1f, 1f));
					g.fillRect(x0, y0, x1 - x0, y1 - y0);
				}
			}
			g.setColor(Color.WHITE);
			g.drawLine(0, s * band, getWidth(), s * band);
			g.drawString(sources[s].getTitreAff(), 4, s * band + 14);
		}
		g.setColor(Color.WHITE);
		g.drawString(String.format(Locale.US, "%.1f - %.1f %s", sourceManager.getWindowMin(), sourceManager.getWindowMax(),
				sourceManager.getScanningUnit()), 4, getHeight() - 4);
		if (sourceManager.isCursorsVisible()) {
			int x = toPixel(sourceManager.getCursor());
			g.setColor(Color.BLACK);
			g.drawLine(x, 0, x, getHeight());
		}
	}
}
