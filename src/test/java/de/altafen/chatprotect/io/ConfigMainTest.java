/*
 * Runs ConfigMain.createIfNotExist on a config.yml that already sets punishment and hidePlugins.
 * The saved file must gain the header and the missing defaults while keeping those two values, and
 * the getters must read them back.
 */
package de.altafen.chatprotect.io;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

public class ConfigMainTest {

	@Test
	public void writesHeaderAndDefaultsAndKeepsTheValuesAlreadySet() throws Exception {
		File file = new File("plugins/ChatProtect/config.yml");
		file.getParentFile().mkdirs();
		Files.writeString(file.toPath(), "punishment: kick\nhidePlugins: false\n");

		ConfigMain.createIfNotExist();

		String text = Files.readString(file.toPath());
		assertTrue(text.startsWith("# ChatProtect\n# Plugin by SampleAuthor\n"), text);
		// Each key is wrapped in newlines so it matches only as a whole line.
		for (String line : new String[] { "punishment: kick", "hidePlugins: false", "disableAdvertisment: true", "disableCaps: true", "disableSwearwords: true", "disableSpam: true", "tempbanDurationSeconds: 900", "hideServerversion: true" }) {
			assertTrue(text.contains("\n" + line + "\n"), line);
		}
		assertEquals("kick", ConfigMain.getPunishment());
		assertFalse(ConfigMain.isHidePlugins());
		assertTrue(ConfigMain.isHideServerVersion());
		assertEquals(900, ConfigMain.getTempbanDurationSeconds());
	}
}
