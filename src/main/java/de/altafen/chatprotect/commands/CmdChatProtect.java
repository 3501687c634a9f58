/*
 * Handles the chatprotect command for players. With no argument or "help" it sends a help list of
 * the plugin's commands, with "info" it sends a developer line, and with any other first argument
 * it sends an error. Senders that are not players get no reply, and no permission is checked, so
 * any player may use it.
 */
package de.altafen.chatprotect.commands;

import de.altafen.chatprotect.main.Main;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CmdChatProtect implements CommandExecutor{

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

		if(cmd.getName().equalsIgnoreCase("chatprotect")) {
			
			if(sender instanceof Player) {
				Player p = (Player) sender;
				
				// Only args[0] is inspected, so extra arguments after "info" or "help" are
				// ignored.
				if(args.length == 0) {
					displayHelp(p);
				} else {
					if(args[0].equalsIgnoreCase("info")) {
						
						p.sendMessage(Main.PREFIX + "The Developer is " +ChatColor.GREEN+ "ExampleDev ( https://dev.example/ )");
						
					} else if(args[0].equalsIgnoreCase("help")) {
						
						displayHelp(p);
						
					} else {
						p.sendMessage(Main.PREFIX + ChatColor.RED + "This argument doesent exist, write /chatprotect or /chatprotect help to see the helppage.");
					}
				}
			}
		}
		return true;
	}

	private void displayHelp(Player p) {
		
		// ChatColor constants are mixed with raw section-sign colour codes, and the embedded
		// newlines split the text into separate chat lines.
		p.sendMessage(ChatColor.GREEN + "" + ChatColor.BOLD + "    Help\n"
			+ ChatColor.GRAY + "§a/clearchat§7 or §a/cc§7 - clear the chat" + "\n"
				+ "§a/globalmute§7 - mute the chat" + "\n"
				+ "§a/chatprotect info§7 - info about the developer" + "\n"
				+ "§a/chatprotect help§7 - display the helpmenu"
		);
	}

}
