/*
 * Stand-in for the maker's general library (fr.m2m.lib): a progress dialog with a Stop button.
 * Written from its callers in this program.
 */
package fr.m2m.lib.tools.m2mdialog;

import java.awt.BorderLayout;
import java.awt.Window;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

/**
 * Progress of a long work, which the user may ask to stop. Made on the Swing thread; the work
 * updates it from its own thread.
 */
public class M2mDialogProgress extends JDialog {
	private static final long serialVersionUID = 1L;

	private final JProgressBar progressBar = new JProgressBar();
	private volatile boolean stopWanted;

	public M2mDialogProgress(Window owner, String title) {
		super(owner, title);
		JButton stop = new JButton("Stop");
		stop.addActionListener(e -> stopWanted = true);
		progressBar.setStringPainted(true);
		add(progressBar, BorderLayout.CENTER);
		add(stop, BorderLayout.SOUTH);
		setSize(320, 100);
		setLocationRelativeTo(owner);
		setVisible(true);
	}

	public boolean isStopWanted() {
		return stopWanted;
	}

	public void setMaximum(int maximum) {
		SwingUtilities.invokeLater(() -> progressBar.setMaximum(maximum));
	}

	public void addValue(int done) {
		SwingUtilities.invokeLater(() -> progressBar.setValue(progressBar.getValue() + done));
	}
}
