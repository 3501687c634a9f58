package de.altafen.chatprotect;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.altafen.chatprotect.main.Main;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.time.Instant;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

/**
 * Each test starts the stand-in server with the plug-in, types lines at its console and reads
 * what it printed.
 */
public class ChatProtectTest {
	/**
	 * The path is relative to the working directory, so ConfigMainTest writes the same folder.
	 */
	private static final File DIR = new File("plugins/ChatProtect");
	/**
	 * Player.sendMessage prints each line after its name in brackets, so expected refusals carry
	 * the "[bob] " prefix.
	 */
	private static final String PLUGINS_REFUSED = "[bob] [ChatProtect] You don't have the permission to see the plugins.";
	private static final String VERSION_REFUSED = "[bob] [ChatProtect] You don't have the permission to see the serverversion.";

	/**
	 * Runs the server on a fresh plugins folder holding that config.yml, with Main's shared state
	 * reset.
	 */
	private static String run(String config, String... lines) throws Exception {
		// These static fields survive from one run to the next in the same JVM, so each run clears
		// them before the plug-in starts.
		Main.globalMute = false;
		Main.spy.clear();
		Main.mutedPlayers.clear();
		// The file is deleted so the plug-in writes it anew; the first test then expects the
		// contents "fool".
		new File(DIR, "swearwords.txt").delete();
		DIR.mkdirs();
		// The file is overwritten before every run so that keys from an earlier test, such as
		// punishment: ban, cannot leak in.
		Files.writeString(new File(DIR, "config.yml").toPath(), config);
		PrintStream console = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// The stream flushes automatically, so every println reaches the buffer before the server
		// returns.
		System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
		try {
			// The end of input disables the plug-in just as "stop" does, so tests need not end
			// with it.
			new Server().run(new BufferedReader(new StringReader(String.join("\n", lines))));
		} finally {
			// This runs in finally, so a failing run still restores the real console for later
			// tests.
			System.setOut(console);
		}
		return out.toString(StandardCharsets.UTF_8);
	}

	private static int count(String out, String line) {
		// Only whole lines that equal the text are counted, so text inside a longer line does not
		// count.
		return Collections.frequency(List.of(out.split("\n")), line);
	}

	@Test
	public void startLoadsEnablesWritesItsFilesAndDisables() throws Exception {
		// "stop" ends the run before "join alice" is read, so only the load, enable and disable
		// lines are printed.
		String out = run("", "stop", "join alice");

		assertEquals("[ChatProtect] Plugin loaded.\n[ChatProtect] Plugin enabled.\n[ChatProtect] Plugin disabled.\n", out);
		assertEquals("fool", Files.readString(new File(DIR, "swearwords.txt").toPath()));
		assertTrue(Files.readString(new File(DIR, "config.yml").toPath()).contains("\npunishment: none\n"));
	}

	@Test
	public void chatprotectShowsHelpInfoOrAnError() throws Exception {
		String out = run("", "join bob", "bob /chatprotect", "bob /chatprotect help", "bob /chatprotect info", "bob /chatprotect foo");

		// Both the bare command and "help" show the help, which is why the count is 2.
		assertEquals(2, count(out, "[bob] /chatprotect help - display the helpmenu"));
		assertTrue(out.contains("[bob] [ChatProtect] The Developer is ExampleDev"));
		assertTrue(out.contains("[bob] [ChatProtect] This argument doesent exist, write /chatprotect or /chatprotect help to see the helppage.\n"));
	}

	@Test
	public void clearchatAliasSendsHundredEmptyLinesThenTheNotice() throws Exception {
		run("", "join alice chatprotect.clear", "join bob", "alice /cc");

		// Bukkit still holds the finished server after run returns, so bob's stored messages can
		// be read here.
		Player bob = Bukkit.getServer().getOnlinePlayers().stream().filter(p -> p.getName().equals("bob")).findFirst().get();
		// 100 empty lines plus the notice make 101; bob got nothing else, since joining sends no
		// message.
		assertEquals(101, bob.getMessages().size());
		assertEquals(100, Collections.frequency(bob.getMessages(), ""));
		assertEquals("[ChatProtect] The Chat was cleared by alice", bob.getMessages().get(100));
	}

	@Test
	public void globalmuteCancelsChatOfPlayersWhoAreNotExempt() throws Exception {
		// carol holds the bypass permission, so her chat is broadcast while globalmute is on.
		String out = run("", "join alice chatprotect.globalmute", "join carol chatprotect.bypass", "join bob", "alice /globalmute", "bob muted line", "carol bypass line", "alice /globalmute", "bob free line");

		assertTrue(out.contains("[alice] [ChatProtect] Globalmute is activated."));
		assertFalse(out.contains("muted line"));
		assertTrue(out.contains("[bob] <carol> bypass line"));
		assertTrue(out.contains("[alice] [ChatProtect] Globalmute is deactivated."));
		assertTrue(out.contains("[alice] <bob> free line"));
	}

	@Test
	public void cmdspyEchoesEveryCommandCancelledOnesToo() throws Exception {
		// bob's /plugins is refused by the hiding rule, yet the spy is still expected to report
		// it; /after comes once the spy is off.
		String out = run("", "join alice chatprotect.spy", "join bob", "alice /cmdspy", "bob /foo bar", "bob /plugins", "alice /cmdspy", "bob /after");

		assertTrue(out.contains("[alice] [ChatProtect] Command-Spy is on"));
		assertTrue(out.contains("[alice] [ChatProtect] bob executed the command /foo bar"));
		assertTrue(out.contains("[alice] [ChatProtect] bob executed the command /plugins"));
		assertTrue(out.contains("[alice] [ChatProtect] Command-Spy is off"));
		assertFalse(out.contains("executed the command /after"));
	}

	@Test
	public void muteTogglesAnOnlinePlayer() throws Exception {
		// A bare /mute and "/mute bob carol" both give the usage line (count 2); carol never
		// joined, so she is not online.
		String out = run("", "join alice chatprotect.admin", "join bob", "alice /mute", "alice /mute bob carol", "alice /mute carol", "alice /mute alice", "alice /mute bob", "bob muted line", "alice /mute bob", "bob free line");

		assertEquals(2, count(out, "[alice] [ChatProtect] /mute [player]"));
		assertTrue(out.contains("[alice] [ChatProtect] Player isn't online."));
		assertTrue(out.contains("[alice] [ChatProtect] You cannot mute this player"));
		// The admin's confirmation is expected directly before the muted player's notice.
		assertTrue(out.contains("[alice] [ChatProtect] bob has been muted.\n[bob] [ChatProtect] You has been muted."));
		assertFalse(out.contains("muted line"));
		assertTrue(out.contains("[alice] [ChatProtect] bob is no longer muted.\n[bob] [ChatProtect] You are no longer muted."));
		assertTrue(out.contains("[alice] <bob> free line"));
	}

	@Test
	public void muteHoldsAcrossRejoining() throws Exception {
		// The second join puts a new Player object under the same name; the test passes only if
		// the mute survives that, and the stub gives the same UUID at every join.
		String out = run("", "join alice chatprotect.admin", "join bob", "alice /mute bob", "join bob", "bob muted line");

		assertFalse(out.contains("muted line"));
	}

	@Test
	public void filterRejectsAndTellsTheReason() throws Exception {
		String out = run("", "join bob", "join carol chatprotect.bypass", "bob you FOOL", "bob visit example.com", "bob see http://x", "bob HELLOWORLD", "bob hi", "bob hi", "carol fool");

		assertTrue(out.contains("[bob] [ChatProtect] Swearwords are not allowed."));
		assertEquals(2, count(out, "[bob] [ChatProtect] Advertisment is not allowed."));
		assertTrue(out.contains("[bob] [ChatProtect] Too many upper-case letters are not allowed."));
		assertEquals(1, count(out, "[bob] <bob> hi"));
		assertTrue(out.contains("[bob] [ChatProtect] Spam is not allowed."));
		assertTrue(out.contains("[bob] <carol> fool"));
		assertFalse(out.contains("<bob> you") || out.contains("<bob> visit") || out.contains("<bob> see") || out.contains("<bob> HELLO"));
	}

	@Test
	public void capsAllowSixCapitalsNotSeven() throws Exception {
		// "ABCDEF ok" has six capitals and passes; "ABCDEFG no" has seven and is rejected, which
		// fixes the limit between them.
		String out = run("", "join bob", "bob ABCDEF ok", "bob ABCDEFG no");

		assertTrue(out.contains("[bob] <bob> ABCDEF ok"));
		assertFalse(out.contains("<bob> ABCDEFG no"));
	}

	@Test
	public void spamIsOnlyARepeatOfThePreviousMessage() throws Exception {
		// bob's "hi" after alice's is not spam, and alice's second "hi" follows her "ho", so bob
		// receives <alice> hi twice and his own hi once.
		String out = run("", "join alice", "join bob", "alice hi", "bob hi", "alice ho", "alice hi");

		assertEquals(2, count(out, "[bob] <alice> hi"));
		assertEquals(1, count(out, "[bob] <bob> hi"));
	}

	@Test
	public void eachFilterSwitchedOffLetsItsRulePass() throws Exception {
		// Setting a disable key to false switches its rule off, so even the repeated HELLOWORLD
		// passes both caps and spam.
		String out = run("disableSwearwords: false\ndisableAdvertisment: false\ndisableCaps: false\ndisableSpam: false\n", "join bob", "bob fool", "bob example.com", "bob HELLOWORLD", "bob HELLOWORLD");

		assertTrue(out.contains("[bob] <bob> fool"));
		assertTrue(out.contains("[bob] <bob> example.com"));
		assertEquals(2, count(out, "[bob] <bob> HELLOWORLD"));
	}

	@Test
	public void kickAndBanPunishARejectedMessage() throws Exception {
		// After the kick, bob is off the online list, so "bob hi" gives "not online"; he may join
		// again and chat.
		String kick = run("punishment: kick\n", "join bob", "bob fool", "bob hi", "join bob", "bob back");
		assertTrue(kick.contains("bob was kicked: You have been kicked. Reason: Swearwords are not allowed.\nbob is not online\n"));
		assertTrue(kick.contains("[bob] <bob> back"));

		String ban = run("punishment: ban\n", "join bob", "bob fool", "join bob");
		assertTrue(ban.contains("bob was kicked: You have been banned. Reason: Swearwords are not allowed.\n"));
		// A ban with no expiry prints "forever", and the later join is refused with the reason.
		assertTrue(ban.contains("bob was banned: Swearwords are not allowed. until forever\nbob is banned: Swearwords are not allowed.\n"));
	}

	@Test
	public void tempbanLastsTheConfiguredSeconds() throws Exception {
		Instant before = Instant.now();
		String out = run("punishment: tempban\ntempbanDurationSeconds: 60\n", "join bob", "bob fool", "join bob");

		// The expiry is read back from the Instant that the BanList stub prints.
		Matcher until = Pattern.compile("bob was banned: Swearwords are not allowed\\. until (\\S+)\nbob is banned: ").matcher(out);
		assertTrue(until.find(), out);
		long seconds = Duration.between(before, Instant.parse(until.group(1))).toSeconds();
		// One second of slack either side covers the time spent before the ban and the truncation
		// done by toSeconds.
		assertTrue(seconds >= 59 && seconds <= 61, String.valueOf(seconds));

		// A duration of 0 gives an expiry that is not after the rejoin time, so getBanEntry
		// returns null and bob may join.
		String expired = run("punishment: tempban\ntempbanDurationSeconds: 0\n", "join bob", "bob fool", "join bob", "bob back");
		assertTrue(expired.contains("[bob] <bob> back"));
	}

	@Test
	public void hidesPluginsAndServerversionFromPlayersWhoAreNotExempt() throws Exception {
		String out = run("", "join alice chatprotect.bypass", "join bob", "bob /plugins", "bob /PL", "bob /?", "bob /bukkit:?", "bob /bukkit:plugins", "bob /ver", "bob /version", "bob /icanhasbukkit", "bob /bukkit:about", "bob /about", "bob /bukkit:version", "bob /playsound x", "alice /plugins", "alice /version");

		// Five forms are refused as plugins (/plugins, /PL, /?, /bukkit:?, /bukkit:plugins) and
		// six as version; /playsound reaches the server as an unknown command.
		assertEquals(5, count(out, PLUGINS_REFUSED));
		assertEquals(6, count(out, VERSION_REFUSED));
		assertEquals(1, count(out, "[bob] Unknown command."));
		// alice bypasses, so both her commands reach the server, which has no such command.
		assertEquals(2, count(out, "[alice] Unknown command."));
	}

	@Test
	public void pluginAndVersionSwitchesWorkEachOnItsOwn() throws Exception {
		String plugins = run("hideServerversion: false\n", "join bob", "bob /plugins", "bob /version");
		// With only hidePlugins on, /version passes through and the server answers that the
		// command is unknown.
		assertTrue(plugins.contains(PLUGINS_REFUSED + "\n[bob] Unknown command.\n"));

		String version = run("hidePlugins: false\n", "join bob", "bob /plugins", "bob /version");
		assertTrue(version.contains("[bob] Unknown command.\n" + VERSION_REFUSED + "\n"));
	}

	@Test
	public void playersWithoutThePermissionAreRefused() throws Exception {
		String out = run("", "join alice", "join bob", "bob /cc", "bob /globalmute", "bob /mute alice", "bob /cmdspy", "alice /anything", "alice hi");

		assertEquals(2, count(out, "[bob] [ChatProtect] You don't have the permission to do that."));
		// The cmdspy refusal is the line right before alice's answer, which ties that wording to
		// /cmdspy; alice's "hi" breaks no filter rule and is broadcast.
		assertTrue(out.contains("[bob] [ChatProtect] You don't have the permission to execute this command.\n[alice] Unknown command.\n"));
		assertTrue(out.contains("[bob] <alice> hi"));
	}
}
