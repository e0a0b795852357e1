/*
 * Holds the control configuration and the acquisition. The device type is not stored but read from
 * the configuration on every call.
 */
package fr.m2m.multi2000.m2kdata;

/**
 * Data of the program: the device, the control configuration and the acquisition.
 */
public class M2kData {

	private final ConfigurationDeControle configurationDeControle;
	private final Acquisition acquisition;

	public M2kData(ConfigurationDeControle configurationDeControle, Acquisition acquisition) {
		this.configurationDeControle = configurationDeControle;
		this.acquisition = acquisition;
	}

	/**
	 * @return the device type (typeAppareil of the configuration)
	 */
	public int getTypeAppareil() {
		// A missing key throws IllegalArgumentException, and a value that is not an integer throws
		// NumberFormatException.
		return Integer.parseInt(configurationDeControle.getValeur("typeAppareil"));
	}

	/**
	 * @return the version of the program
	 */
	public String getVersionStr() {
		// A constant, not read from the configuration.
		return "1.0.0";
	}

	public ConfigurationDeControle getConfigurationDeControle() {
		return configurationDeControle;
	}

	public Acquisition getAcquisition() {
		return acquisition;
	}
}
