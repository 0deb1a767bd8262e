// Stand-in for the Bukkit API.
package org.bukkit.event.server;

public class ServerListPingEvent {
	String motd = "A Minecraft Server";
	int maxPlayers = 20;

	public String getMotd() { return motd; }

	public void setMotd(String motd) { this.motd = motd; }

	public int getMaxPlayers() { return maxPlayers; }

	public void setMaxPlayers(int maxPlayers) { this.maxPlayers = maxPlayers; }
}
