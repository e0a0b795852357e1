/*
 * Stand-in for the maker's general library (fr.deli): the tabbed pane of the acquisition screens,
 * here a plain JTabbedPane. Written from its callers in this program.
 */
package fr.deli.javax.swing;

import javax.swing.JTabbedPane;

/**
 * Tabbed pane of the acquisition screens.
 */
public class DJTabbedPaneWithPopupMenu extends JTabbedPane {
	private static final long serialVersionUID = 1L;
}
