// Stand-in for Bukkit's org.bukkit.plugin.PluginManager: the plug-ins by name, and the listeners that events go to.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;

public class PluginManager {

	private final Map<String, Plugin> plugins = new HashMap<>();
	private final List<Handler> handlers = new ArrayList<>();

	private static class Handler {
		final Listener listener;
		final Method method;
		final EventPriority priority;

		Handler(Listener listener, Method method, EventPriority priority) {
			this.listener = listener;
			this.method = method;
			this.priority = priority;
		}
	}

	public void addPlugin(Plugin plugin) {
		plugins.put(plugin.getDescription().getName(), plugin);
	}

	public Plugin getPlugin(String name) {
		return plugins.get(name);
	}

	/** Keeps the handlers by priority, and in registration order within one priority. */
	public void registerEvents(Listener listener, Plugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			EventHandler handler = method.getAnnotation(EventHandler.class);
			if (handler != null) {
				int i = handlers.size();
				while (i > 0 && handlers.get(i - 1).priority.compareTo(handler.priority()) > 0) {
					i--;
				}
				handlers.add(i, new Handler(listener, method, handler.priority()));
			}
		}
	}

	/** A handler that fails is reported, and the event goes on to the others. */
	public void callEvent(Event event) {
		for (Handler handler : handlers) {
			if (handler.method.getParameterTypes()[0].isInstance(event)) {
				try {
					handler.method.invoke(handler.listener, event);
				} catch (ReflectiveOperationException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
