/*
 * Stand-in for the maker's general library (fr.m2m.javax.swing): the panel of its screens, here a
 * plain JPanel. Written from its callers in this program.
 */
package fr.m2m.javax.swing;

import java.awt.LayoutManager;

import javax.swing.JPanel;

/**
 * Panel of the program's screens.
 */
public class M2mJPanel extends JPanel {
	private static final long serialVersionUID = 1L;

	public M2mJPanel() {
	}

	public M2mJPanel(LayoutManager layout) {
		super(layout);
	}
}
