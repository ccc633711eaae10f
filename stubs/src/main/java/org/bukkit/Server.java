// Stand-in for a Bukkit server, which no registry here serves: it loads the plug-in of plugin.yml,
// holds the online players, and hands the commands typed at standard input to the plug-in.
package org.bukkit;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class Server
{
	private final Map<String, Player> players = new LinkedHashMap<>();
	private JavaPlugin plugin;

	// the console prints what it is sent and has every permission
	private final CommandSender console = new CommandSender()
	{
		public void sendMessage(final String message)
		{
			System.out.println(message);
		}

		public boolean hasPermission(final String permission)
		{
			return true;
		}
	};

	public CommandSender getConsoleSender()
	{
		return console;
	}

	public void addPlayer(final Player player)
	{
		players.put(player.getName().toLowerCase(), player);
	}

	// an online player by name, whatever the case; null when not online
	public Player getPlayer(final String name)
	{
		return players.get(name.toLowerCase());
	}

	public void broadcastMessage(final String message)
	{
		for (final Player player : players.values())
			player.sendMessage(message);
		console.sendMessage(message);
	}

	// create the main class that plugin.yml names, hand it this server and its description, and
	// enable it
	public JavaPlugin load() throws ReflectiveOperationException
	{
		final PluginDescriptionFile description = new PluginDescriptionFile(
				Server.class.getClassLoader().getResourceAsStream("plugin.yml"));
		plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor()
				.newInstance();
		plugin.init(this, description);
		plugin.onEnable();
		return plugin;
	}

	// hand a typed line to the plug-in's command; the sender gets the usage when it returns false
	public void dispatch(final CommandSender sender, final String line)
	{
		final String[] words = line.trim().replaceFirst("^/", "").split("\\s+");
		for (final Map.Entry<String, Map<String, Object>> entry : plugin.getDescription()
				.getCommands().entrySet())
			if (entry.getKey().equalsIgnoreCase(words[0]))
			{
				final Command cmd = new Command(entry.getKey(),
						String.valueOf(entry.getValue().get("usage")));
				if (!plugin.onCommand(sender, cmd, words[0],
						Arrays.copyOfRange(words, 1, words.length)))
					sender.sendMessage(cmd.getUsage().replace("<command>", words[0]));
				return;
			}
		sender.sendMessage("Unknown command: " + words[0]);
	}

	// arguments: the players to put online, each as Name or Name:permission,permission; input:
	// "Name: <command>" is typed by that player, any other line at the console
	public static void main(final String[] args) throws Exception
	{
		final Server server = new Server();
		final World world = new World();
		for (int i = 0; i < args.length; i++)
		{
			final String[] parts = args[i].split(":");
			server.addPlayer(new Player(parts[0], new Location(world, 10 * i, 64, 0),
					parts.length > 1 ? parts[1].split(",") : new String[0]));
		}
		server.load();
		final BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;)
		{
			final int colon = line.indexOf(':');
			final Player player = colon < 0 ? null : server.getPlayer(line.substring(0, colon).trim());
			server.dispatch(player == null ? server.console : player,
					player == null ? line : line.substring(colon + 1));
		}
		server.plugin.onDisable();
	}
}
