/*
 * Stand-in for the server's API: the base of a plug-in's main class.
 */
package org.bukkit.plugin.java;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;

public abstract class JavaPlugin {
	public void onLoad() {
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public Server getServer() {
		return Bukkit.getServer();
	}

	/**
	 * A command declared in plugin.yml, found by name or alias; null for any other name.
	 */
	public Command getCommand(String name) {
		return getServer().getPluginCommand(name);
	}
}
