/*
 * Decides whether a chat message may pass and punishes the sender when it may not. isMessageOkay
 * runs four checks in a fixed order: swearwords, advertising, capitals, then repeats. It stops at
 * the first check that hits and is enabled in ConfigMain, then applies the configured punishment.
 * The swearword check reads the static list that ConfigList loaded at startup. The repeat check
 * keeps each player's last message in a static map shared by all instances.
 */
package de.altafen.chatprotect.security;

import de.altafen.chatprotect.io.ConfigList;
import de.altafen.chatprotect.io.ConfigMain;
import de.altafen.chatprotect.main.Main;

import java.util.ArrayList;
import java.util.Date;
import java.util.WeakHashMap;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.BanList;
import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class MessageInspector {
	private Main main;
	private static WeakHashMap<Player, String> messages = new WeakHashMap<Player, String>();
	/**
	 * Holds the reason from the latest call; an empty string means the message passed.
	 */
	private String reason;

	public MessageInspector(Main main) {
		this.main = main;
	}

	public boolean isMessageOkay(String msg, Player player) {
		reason = "";
		// Each detector runs before its config flag is tested. So isSpam still records the message
		// when spam blocking is off, but only if no earlier branch matched.
		if (containsMessageInsults(msg) && ConfigMain.isDisableSwearwords()) {
			reason = "Swearwords are not allowed.";
		} else if (containsMessageAdvertisment(msg) && ConfigMain.isDisableAdvertisment()) {
			reason = "Advertisment is not allowed.";
		} else if (containsMessageToManyUpperCaseLetters(msg) && ConfigMain.isDisableCaps()) {
			reason = "Too many upper-case letters are not allowed.";
		} else if (isSpam(msg, player) && ConfigMain.isDisableSpam()) {
			reason = "Spam is not allowed.";
		}

		if (!reason.isEmpty()) {
			if (ConfigMain.getPunishment().equalsIgnoreCase("ban")) {
				// runTask defers the kick and ban to the server's main thread on a later tick
				// instead of running them inside this call.
				Bukkit.getScheduler().runTask(this.main, new Runnable() {
					@Override
					public void run() {
						player.kickPlayer(ChatColor.RED + "You have been banned. Reason: " + reason);
						main.getServer().getBanList(BanList.Type.NAME).addBan(player.getName(), ChatColor.RED + reason, null, null);
					}
				});
			} else if (ConfigMain.getPunishment().equalsIgnoreCase("tempban")) {
				Bukkit.getScheduler().runTask(this.main, new Runnable() {
					@Override
					public void run() {
						player.kickPlayer(ChatColor.RED + "You have been temporarily banned. Reason: " + reason);
						// With the default 900 seconds, the expiry is now plus 900,000 ms, which
						// is 15 minutes; 1000L keeps the product in long arithmetic.
						main.getServer().getBanList(BanList.Type.NAME).addBan(player.getName(), ChatColor.RED + reason, new Date(System.currentTimeMillis() + 1000L * ConfigMain.getTempbanDurationSeconds()), null);
					}
				});
			} else if (ConfigMain.getPunishment().equalsIgnoreCase("kick")) {
				Bukkit.getScheduler().runTask(this.main, new Runnable() {
					@Override
					public void run() {
						player.kickPlayer(ChatColor.RED + "You have been kicked. Reason: " + reason);
					}
				});
			} else {
				// Any other punishment value, such as none, only tells the player the reason; the
				// message is still rejected.
				player.sendMessage(Main.PREFIX + ChatColor.RED + reason);
			}
			return false;
		}
		return true;
	}

	private boolean containsMessageToManyUpperCaseLetters(String msg) {
		int amount = 0;
		for (char c : msg.toCharArray()) {
			switch (c) {
			case 'A':
				amount++;
				break;
			case 'B':
				amount++;
				break;
			case 'C':
				amount++;
				break;
			case 'D':
				amount++;
				break;
			case 'E':
				amount++;
				break;
			case 'F':
				amount++;
				break;
			case 'G':
				amount++;
				break;
			case 'H':
				amount++;
				break;
			case 'I':
				amount++;
				break;
			case 'J':
				amount++;
				break;
			case 'K':
				amount++;
				break;
			case 'L':
				amount++;
				break;
			case 'M':
				amount++;
				break;
			case 'N':
				amount++;
				break;
			case 'O':
				amount++;
				break;
			case 'P':
				amount++;
				break;
			case 'Q':
				amount++;
				break;
			case 'R':
				amount++;
				break;
			case 'S':
				amount++;
				break;
			case 'T':
				amount++;
				break;
			case 'U':
				amount++;
				break;
			case 'V':
				amount++;
				break;
			case 'W':
				amount++;
				break;
			case 'X':
				amount++;
				break;
			case 'Y':
				amount++;
				break;
			case 'Z':
				amount++;
				break;
			default:
				break;
			}
		}
		// Counts only ASCII A to Z as a total, not as a share of the length. HELLO WORLD has 10
		// and is flagged, while a long message with 6 capitals passes.
		if (amount > 6) {
			return true;
		}
		return false;
	}

	private boolean containsMessageAdvertisment(String msg) {
		// These are plain substring matches anywhere in the lowercased text. So play.example.net
		// hits .net, and ok.to go hits .to.
		if (msg.toLowerCase().contains(".de") || msg.toLowerCase().contains(".com") || msg.toLowerCase().contains(".org") || msg.toLowerCase().contains(".net") || msg.toLowerCase().contains(".tk") || msg.toLowerCase().contains(".info") || msg.toLowerCase().contains(".eu") || msg.toLowerCase().contains(".biz") || msg.toLowerCase().contains(".us") || msg.toLowerCase().contains(".me") || msg.toLowerCase().contains(".to") || msg.toLowerCase().contains(".it") || msg.toLowerCase().contains(".fm") || msg.toLowerCase().contains(".tv") || msg.toLowerCase().contains(".uk") || msg.toLowerCase().contains(".ch") || msg.toLowerCase().contains(".at") || msg.toLowerCase().contains("http://") || msg.toLowerCase().contains("https://")) {
			return true;
		} else {
			return false;
		}
	}

	private boolean containsMessageInsults(String msg) {
		ArrayList<String> words = new ConfigList().getContent();
		for (String word : words) {
			// This is a case-insensitive substring match, so a listed word also hits inside longer
			// words.
			if (msg.toLowerCase().contains(word.toLowerCase())) {
				return true;
			}
		}
		return false;
	}

	private boolean isSpam(String msg, Player p) {
		// Entries are keyed by Player and dropped once that player object is gone.
		if (!messages.containsKey(p)) {
			messages.put(p, msg);
			return false;
		} else {
			// Only an exact repeat of the player's previous message counts. A different message
			// replaces the stored one, so the sequence A, B, A passes each time.
			if (messages.get(p).equals(msg)) {
				return true;
			} else {
				messages.put(p, msg);
				return false;
			}
		}
	}
}
