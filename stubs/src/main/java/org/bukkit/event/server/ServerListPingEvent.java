// Stand-in for the Bukkit API.
package org.bukkit.event.server;

public class ServerListPingEvent {
	public String motd = "A Minecraft Server";
	/**
	 * Starts at a fixed 20, unlike Bukkit, where it starts at the server's player limit.
	 */
	public int maxPlayers = 20;

	public void setMotd(String motd) { this.motd = motd; }

	public void setMaxPlayers(int maxPlayers) { this.maxPlayers = maxPlayers; }
}
