/*
 * Runs the plugin end to end through the console server in org.bukkit.Bukkit. The run method feeds
 * scripted console lines as standard input, captures everything printed, and returns that text so
 * the tests can check kicks, refusals, ping replies and permission messages. Each test gets a
 * fresh temporary folder as the server root, so the plugin's files under plugins/Wartung are not
 * shared between tests. A second run in the same test reuses that folder.
 */
package de.GARTARIA.Wartung;

import static org.junit.Assert.*;

import java.io.*;
import java.nio.file.*;
import org.bukkit.Bukkit;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

public class MainTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * System.in is replaced and not restored. The server loop ends when its scanner reaches the
	 * end of the joined lines, because none of the scripts send stop.
	 */
	String run(String... lines) throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setIn(new ByteArrayInputStream(String.join("\n", lines).getBytes("UTF-8")));
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try {
			Bukkit.main(new String[] { folder.getRoot().getPath() });
		} finally {
			// Restored in finally so that later output reaches the real console even when main
			// throws.
			System.setOut(out);
		}
		return printed.toString("UTF-8");
	}

	@Test
	public void wartungOnKicksAndIsKept() throws Exception {
		String out = run("join Bob", "join Eve wartung.kick", "wartung on");
		assertTrue(out.contains("Bob was kicked: §4Wartung\n§7Du wurdest gekickt.\n§7Bis später!\n§6Danke!"));
		assertFalse(out.contains("Eve was kicked"));
		// A second run starts a new server on the same folder. Its maintenance MOTD and the 0/0
		// reply (no one online, a limit of 0) show the mode was kept on disk.
		assertTrue(run("ping").endsWith("§4Wartung\n§7Bald wieder da!\n0/0\n"));
	}

	@Test
	public void onlyOperatorsAndWhitelistedJoinDuringWartung() throws Exception {
		Path config = folder.newFolder("plugins", "Wartung").toPath().resolve("config.yml");
		// Only Linetwo is overridden here. The other lines of the refusal come from the bundled
		// defaults.
		Files.write(config, "DisallowJoinMessage:\n  Linetwo: '&cGleich'\n".getBytes());
		String out = run("wartung on", "op Admin", "whitelist add Tom", "join Carl", "join admin", "join TOM", "wartung off",
				"join Carl", "ping");
		assertTrue(out.contains("Carl was refused: §4Wartung\n§cGleich\n§7Bis später!\n§6Danke!"));
		// 3/20 counts admin, TOM and Carl as online, against the default limit of 20 once
		// maintenance is off. admin and TOM got in although their case differs from the op and
		// whitelist entries.
		assertTrue(out.endsWith("admin joined\nTOM joined\n§4Der Wartungsmodus ist nun aus!\nCarl joined\n§2Willkommen!\n§7Viel Spaß!\n3/20\n"));
		assertTrue(new String(Files.readAllBytes(config)).contains("Messanges"));
	}

	@Test
	public void wartungNeedsPermission() throws Exception {
		String out = run("join Bob", "join Eve wartung", "as Bob wartung", "as Eve wartung", "wartung on off");
		assertTrue(out.contains("[Bob] §4 You dont have Permission!!\n[Bob] /wartung [on|off]\n[Eve] ---> "));
		// The console's call ends with the usage line without a name prefix, because the console's
		// name is null.
		assertTrue(out.endsWith("-\n/wartung [on|off]\n"));
	}
}
