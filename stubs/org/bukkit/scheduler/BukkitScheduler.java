/*
 * Stand-in for the server's API: tasks handed to the main thread, run by the server after the
 * line that queued them.
 */
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
	private final List<Runnable> tasks = new ArrayList<Runnable>();

	public void runTask(JavaPlugin plugin, Runnable task) {
		tasks.add(task);
	}

	public void runTasks() {
		while (!tasks.isEmpty()) {
			tasks.remove(0).run();
		}
	}
}
