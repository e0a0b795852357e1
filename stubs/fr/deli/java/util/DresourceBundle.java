/*
 * Stand-in for the maker's general library (fr.deli): a resource bundle read from the
 * .properties file named after a class. Written from its callers in this program.
 */
package fr.deli.java.util;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Texts of a class, read from the .properties file that bears its name.
 */
public class DresourceBundle {

	private final ResourceBundle bundle;

	private DresourceBundle(ResourceBundle bundle) {
		this.bundle = bundle;
	}

	/**
	 * @param c the class whose .properties file is read
	 * @return the texts of the class
	 */
	public static DresourceBundle getBundle(Class<?> c) {
		return new DresourceBundle(ResourceBundle.getBundle(c.getName(), Locale.ROOT, c.getClassLoader()));
	}

	public String getString(String key) {
		return bundle.getString(key);
	}
}
