/*
 * JUnit tests that start the plugin through the console Server in a temporary plugins folder, feed
 * it console lines and compare what reaches System.out. JUnit makes a new instance per test, so
 * the instance initializer sends System.out into the buffer before each test and restore puts the
 * real stream back afterwards. run clears the buffer first, so each assertion sees only the output
 * of its own lines. edit rewrites the generated KillInfo/config.yml in place, so a later reload or
 * a new Server picks up the change.
 */
package me.Calmezo.KillInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import org.bukkit.Server;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class KillInfoTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	final ByteArrayOutputStream out = new ByteArrayOutputStream();
	/**
	 * Field initializers run before the initializer block, so this still holds the real console
	 * stream.
	 */
	final PrintStream console = System.out;
	{
		// Autoflush makes every println land in the buffer at once.
		System.setOut(new PrintStream(out, true));
	}

	@After
	public void restore() {
		System.setOut(console);
	}

	String run(Server server, String... lines) throws Exception {
		out.reset();
		for (String line : lines) server.run(line);
		return out.toString();
	}

	String edit(String from, String to) throws Exception {
		Path config = tmp.getRoot().toPath().resolve("KillInfo/config.yml");
		// String.replace changes every occurrence, so the search text must be unique in the file.
		String yml = new String(Files.readAllBytes(config), "UTF-8").replace(from, to);
		Files.write(config, yml.getBytes("UTF-8"));
		return yml;
	}

	@Test
	public void enableWritesEveryDefaultAndKeepsEdits() throws Exception {
		new Server(tmp.getRoot());
		assertEquals("[KillInfo] KillInfo was loaded\n", out.toString());
		String yml = edit("was loaded", "is up");
		assertTrue(yml.startsWith("# Config.yml of KillInfo, change until you're happy!\n"));
		// Every default key must be written out as a YAML key.
		for (String key : "pluginname enable disable nopermission configreloaded kill1 kill2 death1 death2 suicide".split(" ")) assertTrue(key, yml.contains(key + ":"));
		out.reset();
		new Server(tmp.getRoot());
		assertEquals("[KillInfo] KillInfo is up\n", out.toString());
		// An empty replacement leaves the text unchanged, so this only rereads the file and shows
		// the second start kept the edit.
		assertEquals(yml, edit("", ""));
	}

	@Test
	public void showsAuthor() throws Exception {
		String shown = run(new Server(tmp.getRoot()), "console killinfo", "Alex killinfo");
		assertTrue(shown, shown.startsWith("[KillInfo] A Plugin by ExampleAuthor\n") && shown.contains("\nto Alex: [KillInfo] A Plugin by ExampleAuthor\n"));
	}

	@Test
	public void reloadByOpPlayerAndConsole() throws Exception {
		Server server = new Server(tmp.getRoot());
		edit("'[KillInfo]'", "'[KI]'");
		// "op" grants the permissions whose plugin.yml default is op, and the label is matched
		// ignoring case.
		assertEquals("to Steve: [KI] config.yml (re)loaded successfully\n", run(server, "op Steve", "Steve KillInfo reload"));
		assertEquals("to Alex: \u00a7c You don't have permission to perform this command!\n", run(server, "Alex killinfo reload"));
		edit("'[KI]'", "'[K]'");
		assertEquals("[K] config.yml (re)loaded successfully\n", run(server, "console killinfo reload"));
	}

	@Test
	public void wrongArgumentsShowUsage() throws Exception {
		// Both lines make onCommand return false, so the server sends the plugin.yml usage text;
		// console output has no "to" prefix.
		assertEquals("/KillInfo [reload]\nto Alex: /KillInfo [reload]\n", run(new Server(tmp.getRoot()), "console killinfo foo", "Alex killinfo reload now"));
	}

	@Test
	public void killAndDeathMessages() throws Exception {
		Server server = new Server(tmp.getRoot());
		edit("' You killed '", "' You slew '");
		server.run("console killinfo reload");
		// The second death has no killer and prints nothing.
		assertEquals("to Steve: [KillInfo] You slew Alex .\nto Alex: [KillInfo] You were killed by Steve .\n", run(server, "death Alex Steve", "death Alex"));
		// Without KillInfo.kill only the killer's message is dropped.
		server.player("Steve").perms.remove("KillInfo.kill");
		assertEquals("to Alex: [KillInfo] You were killed by Steve .\n", run(server, "death Alex Steve"));
	}

	@Test
	public void suicideIsTheSamePlayerNotTheSameName() throws Exception {
		Server server = new Server(tmp.getRoot());
		assertEquals("to Alex: [KillInfo] You killed yourself!\n", run(server, "death Alex Alex"));
		server.player("Alex2").displayName = "Alex";
		// Messages use display names, but the suicide text needs the very same player.
		assertEquals("to Alex2: [KillInfo] You killed Alex .\nto Alex: [KillInfo] You were killed by Alex .\n", run(server, "death Alex Alex2"));
	}
}
