/*
 * Gives report code a single shared access point to the salvo parameters, read from the main
 * window's configuration as the first control zone of the active setting's control.
 */
package fr.callarex.reportingextend;

import fr.m2m.multi2000.m2kdata.ControleZone;
import fr.callarex.application.M2k;

/**
 * Asks the acquisition for the parameters of the salvos.
 */
public class ManagerRPC {

	/** Who is asked */
	public enum TypeRPC {
		acquisitionRPC
	}

	private static final ManagerRPC instance = new ManagerRPC();

	private ManagerRPC() {
	}

	public static ManagerRPC getInstance() {
		return instance;
	}

	/**
	 * @return the control zone of the active setting, which holds the parameters of each salvo
	 */
	public ControleZone getRafaleParametersCiva(TypeRPC type) {
		// Looked up anew on every call, so a change of active setting is seen at once.
		return M2k.getIhmStatic().getM2kData().getConfigurationDeControle().getReglageActif().getControle().getControleZones(0);
	}
}
