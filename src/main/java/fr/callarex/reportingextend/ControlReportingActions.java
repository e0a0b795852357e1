/*
 * Holds the one resource bundle for the report texts; the private constructor keeps the class from
 * being instantiated.
 */
package fr.callarex.reportingextend;

import fr.deli.java.util.DresourceBundle;

/**
 * Texts of the report screen and of the report dialog.
 */
public class ControlReportingActions {

	public static final DresourceBundle res = DresourceBundle.getBundle(ControlReportingActions.class);

	private ControlReportingActions() {
	}
}
