/*
 * Keeps the swearword list in a plain text file under the server's working directory.
 * createConfigIfNotExist seeds the file with one word, readContent loads it into a static list
 * with one entry per line, and getContent hands that list to callers.
 */
package de.altafen.chatprotect.io;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

public class ConfigList {
	private static final File FILE = new File(System.getProperty("user.dir") + "/plugins/ChatProtect/swearwords.txt");
	private static ArrayList<String> content = new ArrayList<String>();

	public static void createConfigIfNotExist() {
		if (!FILE.exists()) {
			try {
				// create file
				FILE.getParentFile().mkdirs();
				FILE.createNewFile();
				BufferedWriter writer = new BufferedWriter(new FileWriter(FILE));
				writer.write("fool");
				writer.flush();
				writer.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public static void readContent() {
		// Clearing first makes a reload replace the list rather than append to it. If reading
		// fails midway, the lines read so far stay in the list.
		content.clear();
		String line = "";
		try {
			BufferedReader reader = new BufferedReader(new FileReader(FILE.getAbsolutePath()));
			while ((line = reader.readLine()) != null) {
				content.add(line);
			}
			reader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public ArrayList<String> getContent() {
		// Returns the shared static list itself, so every instance sees the same entries.
		return content;
	}
}
