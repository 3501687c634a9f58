/*
 * Stand-in for the server's API: how a YamlConfiguration is saved.
 */
package org.bukkit.configuration.file;

public class YamlConfigurationOptions {
	boolean copyDefaults;
	String header;

	/**
	 * When true, save writes the defaults of the keys that the file lacks.
	 */
	public YamlConfigurationOptions copyDefaults(boolean copyDefaults) {
		this.copyDefaults = copyDefaults;
		return this;
	}

	/**
	 * Written above the keys as "# " comment lines.
	 */
	public YamlConfigurationOptions header(String header) {
		this.header = header;
		return this;
	}
}
