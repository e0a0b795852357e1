/*
 * Builds a map from parameter id to configured value for one salvo. The constructor walks the
 * fixed tree from createDefault two levels deep, groups and then their parameters, and looks up
 * each leaf id in the configuration. getParameter then answers only from that map, so later
 * configuration changes are not seen.
 */
package fr.callarex.tools;

import fr.m2m.multi2000.m2kdata.ConfigurationDeControle;
import fr.callarex.reportingextend.NodeReporting;

import java.util.HashMap;
import java.util.Map;

/**
 * The acquisition parameters of one salvo, by parameter id. Their values are given by the
 * configuration under salvo.N.id.
 */
public class CivaSourceReporting {

	private final Map<String, String> parameters = new HashMap<>();

	/**
	 * Reads the value of every parameter of the tree for the salvo.
	 */
	public CivaSourceReporting(ConfigurationDeControle configuration, int numRafale) {
		// Only the children of each group become keys, never the group ids or the root id. A
		// missing salvo key makes getValeur throw, so construction fails instead of storing null.
		for (NodeReporting group : createDefault().getNodes()) {
			for (NodeReporting parameter : group.getNodes()) {
				// Example: salvo 1 with id gain reads the key salvo.1.gain.
				parameters.put(parameter.getId(), configuration.getValeur("salvo." + numRafale + "." + parameter.getId()));
			}
		}
	}

	/**
	 * @return the tree of the parameters (root, groups, parameters), nothing selected
	 */
	public static NodeReporting createDefault() {
		// A new tree is built on every call, and the constructor above uses one of its own.
		return new NodeReporting("root", "Acquisition parameters",
				new NodeReporting("pulser", "Pulser",
						new NodeReporting("voltage", "Voltage"),
						new NodeReporting("pulseWidth", "Pulse width")),
				new NodeReporting("receiver", "Receiver",
						new NodeReporting("gain", "Gain"),
						new NodeReporting("frequency", "Frequency")),
				new NodeReporting("gates", "Gates",
						new NodeReporting("gateStart", "Gate start"),
						new NodeReporting("gateWidth", "Gate width")));
	}

	/**
	 * @return the value of the parameter for this salvo
	 */
	public String getParameter(String id) {
		// Returns null for any id that is not a leaf of the tree.
		return parameters.get(id);
	}
}
