/*
 * Stand-in for the server's API: the server's list of banned names, each with a reason and an
 * expiry (none: the ban never ends).
 */
package org.bukkit;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import net.md_5.bungee.api.ChatColor;

public class BanList {
	public enum Type {
		NAME
	}

	public record Entry(String reason, Date expires) {
	}

	private final Map<String, Entry> bans = new HashMap<String, Entry>();

	public void addBan(String target, String reason, Date expires, String source) {
		bans.put(target, new Entry(reason, expires));
		System.out.println(target + " was banned: " + ChatColor.stripColor(reason) + " until " + (expires == null ? "forever" : expires.toInstant()));
	}

	/**
	 * The ban that holds now for that name, or null when there is none or it has expired.
	 */
	public Entry getBanEntry(String target) {
		Entry entry = bans.get(target);
		return entry == null || entry.expires() == null || entry.expires().after(new Date()) ? entry : null;
	}
}
