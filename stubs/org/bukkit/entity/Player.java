// Stand-in for Bukkit's Player: a player of the console server in Server.
package org.bukkit.entity;

import java.util.Set;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {
	public final String name;
	public final Set<String> perms;
	public String displayName;
	public Player killer;

	public Player(String name, Set<String> perms) {
		this.name = displayName = name;
		this.perms = perms;
	}

	public String getDisplayName() {
		return displayName;
	}

	public Player getKiller() {
		return killer;
	}

	/**
	 * Only the explicit set counts, while Bukkit also resolves defaults and op status.
	 */
	public boolean hasPermission(String name) {
		return perms.contains(name);
	}

	@Override
	public void sendMessage(String message) {
		System.out.println("to " + name + ": " + message);
	}
}
