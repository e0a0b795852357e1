/*
 * Holds the salvo names as given. The array itself is returned, not a copy, and its length is the
 * salvo count that ConfigurationDeControle builds on.
 */
package fr.callarex.sourcemanagerrextend;

/**
 * The salvos (rafales) of the control.
 */
public class SourceManagerREx {

	private final String[] rafalesName;

	public SourceManagerREx(String[] rafalesName) {
		this.rafalesName = rafalesName;
	}

	public String[] getRafalesName() {
		return rafalesName;
	}
}
