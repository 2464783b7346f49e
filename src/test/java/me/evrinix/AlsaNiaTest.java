/*
 * Runs the plug-in end to end through the Server harness: start builds a Server over a temporary
 * folder, which loads and enables the plug-in, and type feeds it lines such as "Alice /pp on" or
 * "Alice hit Bob" and returns what they printed. Standard output is swapped for the out buffer
 * around each test, so chat, effect changes and event verdicts are compared as plain text. A test
 * wanting its own config.yml must call start first, because type starts a server with the defaults
 * when none exists yet.
 */
package me.evrinix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.bukkit.Server;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/* Each command and protection of the plug-in, through the stand-in server's typed lines, as the host joins the plug-in. */
class AlsaNiaTest {
	/**
	 * Output of a successful /pp on by Alice: her message, then the line Player.addPotionEffect
	 * prints.
	 */
	static final String ON = "[Alice] Passive mode enabled.\nAlice now has GLOWING\n";
	/**
	 * Sets Cooldown-Time to 10, turns Passive-Invincibility off and disables Placing-Blocks; paths
	 * it lacks, even under Passive-Blocked, fall back to the defaults through
	 * FileConfiguration.get.
	 */
	static final String CONFIG = "Cooldown-Time: 10\nPassive-Invincibility: false\nPassive-Blocked:\n  Placing-Blocks:\n    Enabled: false\n";
	final PrintStream stdout = System.out;
	final ByteArrayOutputStream out = new ByteArrayOutputStream();
	/**
	 * A fresh folder per test, so a config.yml written by one test never reaches another.
	 */
	@TempDir
	File dir;
	Server server;

	@BeforeEach
	void capture() {
		// From here on, chat from the senders, effect lines and Server.type's event verdicts all
		// land in out.
		System.setOut(new PrintStream(out, true));
	}

	@AfterEach
	void restore() {
		System.setOut(stdout);
	}

	/* Starts the server, with this config.yml in the data folder first when not null; returns what it printed. */
	String start(String config) throws Exception {
		// Written before the Server exists, so the file is in place when its constructor enables
		// the plug-in.
		if (config != null)
			Files.write(Files.createDirectories(new File(dir, "plugins/AlsaNia").toPath()).resolve("config.yml"), config.getBytes());
		server = new Server(dir);
		// out is new for every test instance, so this is only what building the server printed.
		return out.toString();
	}

	String type(String... lines) throws Exception {
		// Starts with the defaults when needed, so a test using CONFIG must call start before its
		// first type or passive.
		if (server == null)
			start(null);
		out.reset();
		for (String line : lines)
			server.type(line);
		return out.toString();
	}

	/* Alice in passive mode, Bob not, both with passive.use. */
	String passive(String... lines) throws Exception {
		// Alice's ON output is dropped, since the following type clears out first.
		type("join Alice passive.use", "join Bob passive.use", "Alice /pp on");
		return type(lines);
	}

	@Test
	void startEnablesWritesTheConfigAndJoinsTheCommand() throws Exception {
		assertEquals("[CONSOLE] [AlsaNia] Plugin Enabled! By ExampleAuthor\n", start(null));
		// With no config.yml given, enabling writes one into the data folder, recognised here by
		// its Passive-Info key.
		assertTrue(new String(Files.readAllBytes(new File(dir, "plugins/AlsaNia/config.yml").toPath())).contains("Passive-Info:"));
		// the command under its own name, with an unknown word
		assertEquals("[Alice] Invalid Command! Try /pp help\n", type("join Alice", "Alice /alsania foo"));
	}

	@Test
	void helpShowsTheMenuAndBareCommandNeedsPassiveUse() throws Exception {
		String menu = type("join Alice passive.use", "Alice /pp");
		assertEquals(5, menu.split("\n").length);
		assertTrue(menu.startsWith("[Alice] > /pp on     - Enables passive mode.\n"));
		assertEquals(menu.replace("Alice", "Bob"), type("join Bob", "Bob /pp help"));
		assertEquals("[Bob] You do not have permission to use passive mode options!\n", type("Bob /pp"));
	}

	@Test
	void infoShowsPassiveInfo() throws Exception {
		assertEquals("[Alice] ----- Passive Mode -----", type("join Alice", "Alice /pp info").split("\n")[0]);
	}

	@Test
	void onEntersPassiveModeOnce() throws Exception {
		assertEquals(ON, type("join Alice passive.use", "Alice /pp on"));
		assertEquals("[Alice] You are already in passive mode!\n", type("Alice /pp on"));
	}

	@Test
	void offLeavesPassiveModeUntilTheCooldownEnds() throws Exception {
		start(CONFIG);
		type("join Alice passive.use", "Alice /pp on");
		// The on typed right after off is refused; holding passive.use alone, Alice is held to the
		// cooldown.
		assertEquals("[Alice] Passive mode disabled.\nAlice lost GLOWING\n[Alice] Wait a while before you enable passive mode again!\n",
				type("Alice /pp off", "Alice /pp on"));
		// The test expects one second to outlast the Cooldown-Time of 10 set by CONFIG.
		Thread.sleep(1000);
		assertEquals(ON, type("Alice /pp on"));
	}

	@Test
	void offNeedsPassiveModeAndHasNoCooldownForAdmins() throws Exception {
		assertEquals("[Alice] You are not in passive mode!\n", type("join Alice passive.use passive.admin", "Alice /pp off"));
		type("Alice /pp on", "Alice /pp off");
		// passive.admin skips the cooldown, so on works straight after off.
		assertEquals(ON, type("Alice /pp on"));
	}

	@Test
	void listShowsPassivePlayers() throws Exception {
		assertEquals("[Bob] Players in passive mode:\n[Bob] - Alice\n", passive("Bob /pp list"));
	}

	@Test
	void toggleSwitchesAnotherPlayer() throws Exception {
		type("join Admin passive.admin", "join Bob");
		// Admin types bob in lower case: getPlayer finds no exact key and falls back to the
		// case-insensitive prefix match, which gives Bob.
		assertEquals("[Admin] You have enabled passive mode for Bob\n[Admin] Players in passive mode:\n[Admin] - Bob\n",
				type("Admin /pp toggle bob", "Admin /pp list"));
		assertEquals("[Admin] Bob's passive mode has been disabled!\n[Admin] Players in passive mode:\n",
				type("Admin /pp toggle bob", "Admin /pp list"));
	}

	@Test
	void toggleRefusesNoNameAnOfflinePlayerAndNonAdmins() throws Exception {
		// Carol never joined, so getPlayer returns null; Bob joined with no permissions at all.
		assertEquals("[Admin] Name a player: /pp toggle <player>\n[Admin] Carol is a invalid player. Please try again.\n"
				+ "[Bob] You do not have permission to use passive mode options!\n",
				type("join Admin passive.admin", "join Bob", "Admin /pp toggle", "Admin /pp toggle Carol", "Bob /pp toggle Admin"));
	}

	@Test
	void reloadRereadsTheConfig() throws Exception {
		passive("join Admin passive.admin");
		// Replaces the file written at start with a Passive-Info line plus CONFIG, whose
		// Placing-Blocks setting lets Alice place once the reload is read.
		Files.write(new File(dir, "plugins/AlsaNia/config.yml").toPath(), ("Passive-Info: [Edited]\n" + CONFIG).getBytes());
		assertEquals("[CONSOLE] [AlsaNia] > Config files reloaded!\n[Admin] [AlsaNia] > Config files reloaded!\n[Admin] Edited\nBlockPlaceEvent allowed\n",
				type("console /pp reload", "Admin /pp reload", "Admin /pp info", "Alice place STONE"));
	}

	@Test
	void passivePlayersTakeNoDamage() throws Exception {
		assertEquals("EntityDamageEvent cancelled\n", passive("Alice hurt"));
	}

	@Test
	void passivePlayersCannotAttack() throws Exception {
		assertEquals("[Alice] You can not attack others in passive mode!\nEntityDamageByEntityEvent cancelled\n", passive("Alice hit Bob"));
	}

	@Test
	void passivePlayersCannotBeAttackedEvenWithoutInvincibility() throws Exception {
		start(CONFIG);
		// With Passive-Invincibility false, Bob's hit on passive Alice is still cancelled, but her
		// other damage is allowed.
		assertEquals("[Bob] That player is in passive mode!\nEntityDamageByEntityEvent cancelled\nEntityDamageEvent allowed\n",
				passive("Bob hit Alice", "Alice hurt"));
	}

	@Test
	void passivePlayersCannotPlaceOrBreakBlocks() throws Exception {
		assertEquals("[Alice] You can not place blocks in passive mode!\nBlockPlaceEvent cancelled\n"
				+ "[Alice] You can not break blocks in passive mode!\nBlockBreakEvent cancelled\n", passive("Alice place STONE", "Alice break STONE"));
	}

	@Test
	void passivePlayersCannotOpenContainers() throws Exception {
		String chest = "[Alice] You can not open chests in passive mode!\nPlayerInteractEvent cancelled\n";
		// All three chest kinds give the chest message; STONE with an empty hand, AIR by default,
		// is allowed.
		assertEquals(chest + chest + chest + "[Alice] You can not use anvils in passive mode!\nPlayerInteractEvent cancelled\n"
				+ "[Alice] You can not open hoppers in passive mode!\nPlayerInteractEvent cancelled\nPlayerInteractEvent allowed\n",
				passive("Alice click CHEST", "Alice click ENDER_CHEST", "Alice click TRAPPED_CHEST", "Alice click ANVIL", "Alice click HOPPER",
						"Alice click STONE"));
	}

	@Test
	void passivePlayersCannotUseBuckets() throws Exception {
		String bucket = "[Alice] You can not use buckets in passive mode!\nPlayerInteractEvent cancelled\n";
		assertEquals(bucket + bucket, passive("Alice click STONE WATER_BUCKET", "Alice click STONE LAVA_BUCKET"));
	}

	@Test
	void passivePlayersCannotDropItems() throws Exception {
		assertEquals("[Alice] You can not drop items in passive mode!\nPlayerDropItemEvent cancelled\n", passive("Alice drop"));
	}

	@Test
	void leavingEndsPassiveMode() throws Exception {
		assertEquals("Alice lost GLOWING\nPlayerQuitEvent allowed\n", passive("Alice quit"));
		assertEquals("[Bob] Players in passive mode:\n", type("Bob /pp list"));
	}

	@Test
	void playersWithoutPassiveUseOrNotPassiveAreLetThrough() throws Exception {
		passive("join Carol", "join Admin passive.admin", "Admin /pp toggle Carol");
		// Carol lacks passive.use though toggled passive, and Bob has it but is not passive; both
		// may place.
		assertEquals("BlockPlaceEvent allowed\nBlockPlaceEvent allowed\n", type("Carol place STONE", "Bob place STONE"));
	}

	@Test
	void aDisabledBlockLetsPassivePlayersThrough() throws Exception {
		start(CONFIG);
		// CONFIG disables Placing-Blocks only, so breaking is still refused.
		assertEquals("BlockPlaceEvent allowed\n[Alice] You can not break blocks in passive mode!\nBlockBreakEvent cancelled\n",
				passive("Alice place STONE", "Alice break STONE"));
	}
}
