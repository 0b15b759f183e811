/*
 * Adds typed reads over Properties that fall back to a default when the key is absent or its value
 * cannot be parsed.
 */
package app.util2;

import java.util.Properties;

public class ExtendedProperties extends Properties {

	public Boolean getBoolean(String key, boolean defaultValue) {
		try {
			// Any stored value other than "true", ignoring case, reads as false.
			return this.getProperty(key, defaultValue + "").equalsIgnoreCase("true");
		} catch (Exception e) {
			return defaultValue;
		}
	}

	public Integer getInt(String key, int defaultValue) {
		try {
			return Integer.parseInt(this.getProperty(key, defaultValue + ""));
		} catch (Exception e) {
			return defaultValue;
		}
	}
}
