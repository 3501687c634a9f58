/*
 * Loads the plugin's main settings from config.yml into static fields, which the rest of the
 * plugin reads through static getters. createIfNotExist adds a default for every key, copies any
 * missing keys into the file, and saves it with an explanatory header. It then reads each key
 * back, so it must run before the getters return file values. Until then the getters return the
 * field initializers, which match those defaults.
 */
package de.altafen.chatprotect.io;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.YamlConfiguration;

public class ConfigMain {
	private static final File FILE = new File(System.getProperty("user.dir") + "/plugins/ChatProtect/config.yml");
	private static boolean disableAdvertisment = true;
	private static boolean disableCaps = true;
	private static boolean disableSwearwords = true;
	private static boolean disableSpam = true;
	private static String punishment = "none";
	/**
	 * 900 seconds is 15 minutes; MessageInspector multiplies it by 1000 to get the ban expiry.
	 */
	private static int tempbanDurationSeconds = 900;
	private static boolean hidePlugins = true;
	private static boolean hideServerVersion = true;

	public static void createIfNotExist() {
		// A missing file yields an empty configuration, so every key then comes from the defaults
		// below.
		YamlConfiguration config = YamlConfiguration.loadConfiguration(FILE);
		config.addDefault("disableAdvertisment", true);
		config.addDefault("disableCaps", true);
		config.addDefault("disableSwearwords", true);
		config.addDefault("disableSpam", true);
		config.addDefault("punishment", "none");
		config.addDefault("tempbanDurationSeconds", 900);
		config.addDefault("hidePlugins", true);
		// This key is spelled with a lower-case v, and the read below uses the same spelling.
		config.addDefault("hideServerversion", true);
		config.options().copyDefaults(true);
		config.options().header("ChatProtect\nPlugin by SampleAuthor\n\nexamples:\nadvertisment: example.net\ncaps: EXAMPLE!\n\npunishment:\nban: ban the player from the server\ntempban: ban the player for x seconds from the server\nkick: kick the player from the server\nnone: do nothing");
		try {
			config.save(FILE);
		} catch (IOException e) {
			e.printStackTrace();
		}

		// These reads run even if saving failed, using the in-memory values merged with the
		// defaults.
		disableAdvertisment = config.getBoolean("disableAdvertisment");
		disableCaps = config.getBoolean("disableCaps");
		disableSwearwords = config.getBoolean("disableSwearwords");
		disableSpam = config.getBoolean("disableSpam");
		punishment = config.getString("punishment");
		tempbanDurationSeconds = config.getInt("tempbanDurationSeconds");
		hidePlugins = config.getBoolean("hidePlugins");
		hideServerVersion = config.getBoolean("hideServerversion");
	}

	public static boolean isDisableAdvertisment() {
		return disableAdvertisment;
	}

	public static boolean isDisableCaps() {
		return disableCaps;
	}

	public static boolean isDisableSwearwords() {
		return disableSwearwords;
	}

	public static boolean isDisableSpam() {
		return disableSpam;
	}

	public static String getPunishment() {
		return punishment;
	}

	public static int getTempbanDurationSeconds() {
		return tempbanDurationSeconds;
	}

	public static boolean isHidePlugins() {
		return hidePlugins;
	}

	public static boolean isHideServerVersion() {
		return hideServerVersion;
	}
}
