// Stand-in for the Bukkit API and a console server that loads the plugin of plugin.yml.
package org.bukkit;

import java.io.*;
import java.util.*;
import org.bspfsystems.yamlconfiguration.file.YamlConfiguration;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.player.*;
import org.bukkit.event.server.*;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.*;

public class Bukkit {
	static List<OfflinePlayer> operators, whitelist;
	static List<Player> online;
	static PluginManager pluginManager;

	public static PluginManager getPluginManager() { return pluginManager; }

	/**
	 * Returns the shared list itself, unlike Bukkit, whose getOperators returns a Set;
	 * getWhitelistedPlayers differs from Bukkit in the same way.
	 */
	public static List<OfflinePlayer> getOperators() { return operators; }

	public static List<OfflinePlayer> getWhitelistedPlayers() { return whitelist; }

	// A copy, so that a loop over it goes on past a kick.
	public static List<Player> getOnlinePlayers() { return new ArrayList<>(online); }

	/**
	 * Only prints to standard output and returns nothing, unlike Bukkit, which sends the message
	 * to every online player and returns how many received it.
	 */
	public static void broadcastMessage(String message) { System.out.println(message); }

	public static void main(String[] args) throws Exception {
		operators = new ArrayList<>();
		whitelist = new ArrayList<>();
		online = new ArrayList<>();
		pluginManager = new PluginManager();
		YamlConfiguration description = YamlConfiguration.loadConfiguration(
				new InputStreamReader(Bukkit.class.getResourceAsStream("/plugin.yml"), "UTF-8"));
		JavaPlugin plugin = (JavaPlugin) Class.forName(description.getString("main")).newInstance();
		plugin.dataFolder = new File(args.length > 0 ? args[0] : ".", "plugins/" + description.getString("name"));
		plugin.onEnable();
		Scanner console = new Scanner(System.in, "UTF-8");
		while (console.hasNextLine()) {
			String[] words = console.nextLine().trim().split(" +");
			CommandSender sender = null;
			switch (words[0]) {
			case "stop":
				return;
			case "op":
				operators.add(new User(words[1], null));
				break;
			case "whitelist":
				whitelist.add(new User(words[2], null));
				break;
			case "join":
				AsyncPlayerPreLoginEvent login = new AsyncPlayerPreLoginEvent(words[1]);
				pluginManager.callEvent(login);
				if (login.getKickMessage() != null)
					System.out.println(words[1] + " was refused: " + login.getKickMessage());
				else {
					online.add(new User(words[1], Arrays.asList(words).subList(2, words.length)));
					System.out.println(words[1] + " joined");
				}
				break;
			case "ping":
				ServerListPingEvent ping = new ServerListPingEvent();
				pluginManager.callEvent(ping);
				System.out.println(ping.motd + "\n" + online.size() + "/" + ping.maxPlayers);
				break;
			case "as":
				for (Player player : online)
					if (player.getName().equals(words[1])) sender = player;
				words = Arrays.copyOfRange(words, 2, words.length);
				break;
			default:
				sender = new User(null, null);
			}
			if (sender == null) continue;
			String name = words[0], command = "commands." + name;
			if (!description.contains(command)) System.out.println("Unknown command");
			else if (!plugin.onCommand(sender, () -> name, name, Arrays.copyOfRange(words, 1, words.length)))
				sender.sendMessage(description.getString(command + ".usage"));
		}
	}

	// The console where name is null: it holds every permission, as operators do.
	static class User implements Player {
		final String name;
		final List<String> permissions;

		User(String name, List<String> permissions) {
			this.name = name;
			this.permissions = permissions;
		}

		public String getName() { return name; }

		public boolean isOp() {
			return name == null || operators.stream().anyMatch(operator -> operator.getName().equalsIgnoreCase(name));
		}

		public boolean hasPermission(String permission) { return isOp() || permissions.contains(permission); }

		public void sendMessage(String message) { System.out.println(name == null ? message : "[" + name + "] " + message); }

		public void kickPlayer(String message) {
			online.remove(this);
			System.out.println(name + " was kicked: " + message);
		}
	}
}
