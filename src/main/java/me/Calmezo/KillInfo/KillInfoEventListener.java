/*
 * Sends chat notices when one player kills another or kills themselves. The constructor registers
 * the listener and caches the message strings. On each player death, the handler picks either the
 * suicide notice or the kill and death pair. Each helper re-reads its strings from the config
 * before sending, so a reload takes effect without registering the listener again.
 */
package me.Calmezo.KillInfo;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;

public class KillInfoEventListener implements Listener {

	/**
	 * These are cached message parts; each helper overwrites the ones it uses before every send.
	 */
	String pluginname;
	String kill1;
	String kill2;
	String death1;
	String death2;
	String suicide;
		
	public KillInfoEventListener(KillInfo plugin) {
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
		this.pluginname = plugin.getConfig().getString("KillInfo.main.pluginname");
		this.kill1 = plugin.getConfig().getString("KillInfo.messages.kill1");
		this.kill2 = plugin.getConfig().getString("KillInfo.messages.kill2");
		this.death1 = plugin.getConfig().getString("KillInfo.messages.death1");
		this.death2 = plugin.getConfig().getString("KillInfo.messages.death2");
		this.suicide = plugin.getConfig().getString("KillInfo.messages.suicide");
	}
	@EventHandler
	public void onPlayerKill(PlayerDeathEvent event) {
		Player Spieler = event.getEntity();
		// getKiller is null when no player caused the death, and instanceof is false for null, so
		// such deaths send nothing.
		if (Spieler.getKiller() instanceof Player) {
			Player Killer = Spieler.getKiller();
			// A suicide is the killer being the victim itself; players sharing a display name are
			// still two people.
			if (Killer.equals(Spieler)) {
			suicide(Spieler);
			}
		else {
			// A player kill sends two messages, one to the killer and one to the victim, each
			// behind its own permission.
			Kill(Spieler, Killer);
			Death(Spieler, Killer);
				}
			}
	}
	public void Kill(Player Spieler, Player Killer) { 
		this.pluginname = KillInfo.getInstance().getConfig().getString("KillInfo.main.pluginname"); 
		this.kill1 = KillInfo.getInstance().getConfig().getString("KillInfo.messages.kill1");
		this.kill2 = KillInfo.getInstance().getConfig().getString("KillInfo.messages.kill2");
		if (Killer.hasPermission("KillInfo.kill")) {
			// With the defaults, the killer sees "[KillInfo] You killed <victim name> ." because
			// every part brings its own leading space.
			Killer.sendMessage(this.pluginname + this.kill1 + Spieler.getDisplayName() + this.kill2);
		}
	}
	public void Death(Player Spieler, Player Killer) {
		this.pluginname = KillInfo.getInstance().getConfig().getString("KillInfo.main.pluginname");
		this.death1 = KillInfo.getInstance().getConfig().getString("KillInfo.messages.death1");
		this.death2 = KillInfo.getInstance().getConfig().getString("KillInfo.messages.death2");
		if (Spieler.hasPermission("KillInfo.death")) {
			Spieler.sendMessage(this.pluginname + this.death1 + Killer.getDisplayName() + this.death2);
		}
	}
	public void suicide(Player Spieler) {
		this.pluginname = KillInfo.getInstance().getConfig().getString("KillInfo.main.pluginname");
		this.suicide = KillInfo.getInstance().getConfig().getString("KillInfo.messages.suicide");
		// A suicide counts as both a kill and a death, so this single message needs both
		// permissions.
		if (Spieler.hasPermission("KillInfo.kill") && Spieler.hasPermission("KillInfo.death")) {
		Spieler.sendMessage(this.pluginname + this.suicide);
	}
}
}
