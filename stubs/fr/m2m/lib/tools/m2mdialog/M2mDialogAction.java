/*
 * Stand-in for the maker's general library (fr.m2m.lib): a dialog of options built from the
 * controls that its action listeners make. Written from its callers in this program.
 */
package fr.m2m.lib.tools.m2mdialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTree;
import javax.swing.SpinnerNumberModel;

/**
 * Dialog showing an editor and the control of each action listener.
 */
public class M2mDialogAction extends JDialog {
	private static final long serialVersionUID = 1L;

	/**
	 * @param editor shown first, may be null
	 * @param actions each makes one control
	 */
	public M2mDialogAction(Window owner, String title, Component editor, ActionListenerAdvanced[] actions) {
		super(owner, title);
		Box box = Box.createVerticalBox();
		if (editor != null) {
			box.add(editor);
		}
		for (ActionListenerAdvanced action : actions) {
			box.add(action.createComponent());
		}
		JButton ok = new JButton("OK");
		ok.addActionListener(e -> dispose());
		add(box, BorderLayout.CENTER);
		add(ok, BorderLayout.SOUTH);
		pack();
		setLocationRelativeTo(owner);
	}

	/**
	 * Makes a control that shows a value and writes it back when it changes.
	 */
	public static abstract class ActionListenerAdvanced implements ActionListener {
		protected abstract JComponent createComponent();
	}

	/**
	 * Check box of a boolean value.
	 */
	public static abstract class CheckBoxActionListener extends ActionListenerAdvanced {
		private final String name;
		private final String label;
		private JCheckBox checkBox;

		public CheckBoxActionListener(String name, String label) {
			this.name = name;
			this.label = label;
		}

		protected abstract boolean getValueSource();

		protected abstract void setValueSource(boolean value);

		@Override
		protected JComponent createComponent() {
			checkBox = new JCheckBox(label, getValueSource());
			checkBox.setName(name);
			checkBox.addActionListener(this);
			return checkBox;
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			setValueSource(checkBox.isSelected());
		}
	}

	/**
	 * Spinner of a number.
	 */
	public static abstract class SpinnerActionListener extends ActionListenerAdvanced {
		private final SpinnerNumberModel model;
		private final String label;
		private final String unit;

		public SpinnerActionListener(SpinnerNumberModel model, String label, String unit) {
			this.model = model;
			this.label = label;
			this.unit = unit;
		}

		protected abstract Object getValueSource();

		protected abstract void setValueSource(Object value);

		@Override
		protected JComponent createComponent() {
			model.setValue(getValueSource());
			JSpinner spinner = new JSpinner(model);
			spinner.addChangeListener(e -> actionPerformed(null));
			JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
			panel.add(new JLabel(label));
			panel.add(spinner);
			panel.add(new JLabel(unit));
			return panel;
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			setValueSource(model.getValue());
		}
	}

	/**
	 * Tree that edits its nodes itself, shown in a large scrolled area.
	 */
	public static abstract class LargeTreeActionListener extends ActionListenerAdvanced {

		protected abstract JTree createJComponent();

		@Override
		protected JComponent createComponent() {
			JScrollPane pane = new JScrollPane(createJComponent());
			pane.setPreferredSize(new Dimension(350, 250));
			return pane;
		}

		@Override
		public void actionPerformed(ActionEvent e) {
		}
	}
}
