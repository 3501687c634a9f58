/*
 * Stand-in for the server's API and for the Minecraft server itself: the online players, the
 * plug-in's commands, listeners and tasks, and the ban list.
 */
package org.bukkit;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
	private final Map<String, Player> players = new LinkedHashMap<String, Player>();
	/**
	 * The declared commands under their names and aliases, lower-cased.
	 */
	private final Map<String, Command> commands = new HashMap<String, Command>();
	private final BanList banList = new BanList();
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();

	public Collection<Player> getOnlinePlayers() {
		return players.values();
	}

	public void broadcastMessage(String message) {
		for (Player player : players.values()) {
			player.sendMessage(message);
		}
	}

	public BanList getBanList(BanList.Type type) {
		return banList;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public Command getPluginCommand(String name) {
		return commands.get(name.toLowerCase());
	}
}
