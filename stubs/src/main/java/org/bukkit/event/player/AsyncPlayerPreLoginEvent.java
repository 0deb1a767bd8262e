// Stand-in for the Bukkit API.
package org.bukkit.event.player;

public class AsyncPlayerPreLoginEvent {
	public enum Result { KICK_OTHER }

	final String name;
	String kickMessage;

	public AsyncPlayerPreLoginEvent(String name) { this.name = name; }

	public String getName() { return name; }

	public String getKickMessage() { return kickMessage; }

	/**
	 * The result argument is ignored, unlike Bukkit, where disallow also sets the login result.
	 */
	public void disallow(Result result, String message) { kickMessage = message; }
}
