/*
 * Filters chat from players without the bypass or admin permission. A message is cancelled when
 * the global mute is on, when MessageInspector rejects it, or when the sender's UUID is in
 * Main.mutedPlayers. Exempt players skip every check.
 */
package de.altafen.chatprotect.events;

import de.altafen.chatprotect.main.Main;
import de.altafen.chatprotect.security.MessageInspector;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class EventChat implements Listener {

    private Main main;

    public EventChat(Main main) {
            this.main = main;
    }

    @EventHandler
    public void onChat(AsyncPlayerChatEvent e) {

            Player p = e.getPlayer();

            if (!(p.hasPermission("chatprotect.bypass") || p.hasPermission("chatprotect.admin"))) {

                    if (Main.globalMute) {
                            e.setCancelled(true);
                    }

                    // A new inspector is built for each message. None of the three checks ever
                    // clears the cancel flag, so any single rejection is enough to block the
                    // message.
                    if (!new MessageInspector(main).isMessageOkay(e.getMessage(), p)) {
                        e.setCancelled(true);
                    }

                    if (Main.mutedPlayers.contains(p.getUniqueId())) {
                            e.setCancelled(true);
                    }

            }

    }
}
