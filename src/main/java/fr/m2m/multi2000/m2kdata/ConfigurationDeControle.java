/*
 * Wraps the control properties and builds the control model from them during construction. It
 * reads the salvo names, creates one CivaSourceReporting per salvo and resolves the report
 * templates folder. These are combined into a Reglage, a Controle and a single ControleZone. Every
 * read goes through the strict getValeur, so a file with a missing key fails while it is being
 * constructed.
 */
package fr.m2m.multi2000.m2kdata;

import fr.callarex.reportingextend.ControlReportingEx;
import fr.callarex.sourcemanagerrextend.SourceManagerREx;
import fr.callarex.tools.CivaSourceReporting;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * Control configuration, read from a properties file. Every key is given: none has a default.
 */
public class ConfigurationDeControle {

	private final Properties valeurs;
	private final SourceManagerREx sourceManagerR;
	private final Reglage reglageActif;

	/**
	 * @param valeurs the keys of the file
	 * @param dossier folder of the file, from which relative paths start
	 */
	public ConfigurationDeControle(Properties valeurs, File dossier) {
		// valeurs must be set first, because the following lines read through getValeur.
		// CivaSourceReporting also reads from this object before the constructor has finished.
		this.valeurs = valeurs;
		// Example: "Root;Cap" gives two names, hence salvos 0 and 1; split also drops a trailing
		// empty name.
		sourceManagerR = new SourceManagerREx(getValeur("salvos").split(";"));
		CivaSourceReporting[] rafales = new CivaSourceReporting[sourceManagerR.getRafalesName().length];
		for (int i = 0; i < rafales.length; i++) {
			// Salvo i reads the keys salvo.i.*, numbered from 0 in the order the salvos are
			// listed.
			rafales[i] = new CivaSourceReporting(this, i);
		}
		// A relative templates path is resolved against the folder of the properties file.
		File templates = new File(dossier, getValeur("report.templates"));
		reglageActif = new Reglage(new Controle(new ControleZone(rafales), new ControlReportingEx(templates)));
	}

	/**
	 * @return the value of the key, trimmed
	 * @throws IllegalArgumentException when the key is missing
	 */
	public String getValeur(String cle) {
		String valeur = valeurs.getProperty(cle);
		if (valeur == null) {
			throw new IllegalArgumentException("Missing key in the control configuration: " + cle);
		}
		// Example: " 19 " gives "19", which the Integer.parseInt call in M2kData accepts.
		return valeur.trim();
	}

	/**
	 * @return the values of the keys prefix0, prefix1... up to the first missing one
	 */
	public List<String> getValeurs(String prefix) {
		List<String> liste = new ArrayList<>();
		// Stops at the first gap: with only measure.0 and measure.2 present, just measure.0 is
		// returned. containsKey ignores the defaults of the Properties object, unlike getProperty.
		for (int i = 0; valeurs.containsKey(prefix + i); i++) {
			liste.add(getValeur(prefix + i));
		}
		return liste;
	}

	public Reglage getReglageActif() {
		return reglageActif;
	}

	public SourceManagerREx getSourceManagerR() {
		return sourceManagerR;
	}
}
