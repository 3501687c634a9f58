/*
 * Toggles command spying for a player with the spy or admin permission by adding or removing that
 * Player in the shared static collection Main.spy. The command listener reads that collection to
 * forward every command a player runs. A sender without permission gets no message.
 */
package de.altafen.chatprotect.commands;

import de.altafen.chatprotect.main.Main;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CmdCmdSpy implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
		if(cmd.getName().equalsIgnoreCase("cmdspy")) {
			
			if(sender instanceof Player) {
				
				Player p = (Player) sender;
				
				if(p.hasPermission("chatprotect.spy") || p.hasPermission("chatprotect.admin")) {
					
					// Current membership decides the direction, so each call flips the state and
					// the reply names the new one.
					if(Main.spy.contains(p)) {
						p.sendMessage(Main.PREFIX + "Command-Spy is " + ChatColor.RED + "off");
						Main.spy.remove(p);
					} else {
						p.sendMessage(Main.PREFIX + "Command-Spy is " + ChatColor.GREEN + "on");
						Main.spy.add(p);
					}
				}
			
			}
		}
		
		return true;
	}

}
