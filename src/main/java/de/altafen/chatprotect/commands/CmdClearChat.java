/*
 * Clears the visible chat for everyone. A player with the clear or admin permission causes 100
 * empty lines to be broadcast, followed by a notice naming that player. The Main instance passed
 * in is used only to reach the server for broadcasting.
 */
package de.altafen.chatprotect.commands;

import de.altafen.chatprotect.main.Main;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CmdClearChat implements CommandExecutor {
	
	private Main main;
	
	public CmdClearChat(Main main) {
		this.main =  main;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
		if(cmd.getName().equalsIgnoreCase("clearchat")) {
			
			if(sender instanceof Player) {
				
				Player p = (Player) sender;
				
				if(p.hasPermission("chatprotect.clear") || p.hasPermission("chatprotect.admin")) {
					
					// The 100 empty broadcasts push earlier messages up out of the chat window
					// before the notice appears at the bottom.
					for(int i = 0; i < 100; i++) {
						main.getServer().broadcastMessage("");
					}
					
					main.getServer().broadcastMessage(Main.PREFIX + "The Chat was cleared by " + ChatColor.GREEN + p.getName());
				} else {
					p.sendMessage(Main.PREFIX + ChatColor.RED + "You don't have the permission to do that.");
				}
			}
		}
		
		return true;
	}

}
