/*
 * Runs the AFKbox plug-in inside the stub server and checks the blocks it builds, what it says and
 * what it logs. Before each test, the Minecraft logger's messages are gathered into log and
 * standard output goes to out. Then Steve joins, and only after that is the plug-in loaded, so the
 * enable message is log entry 0. Tests type commands at the console or as a player, then read
 * blocks back from the world and search out, which holds every block change and message.
 */
package us.eldezo.AFKbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class AFKboxTest
{
	private static final String USAGE = "/afkbox [-t] <player> <material>";
	/**
	 * Looked up by name, so every test instance shares this logger; that is why stop must remove
	 * this instance's handler.
	 */
	private final Logger minecraft = Logger.getLogger("Minecraft");
	private final List<String> log = new ArrayList<>();
	private final Handler handler = new Handler()
	{
		public void publish(final LogRecord record)
		{
			// Only the bare message is kept, with no level or formatter, so "[info]: " in an
			// expected line must be part of the logged text itself.
			log.add(record.getMessage());
		}

		public void flush()
		{}

		public void close()
		{}
	};
	private final PrintStream stdout = System.out;
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private final Server server = new Server();
	private final World world = new World();
	private Player steve;
	private JavaPlugin plugin;
	private int joined;

	// Steve stands inside block (10, 64, -5), off its centre
	@Before
	public void start() throws ReflectiveOperationException
	{
		minecraft.addHandler(handler);
		System.setOut(new PrintStream(out, true));
		// floor(-4.9) is -5, not -4, so the floor block the tests check is (10, 63, -5).
		steve = join("Steve", 10.2, -4.9);
		plugin = server.load();
	}

	@After
	public void stop()
	{
		System.setOut(stdout);
		minecraft.removeHandler(handler);
	}

	private Player join(final String name, final double x, final double z,
			final String... permissions)
	{
		final Player player = new Player(name, new Location(world, x, 64, z), permissions);
		server.addPlayer(player);
		return player;
	}

	private void console(final String line)
	{
		server.dispatch(server.getConsoleSender(), line);
	}

	private Material block(final int x, final int y, final int z)
	{
		return world.getBlockAt(x, y, z).getType();
	}

	private void assertSaid(final String... lines)
	{
		// The lines must appear together, in order, each ending in a newline; the whole output is
		// shown on failure.
		assertTrue(out.toString(), out.toString().contains(String.join("\n", lines) + "\n"));
	}

	@Test
	public void enableLogsNameAndVersion()
	{
		assertEquals("AFKbox version 1.0 is enabled!", log.get(0));
	}

	@Test
	public void disableLogs()
	{
		plugin.onDisable();
		assertEquals("[info]: AFKbox disabled.", log.get(1));
	}

	@Test
	public void boxesThePlayerAndTellsEveryone()
	{
		console("afkbox Steve glass");
		final Location at = steve.getLocation();
		// Steve is moved to the centre of his block: 10 + 0.5 and -5 + 0.5.
		assertEquals(10.5, at.getX(), 0);
		assertEquals(64, at.getY(), 0);
		assertEquals(-4.5, at.getZ(), 0);
		// The box is a 3 by 4 by 3 shell from floor y 63 to roof y 66. Only (10, 64, -5) and (10,
		// 65, -5) stay air, for Steve's body, which leaves 36 - 2 = 34 glass blocks.
		for (int x = 9; x <= 11; x++)
			for (int y = 63; y <= 66; y++)
				for (int z = -6; z <= -4; z++)
					assertEquals(x == 10 && z == -5 && (y == 64 || y == 65) ? Material.AIR
							: Material.GLASS, block(x, y, z));
		// Each setType prints one change line, so exactly 34 means no glass block was set twice.
		// The split gives one more piece than there are matches, because a newline always follows
		// the last match.
		assertEquals(34, out.toString().split("-> GLASS").length - 1);
		assertSaid("[Steve] <Not a Player> put an afkbox around Steve made out of GLASS",
				"<Not a Player> put an afkbox around Steve made out of GLASS");
	}

	@Test
	public void permissionTiersAllowTheirMaterials()
	{
		assertTier("dirt", true, "afkbox.basic");
		assertTier("stone", false, "afkbox.basic");
		assertTier("stone", true, "afkbox.most");
		assertTier("tnt", false, "afkbox.most");
		assertTier("tnt", true, "afkbox.all");
		assertTier("dirt", false);
	}

	// a new player at a spot of their own boxes themself
	private void assertTier(final String material, final boolean allowed,
			final String... permissions)
	{
		// Spots 100 blocks apart on x keep the boxes apart, and each new floor block (x, 63, 0)
		// starts as air.
		final int x = 100 * ++joined;
		final Player player = join("P" + x, x, 0, permissions);
		server.dispatch(player, "afkbox " + player.getName() + " " + material);
		assertEquals(allowed ? Material.matchMaterial(material) : Material.AIR, block(x, 63, 0));
		// A refusal is the plug-in's message followed by the usage, which Server.dispatch adds
		// when onCommand returns false.
		assertEquals(!allowed, out.toString().contains(
				"[P" + x + "] you don't have permission for that!\n[P" + x + "] " + USAGE));
	}

	@Test
	public void torchFlagPutsATorchAtTheFeet()
	{
		console("afkbox -t Steve glass");
		assertEquals(Material.TORCH, block(10, 64, -5));
		assertEquals(Material.GLASS, block(10, 63, -5));
	}

	@Test
	public void materialIsANameOrABlockId()
	{
		console("afkbox Steve wool");
		// diamond is in Material but has ID 264, an item rather than a block, and it is refused
		// like a name Material lacks.
		assertSaid("could not find Material wool", USAGE);
		console("afkbox Steve diamond");
		assertSaid("could not find Material diamond", USAGE);
		assertEquals(Material.AIR, block(10, 63, -5));
		// ID 20 is GLASS in Material.getMaterial.
		console("afkbox Steve 20");
		assertEquals(Material.GLASS, block(10, 63, -5));
	}

	@Test
	public void onlyAirAndSnowAreReplaced()
	{
		world.getBlockAt(11, 64, -5).setType(Material.STONE);
		world.getBlockAt(9, 64, -5).setType(Material.SNOW);
		console("afkbox Steve glass");
		assertEquals(Material.STONE, block(11, 64, -5));
		assertEquals(Material.GLASS, block(9, 64, -5));
	}

	@Test
	public void wrongArgumentsAreAnsweredWithTheUsage()
	{
		for (final String[] line : new String[][] { { "afkbox Steve", "Not enough arguments" },
				{ "afkbox -t Steve glass dirt", "too many arguments" },
				{ "afkbox -x Steve glass", "invalid command flag" },
				{ "afkbox -t Steve", "Not enough arguments" } })
		{
			// Output is cleared each round, so it must be exactly one error line and then the
			// usage.
			out.reset();
			console(line[0]);
			assertEquals(line[1] + "\n" + USAGE + "\n", out.toString());
		}
	}

	@Test
	public void unknownOrRidingPlayersGetNoBox()
	{
		console("afkbox Nobody dirt");
		assertSaid("could not find player Nobody", USAGE);
		steve.setInsideVehicle(true);
		console("afkbox Steve dirt");
		assertSaid("target is in a vehicle.", USAGE);
		assertEquals(Material.AIR, block(10, 63, -5));
	}
}
