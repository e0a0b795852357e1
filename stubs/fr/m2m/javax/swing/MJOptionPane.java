/*
 * Stand-in for the maker's general library (fr.m2m.javax.swing): the message boxes, here those of
 * JOptionPane. Written from its callers in this program.
 */
package fr.m2m.javax.swing;

import javax.swing.JOptionPane;

/**
 * Message boxes of the program.
 */
public class MJOptionPane extends JOptionPane {
	private static final long serialVersionUID = 1L;
}
