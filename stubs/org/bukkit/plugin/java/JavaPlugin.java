// Stand-in for Bukkit's JavaPlugin: the server in Server calls init, then onEnable.
package org.bukkit.plugin.java;

import java.io.File;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;

public abstract class JavaPlugin {
	Server server;
	FileConfiguration config;

	public void init(Server server, File dataFolder) {
		this.server = server;
		config = new FileConfiguration(new File(dataFolder, "config.yml"));
	}

	public abstract void onEnable();

	public abstract void onDisable();

	public abstract boolean onCommand(CommandSender sender, Command cmd, String label, String[] args);

	public Server getServer() {
		return server;
	}

	public FileConfiguration getConfig() {
		return config;
	}

	/**
	 * Reloads the same object and keeps added defaults; Bukkit builds a fresh configuration.
	 */
	public void reloadConfig() {
		config.load();
	}

	public void saveConfig() {
		config.save();
	}
}
