/*
 * Stand-in for the server's API and for the Minecraft server itself: the online players, the
 * plug-in's commands, listeners and tasks, and the ban list. It loads the plug-in that plugin.yml
 * names, and its console (standard input, a line each) lets players join, chat and type commands:
 *
 *   join NAME [PERMISSION ...]    NAME joins with those permissions
 *   NAME TEXT                     online player NAME types TEXT ("/..." is a command, else chat)
 *   stop                          disables the plug-in and ends (so does end of input)
 */
package org.bukkit;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {
	private final Map<String, Player> players = new LinkedHashMap<String, Player>();
	/**
	 * The declared commands under their names and aliases, lower-cased.
	 */
	private final Map<String, Command> commands = new HashMap<String, Command>();
	private final BanList banList = new BanList();
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();

	public static void main(String[] args) throws Exception {
		new Server().run(new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)));
	}

	/**
	 * Loads and enables the plug-in, runs the console's lines, each followed by the tasks it
	 * queued, and disables the plug-in at "stop" or the end of input.
	 */
	public void run(BufferedReader console) throws Exception {
		Bukkit.setServer(this);
		JavaPlugin plugin = load();
		plugin.onLoad();
		plugin.onEnable();
		String line;
		while ((line = console.readLine()) != null && !line.trim().equals("stop")) {
			if (!line.isBlank()) {
				handle(line.trim());
				scheduler.runTasks();
			}
		}
		plugin.onDisable();
	}

	@SuppressWarnings("unchecked")
	private JavaPlugin load() throws ReflectiveOperationException {
		Map<String, Object> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
		Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) description.get("commands");
		for (Map.Entry<String, Map<String, Object>> entry : declared.entrySet()) {
			Command command = new Command(entry.getKey());
			commands.put(entry.getKey().toLowerCase(), command);
			for (String alias : (List<String>) entry.getValue().getOrDefault("aliases", List.of())) {
				commands.put(alias.toLowerCase(), command);
			}
		}
		return (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
	}

	private void handle(String line) throws ReflectiveOperationException {
		String[] words = line.split(" ", 2);
		String text = words.length > 1 ? words[1] : "";
		Player player = players.get(words[0]);
		if (words[0].equals("join") && !text.isEmpty()) {
			List<String> join = Arrays.asList(text.split(" "));
			BanList.Entry ban = banList.getBanEntry(join.get(0));
			if (ban != null) {
				System.out.println(join.get(0) + " is banned: " + ChatColor.stripColor(ban.reason()));
			} else {
				players.put(join.get(0), new Player(join.get(0), join.subList(1, join.size())));
			}
		} else if (player == null) {
			System.out.println(words[0] + " is not online");
		} else if (text.startsWith("/")) {
			PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(player, text);
			pluginManager.callEvent(event);
			if (event.isCancelled()) {
				return;
			}
			String[] typed = text.substring(1).split(" ");
			Command command = getPluginCommand(typed[0]);
			if (command == null) {
				player.sendMessage("Unknown command.");
			} else {
				command.execute(player, typed[0], Arrays.copyOfRange(typed, 1, typed.length));
			}
		} else {
			AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, text);
			pluginManager.callEvent(event);
			if (!event.isCancelled()) {
				broadcastMessage("<" + player.getName() + "> " + text);
			}
		}
	}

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
