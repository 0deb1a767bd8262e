// Stand-in for the Bukkit API.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.charset.StandardCharsets;
import org.bspfsystems.yamlconfiguration.file.YamlConfiguration;
import org.bukkit.command.*;

public abstract class JavaPlugin {
	public File dataFolder; // set by the server
	YamlConfiguration config;

	public abstract void onEnable();

	public abstract boolean onCommand(CommandSender sender, Command command, String label, String[] args);

	// The bundled config.yml gives the defaults.
	public YamlConfiguration getConfig() {
		if (config == null) {
			File file = new File(dataFolder, "config.yml");
			config = file.exists() ? YamlConfiguration.loadConfiguration(file) : new YamlConfiguration();
			// Throws a NullPointerException when no config.yml is bundled, unlike Bukkit, which
			// then sets no defaults.
			config.setDefaults(YamlConfiguration.loadConfiguration(
					new InputStreamReader(getClass().getResourceAsStream("/config.yml"), StandardCharsets.UTF_8)));
		}
		return config;
	}

	public void saveConfig() {
		dataFolder.mkdirs();
		try {
			getConfig().save(new File(dataFolder, "config.yml"));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
