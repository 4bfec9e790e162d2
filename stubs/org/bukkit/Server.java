// Stand-in for a Bukkit server: loads the plugin through plugin.yml and runs console lines.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

@SuppressWarnings("unchecked")
public class Server {
	final Map<String, Map<String, Object>> commands, permissions;
	final Map<String, Player> players = new HashMap<>();
	final List<Listener> listeners = new ArrayList<>();
	final JavaPlugin plugin;

	public Server(File pluginsFolder) throws Exception {
		Map<String, Object> yml = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
		commands = (Map<String, Map<String, Object>>) yml.get("commands");
		permissions = (Map<String, Map<String, Object>>) yml.get("permissions");
		plugin = (JavaPlugin) Class.forName((String) yml.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(this, new File(pluginsFolder, (String) yml.get("name")));
		plugin.onEnable();
	}

	/**
	 * Returns the server itself; in Bukkit this is a separate PluginManager object.
	 */
	public Server getPluginManager() {
		return this;
	}

	/**
	 * The plugin argument is ignored, whereas Bukkit ties the listener to that plugin.
	 */
	public void registerEvents(Listener listener, JavaPlugin plugin) {
		listeners.add(listener);
	}

	Set<String> granted(String byDefault) {
		Set<String> s = new HashSet<>();
		permissions.forEach((name, p) -> {
			if (byDefault.equals(String.valueOf(p.get("default")))) s.add(name);
		});
		return s;
	}

	public Player player(String name) {
		return players.computeIfAbsent(name, n -> new Player(n, granted("true")));
	}

	public void run(String line) throws Exception {
		String[] w = line.trim().split(" +");
		if (w.length < 2) return;
		if (w[0].equals("op")) {
			player(w[1]).perms.addAll(granted("op"));
		} else if (w[0].equals("death")) {
			Player victim = player(w[1]);
			victim.killer = w.length > 2 ? player(w[2]) : null;
			PlayerDeathEvent event = new PlayerDeathEvent(victim);
			// Every @EventHandler method gets the death event whatever its parameter type, unlike
			// Bukkit, which dispatches by event type.
			for (Listener l : listeners) for (Method m : l.getClass().getMethods())
				if (m.isAnnotationPresent(EventHandler.class)) m.invoke(l, event);
		} else {
			CommandSender sender = w[0].equals("console") ? System.out::println : player(w[0]);
			for (String name : commands.keySet()) if (name.equalsIgnoreCase(w[1])) {
				if (!plugin.onCommand(sender, new Command(name), w[1], Arrays.copyOfRange(w, 2, w.length))) sender.sendMessage((String) commands.get(name).get("usage"));
				return;
			}
		}
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File(args.length > 0 ? args[0] : "plugins"));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) server.run(line);
		server.plugin.onDisable();
	}
}
