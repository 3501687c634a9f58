/*
 * Toggles the server-wide mute for players with the globalmute or admin permission by flipping the
 * static flag Main.globalMute. The chat listener reads that flag to cancel messages from players
 * who lack bypass rights.
 */
package de.altafen.chatprotect.commands;

import de.altafen.chatprotect.main.Main;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CmdGlobalMute implements CommandExecutor{

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
		if(cmd.getName().equalsIgnoreCase("globalmute")) {
			
			if(sender instanceof Player) {

				Player p = (Player) sender;
				
				if(p.hasPermission("chatprotect.globalmute") || p.hasPermission("chatprotect.admin")) {

					// Running the command twice turns the mute on and then off again. The reply
					// always reports the state just set, and players without permission get a
					// refusal instead.
					if(Main.globalMute) {
						Main.globalMute = false;
						p.sendMessage(Main.PREFIX + "Globalmute is " + ChatColor.GREEN + "deactivated.");
					} else {
						Main.globalMute = true;
						p.sendMessage(Main.PREFIX + "Globalmute is " + ChatColor.RED + "activated.");
					}
				
					
				} else {
					p.sendMessage(Main.PREFIX + ChatColor.RED + "You don't have the permission to do that.");
				}
				
			}
			
		}
		
		return true;
	}
}
