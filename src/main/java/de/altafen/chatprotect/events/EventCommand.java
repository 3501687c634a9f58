/*
 * Listens for every command a player types before it runs, and does two jobs. First it echoes the
 * raw command line to each player in the shared Main.spy collection. Then, when the ConfigMain
 * switches allow it, it blocks commands that would reveal the plugin list or the server version
 * for players without bypass or admin rights. A blocked command is cancelled and the player gets a
 * refusal.
 */
package de.altafen.chatprotect.events;

import de.altafen.chatprotect.io.ConfigMain;
import de.altafen.chatprotect.main.Main;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public class EventCommand implements Listener{

	@EventHandler
	public void onCommand(PlayerCommandPreprocessEvent e) {
		
		// Membership in the collection is not enough: each spy's permission is checked again on
		// every command, so a spy who has lost both permissions stops getting copies while still
		// listed. Spying runs before the blocking checks, so spies also see commands that are then
		// cancelled, and players who are spying see their own commands.
		for(Player player: Main.spy) {
			
			if(player.hasPermission("chatprotect.spy") || player.hasPermission("chatprotect.admin")) {
			
			player.sendMessage(Main.PREFIX + e.getPlayer().getName() + " executed the command " + ChatColor.WHITE + e.getMessage());

			}
			
		}
		
		// The whole message is lowercased and tested against prefixes in order, so "/PLUGINS" is
		// caught by the first branch; the short "/pl" and "/ver" must be the whole command name, so
		// "/playsound" or "/verify" pass. The first matching branch cancels the command, and later
		// branches are not tested.
		if(ConfigMain.isHidePlugins()){
			if(!e.getPlayer().hasPermission("chatprotect.bypass") && !e.getPlayer().hasPermission("chatprotect.admin")){
				
				if(e.getMessage().toLowerCase().startsWith("/plugins")) {
					e.getPlayer().sendMessage(Main.PREFIX + ChatColor.RED + "You don't have the permission to see the plugins.");
					e.setCancelled(true);
				} else if(e.getMessage().toLowerCase().startsWith("/?")) {
					e.getPlayer().sendMessage(Main.PREFIX + ChatColor.RED + "You don't have the permission to see the plugins.");
					e.setCancelled(true);
				} else if(e.getMessage().toLowerCase().startsWith("/bukkit:?")) {
					e.getPlayer().sendMessage(Main.PREFIX + ChatColor.RED + "You don't have the permission to see the plugins.");
					e.setCancelled(true);
				} else if(e.getMessage().toLowerCase().split(" ")[0].equals("/pl")) {
					e.getPlayer().sendMessage(Main.PREFIX + ChatColor.RED + "You don't have the permission to see the plugins.");
					e.setCancelled(true);
				} else if(e.getMessage().toLowerCase().startsWith("/bukkit:plugins")) {
					e.getPlayer().sendMessage(Main.PREFIX + ChatColor.RED + "You don't have the permission to see the plugins.");
					e.setCancelled(true);
				} else if(e.getMessage().toLowerCase().startsWith("/bukkit:pl")) {
					e.getPlayer().sendMessage(Main.PREFIX + ChatColor.RED + "You don't have the permission to see the plugins.");
					e.setCancelled(true);
				} 
			}
		}
		// The version check is separate from the plugin check and uses the same exemption for
		// bypass and admin holders. Each switch can be enabled on its own.
		if(ConfigMain.isHideServerVersion()){
			if(!e.getPlayer().hasPermission("chatprotect.bypass") && !e.getPlayer().hasPermission("chatprotect.admin")){
				
				if(e.getMessage().toLowerCase().startsWith("/icanhasbukkit")) {
					e.getPlayer().sendMessage(Main.PREFIX + ChatColor.RED + "You don't have the permission to see the serverversion.");
					e.setCancelled(true);
				} else if(e.getMessage().toLowerCase().split(" ")[0].equals("/ver")) {
					e.getPlayer().sendMessage(Main.PREFIX + ChatColor.RED + "You don't have the permission to see the serverversion.");
					e.setCancelled(true);
				} else if(e.getMessage().toLowerCase().startsWith("/bukkit:about")) {
					e.getPlayer().sendMessage(Main.PREFIX + ChatColor.RED + "You don't have the permission to see the serverversion.");
					e.setCancelled(true);
				} else if(e.getMessage().toLowerCase().startsWith("/bukkit:ver")) {
					e.getPlayer().sendMessage(Main.PREFIX + ChatColor.RED + "You don't have the permission to see the serverversion.");
					e.setCancelled(true);
				} else if(e.getMessage().toLowerCase().startsWith("/version")) {
					e.getPlayer().sendMessage(Main.PREFIX + ChatColor.RED + "You don't have the permission to see the serverversion.");
					e.setCancelled(true);
				} else if(e.getMessage().toLowerCase().startsWith("/about")) {
					e.getPlayer().sendMessage(Main.PREFIX + ChatColor.RED + "You don't have the permission to see the serverversion.");
					e.setCancelled(true);
				} 
			}
		}
	}
}
