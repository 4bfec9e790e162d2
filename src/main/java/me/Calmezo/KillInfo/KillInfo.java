/*
 * Starts and stops the plugin, fills config.yml with default message strings, and answers the
 * KillInfo command with an info text or a config reload. onEnable fills the config before it
 * builds the event listener, which reads those keys in its constructor, and then publishes the
 * instance that the listener looks up for later sends. Messages join the plugin-name prefix with a
 * message value, so each default message starts with a space.
 */
package me.Calmezo.KillInfo;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class KillInfo extends JavaPlugin {

	/**
	 * Set in onEnable and read by the listener each time it sends a message.
	 */
	public static KillInfo instance;

	@Override
	public void onEnable() {		
		initConfig();
		new KillInfoEventListener(this);
		instance = this;
		System.out.println(this.getConfig().get("KillInfo.main.pluginname") + this.getConfig().getString("KillInfo.main.enable"));
	}

	@Override
	public void onDisable() {
		System.out.println(this.getConfig().get("KillInfo.main.pluginname") + this.getConfig().getString("KillInfo.main.disable"));
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Stays null for the console and other non-player senders, which take the else branch
		// below.
		Player p = null;
		if(sender instanceof Player) p = (Player)sender;
		if(cmd.getName().equalsIgnoreCase("KillInfo")){  
			if (p != null) {
				if (args.length == 0){
					p.sendMessage("[KillInfo] A Plugin by ExampleAuthor\nVisit my MC-Server! http://mc-server.example\nIdeas by ExampleAuthor, 2015 ALL RIGHTS RESERVED");
				return true;
			} 
				else if(args.length == 1) { 
					// Only "reload" is handled; any other single argument, or more than one
					// argument, falls through to false, and Bukkit then shows the command's usage
					// text.
					if(args[0].equalsIgnoreCase("reload")) {
						if(p.hasPermission("KillInfo.reload")) {
						this.reloadConfig();
						sender.sendMessage(this.getConfig().getString("KillInfo.main.pluginname") + this.getConfig().getString("KillInfo.main.configreloaded"));
					    return true;
						} 
						else {
							p.sendMessage(ChatColor.RED + this.getConfig().getString("KillInfo.main.nopermission"));
							return true;
						}
					}
				}
			} 
			else {
				if (args.length == 0){
					sender.sendMessage("[KillInfo] A Plugin by ExampleAuthor\nVisit my MC-Server! http://mc-server.example\nIdeas by ExampleAuthor, 2015 ALL RIGHTS RESERVED");
					return true;
				} 
				else if(args.length == 1) { 
					// Non-player senders reload without a permission check.
					if(args[0].equalsIgnoreCase("reload")) {
						this.reloadConfig();
						sender.sendMessage(this.getConfig().getString("KillInfo.main.pluginname") + this.getConfig().getString("KillInfo.main.configreloaded"));
						return true;
					}
				}
			}
		}
		return false; 
	}

	public void initConfig() {
		// Loads config.yml from disk first, so addDefault only supplies keys the file lacks and
		// edited values are kept.
		reloadConfig();
		getConfig().options().header("Config.yml of KillInfo, change until you're happy!");

		getConfig().addDefault("KillInfo.main.pluginname", "[KillInfo]");
		getConfig().addDefault("KillInfo.main.enable", " KillInfo was loaded");
		getConfig().addDefault("KillInfo.main.disable", " KillInfo was unloaded");
		getConfig().addDefault("KillInfo.main.nopermission", " You don't have permission to perform this command!");
		getConfig().addDefault("KillInfo.main.configreloaded", " config.yml (re)loaded successfully");

		getConfig().addDefault("KillInfo.messages.kill1", " You killed ");
		getConfig().addDefault("KillInfo.messages.kill2", " .");
		getConfig().addDefault("KillInfo.messages.death1", " You were killed by ");
		getConfig().addDefault("KillInfo.messages.death2", " .");
		getConfig().addDefault("KillInfo.messages.suicide", " You killed yourself!");

		getConfig().options().copyDefaults(true);
		// Writes the merged values back, so the first start creates a complete config.yml.
		saveConfig();

	}
	public static KillInfo getInstance() {
		return instance;
	}

}
