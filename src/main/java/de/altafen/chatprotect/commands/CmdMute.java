/*
 * Toggles a per-player mute. An admin names an online player, and that player's UUID is added to
 * or removed from the shared Main.mutedPlayers, which the chat listener checks to cancel that
 * player's messages. Both the issuer and the target are told of the change.
 */
package de.altafen.chatprotect.commands;

import de.altafen.chatprotect.main.Main;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class CmdMute implements CommandExecutor {

	/**
	 * Used only to list the online players when resolving the typed name.
	 */
	private JavaPlugin plugin;
	
	public CmdMute(JavaPlugin plugin) {
		this.plugin = plugin;
	}
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
		if(cmd.getName().equalsIgnoreCase("mute")) {
			
			if(sender instanceof Player) {
				
				Player player = (Player) sender;
				
				if(player.hasPermission("chatprotect.admin")) {
					
					// Exactly one argument is required. Zero arguments, or two or more, produce
					// the usage line.
					if(args.length == 1) {
						
						Player targetPlayer = null;
						
						// Matches names case-insensitively across every online player, so "/mute
						// steve" finds a player named Steve. If several names match, the last one
						// in iteration wins, and a name with no online match leaves targetPlayer
						// null.
						for(Player onlinePlayer: plugin.getServer().getOnlinePlayers()) {
							
							if(onlinePlayer.getName().equalsIgnoreCase(args[0])) {
								
								targetPlayer = onlinePlayer;
								
							}
							
						}
						
						if(targetPlayer != null) {
						
						// Players holding the admin permission can never be muted or unmuted
						// through this command.
						if(!(targetPlayer.hasPermission("chatprotect.admin"))) {
						
						if(Main.mutedPlayers.contains(targetPlayer.getUniqueId())) {
							
							// Replies echo args[0] as typed, not the target's actual name.
							player.sendMessage(Main.PREFIX + ChatColor.GREEN + args[0] + " is no longer muted.");
							Main.mutedPlayers.remove(targetPlayer.getUniqueId());
							targetPlayer.sendMessage(Main.PREFIX + ChatColor.GREEN + "You are no longer muted.");
							
						} else {
							
							Main.mutedPlayers.add(targetPlayer.getUniqueId());
							
							player.sendMessage(Main.PREFIX + ChatColor.GREEN + args[0] + " has been muted.");
							targetPlayer.sendMessage(Main.PREFIX + ChatColor.RED + "You has been muted.");
						}
							
						} else {
							
							player.sendMessage(Main.PREFIX + ChatColor.RED + "You cannot mute this player, because this player is a chatprotect-admin/operator.");
							
						}
							
						} else {
							
							player.sendMessage(Main.PREFIX + ChatColor.RED + "Player isn't online.");
							
						}						
						
					} else {
						
						player.sendMessage(Main.PREFIX + ChatColor.RED + "/mute [player]");
						
					}
					
				} else {
					
					player.sendMessage(Main.PREFIX + ChatColor.RED + "You don't have the permission to execute this command.");
					
				}
				
				
			}
			
		}
		
		return true;
	}
	
}
