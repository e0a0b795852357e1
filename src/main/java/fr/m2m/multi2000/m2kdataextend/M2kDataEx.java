/*
 * Adds a reader for the device serial number to M2kData, taken from the trimmed deviceId key.
 */
package fr.m2m.multi2000.m2kdataextend;

import fr.m2m.multi2000.m2kdata.Acquisition;
import fr.m2m.multi2000.m2kdata.ConfigurationDeControle;
import fr.m2m.multi2000.m2kdata.M2kData;

/**
 * Data of the program with the device identity.
 */
public class M2kDataEx extends M2kData {

	public M2kDataEx(ConfigurationDeControle configurationDeControle, Acquisition acquisition) {
		super(configurationDeControle, acquisition);
	}

	/**
	 * @return the serial number of the device (deviceId of the configuration)
	 */
	public String getDeviceIdFromConfig() {
		// Read on every call. A missing key throws IllegalArgumentException.
		return getConfigurationDeControle().getValeur("deviceId");
	}
}
