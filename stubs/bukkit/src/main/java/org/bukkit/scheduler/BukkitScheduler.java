// Stand-in for Bukkit's org.bukkit.scheduler.BukkitScheduler: tasks on threads of their own.
package org.bukkit.scheduler;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {

	private final List<Thread> tasks = new CopyOnWriteArrayList<>();

	/** Runs the task on a thread of its own after delay ticks of 50 ms each. */
	public void runTaskLaterAsynchronously(Plugin plugin, Runnable task, long delay) {
		Thread thread = new Thread(() -> {
			try {
				Thread.sleep(delay * 50);
			} catch (InterruptedException e) {
				return;
			}
			task.run();
		});
		tasks.add(thread);
		thread.start();
	}

	/** Waits until every task has run. */
	public void await() throws InterruptedException {
		for (Thread task : tasks) {
			task.join();
		}
	}
}
