/*
 * Plugin entry point: on enable it prepares the swearword file and the main config, then wires up
 * the command executors and the chat and command listeners. PREFIX, globalMute, spy and
 * mutedPlayers are public static, so other classes can read and change them without holding the
 * plugin instance.
 */
package de.altafen.chatprotect.main;

import de.altafen.chatprotect.commands.CmdChatProtect;
import de.altafen.chatprotect.commands.CmdClearChat;
import de.altafen.chatprotect.commands.CmdCmdSpy;
import de.altafen.chatprotect.commands.CmdGlobalMute;
import de.altafen.chatprotect.commands.CmdMute;
import de.altafen.chatprotect.events.EventChat;
import de.altafen.chatprotect.events.EventCommand;
import de.altafen.chatprotect.io.ConfigList;
import de.altafen.chatprotect.io.ConfigMain;

import java.util.ArrayList;
import java.util.UUID;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
	public static final String PREFIX = ChatColor.DARK_GRAY + "[" + ChatColor.RED + "ChatProtect" + ChatColor.DARK_GRAY + "] " + ChatColor.GRAY;
	public static boolean globalMute = false;
	public static ArrayList<Player> spy = new ArrayList<Player>();
	public static ArrayList<UUID> mutedPlayers = new ArrayList<UUID>();

	@Override
	public void onEnable() {
		System.out.println("[ChatProtect] Plugin enabled.");
		// config
		ConfigList.createConfigIfNotExist();
		ConfigList.readContent();
		ConfigMain.createIfNotExist();
		// commands
		registerCommands();
		// events
		registerEvents();
		super.onEnable();
	}

	@Override
	public void onDisable() {
		System.out.println("[ChatProtect] Plugin disabled.");
		super.onDisable();
	}

	@Override
	public void onLoad() {
		System.out.println("[ChatProtect] Plugin loaded.");
		super.onLoad();
	}

	private void registerCommands() {
		// getCommand returns null for a name that is not declared in the plugin description, so
		// each name here needs a matching entry there.
		getCommand("clearchat").setExecutor(new CmdClearChat(this));
		getCommand("globalmute").setExecutor(new CmdGlobalMute());
		getCommand("chatprotect").setExecutor(new CmdChatProtect());
		getCommand("cmdspy").setExecutor(new CmdCmdSpy());
		getCommand("mute").setExecutor(new CmdMute(this));
	}

	private void registerEvents() {
		getServer().getPluginManager().registerEvents(new EventChat(this), this);
		getServer().getPluginManager().registerEvents(new EventCommand(), this);
	}
}
