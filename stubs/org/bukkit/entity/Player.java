/*
 * Stand-in for the server's API: an online player, with the permissions given at join and the
 * messages received, each printed to the console as "[NAME] MESSAGE".
 */
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.UUID;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {
	private final String name;
	private final Collection<String> permissions;
	private final List<String> messages = new ArrayList<String>();

	public Player(String name, Collection<String> permissions) {
		this.name = name;
		this.permissions = permissions;
	}

	public String getName() {
		return name;
	}

	/**
	 * As on an offline-mode server, the UUID comes from the name, so it is the same at every join.
	 */
	public UUID getUniqueId() {
		return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
	}

	public boolean hasPermission(String permission) {
		return permissions.contains(permission);
	}

	public void sendMessage(String message) {
		for (String line : ChatColor.stripColor(message).split("\n")) {
			messages.add(line);
			System.out.println("[" + name + "] " + line);
		}
	}

	public List<String> getMessages() {
		return messages;
	}

	public void kickPlayer(String message) {
		Bukkit.getServer().getOnlinePlayers().remove(this);
		System.out.println(name + " was kicked: " + ChatColor.stripColor(message));
	}
}
