/*
 * Builds the acquisition panel. Each "screen." value of the configuration becomes a tab whose
 * ModelView paints the chosen sources, and a tool bar on top carries the report action of the
 * active setting's control. The tab pane is exposed so that report code can walk the tabs.
 */
package fr.callarex.acquisitionviewer;

import fr.deli.javax.swing.DJTabbedPaneWithPopupMenu;
import fr.m2m.multi2000.m2kdata.ConfigurationDeControle;
import fr.callarex.sourcemanager.Source;
import fr.callarex.sourcemanager.SourceManager;
import fr.callarex.sourcemanagerextend.ModelView;

import java.awt.BorderLayout;
import java.util.Arrays;

import javax.swing.JPanel;
import javax.swing.JToolBar;

/**
 * Acquisition editor: one tab per configured screen, and a tool bar with the report button.
 */
public class ResultatAcquisitionEditor extends JPanel {
	private static final long serialVersionUID = 1L;

	private final DJTabbedPaneWithPopupMenu screenPanes = new DJTabbedPaneWithPopupMenu();

	public ResultatAcquisitionEditor(ConfigurationDeControle configuration, SourceManager sourceManager) {
		super(new BorderLayout());
		Source[] sources = sourceManager.getSources();
		for (String screen : configuration.getValeurs("screen.")) {
			// title;indexes of the sources shown
			String[] def = screen.split(";");
			// Each index is trimmed and looked up in the source manager's array, so "Top;0, 2"
			// shows sources 0 and 2. The last index is the integral source. An index out of range,
			// or one that is not a number, throws here.
			Source[] shown = Arrays.stream(def[1].split(",")).map(i -> sources[Integer.parseInt(i.trim())]).toArray(Source[]::new);
			screenPanes.addTab(def[0], new ModelView(sourceManager, shown));
		}
		JToolBar toolBar = new JToolBar();
		toolBar.add(configuration.getReglageActif().getControle().getControlReporting().getActionPDFDialogNew());
		add(toolBar, BorderLayout.NORTH);
		add(screenPanes, BorderLayout.CENTER);
	}

	public DJTabbedPaneWithPopupMenu getScreenPanes() {
		return screenPanes;
	}
}
