/*
 * Starts the program from a properties file. It loads the file, then on the Swing thread builds
 * the configuration, source manager, analysis manager and acquisition data and opens the main
 * window; after that it starts the remote server on the configured port. The window keeps itself
 * in a static field, so report code reaches the data and the source manager through getIhmStatic.
 * The Acquisition button places the acquisition editor in the centre of the frame.
 */
package fr.callarex.application;

import fr.m2m.multi2000.analyseextend.AnalyseEx;
import fr.m2m.multi2000.analysemanager.AnalyseManager;
import fr.m2m.multi2000.m2kdata.Acquisition;
import fr.m2m.multi2000.m2kdata.ConfigurationDeControle;
import fr.m2m.multi2000.m2kdata.M2kData;
import fr.m2m.multi2000.m2kdataextend.M2kDataEx;
import fr.m2m.multi2000.remote.RemoteServer;
import fr.m2m.multi2000.remote.ReportAction;
import fr.callarex.acquisitionextend.ResultatAcquisitionEx;
import fr.callarex.sourcemanager.SourceManager;

import java.awt.BorderLayout;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

/**
 * Main window of the program. Started with the path of the control configuration.
 */
public class M2k extends JFrame {
	private static final long serialVersionUID = 1L;

	/**
	 * Set by the constructor, so the last window built is the one returned.
	 */
	private static M2k ihmStatic;

	private final M2kDataEx m2kData;
	private final SourceManager sourceManager;
	private final JButton buttonAcqui = new JButton("Acquisition");
	/**
	 * Volatile because other threads read it through getMenuActif while the Swing thread writes
	 * it.
	 */
	private volatile JButton menuActif;

	public M2k(String title, M2kDataEx m2kData, SourceManager sourceManager) {
		super(title);
		ihmStatic = this;
		this.m2kData = m2kData;
		this.sourceManager = sourceManager;
		JToolBar toolBar = new JToolBar();
		toolBar.add(buttonAcqui);
		buttonAcqui.addActionListener(e -> {
			menuActif = buttonAcqui;
			// showEditor always returns the same editor, so repeated clicks put back one panel
			// instead of stacking new ones.
			add(m2kData.getAcquisition().getResultatAcquisition().showEditor(), BorderLayout.CENTER);
			// Adding to a frame that is already visible does not lay it out again; revalidate and
			// repaint make the editor appear.
			revalidate();
			repaint();
		});
		add(toolBar, BorderLayout.NORTH);
		setDefaultCloseOperation(EXIT_ON_CLOSE);
		setSize(1000, 700);
	}

	/**
	 * @param args the path of the control configuration file
	 */
	public static void main(String[] args) throws Exception {
		// Made absolute so that getParentFile gives the configuration's folder even for a bare
		// file name.
		File file = new File(args[0]).getAbsoluteFile();
		Properties properties = new Properties();
		try (InputStream in = new FileInputStream(file)) {
			properties.load(in);
		}
		// invokeAndWait returns only after the window is built, so ihmStatic is already set when
		// the port line below reads it.
		SwingUtilities.invokeAndWait(() -> {
			ConfigurationDeControle configuration = new ConfigurationDeControle(properties, file.getParentFile());
			SourceManager sourceManager = new SourceManager(configuration);
			new AnalyseManager(new AnalyseEx(configuration, sourceManager));
			Acquisition acquisition = new Acquisition(new ResultatAcquisitionEx(configuration, sourceManager));
			new M2k(file.getName(), new M2kDataEx(configuration, acquisition), sourceManager).setVisible(true);
		});
		int port = Integer.parseInt(ihmStatic.m2kData.getConfigurationDeControle().getValeur("remote.port"));
		new RemoteServer(port, new ReportAction()).start();
	}

	public static M2k getIhmStatic() {
		return ihmStatic;
	}

	public M2kData getM2kData() {
		return m2kData;
	}

	public SourceManager getSourceManager() {
		return sourceManager;
	}

	/**
	 * @return the active menu button, null until a menu is opened
	 */
	public JButton getMenuActif() {
		return menuActif;
	}

	public JButton getButtonAcqui() {
		return buttonAcqui;
	}
}
