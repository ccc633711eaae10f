// Stand-in for the Bukkit API, which no registry here serves: the base of a plug-in's main class.
package org.bukkit.plugin.java;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin
{
	private Server server;
	private PluginDescriptionFile description;

	// the server hands the plug-in itself and its description before it enables it
	public void init(final Server server, final PluginDescriptionFile description)
	{
		this.server = server;
		this.description = description;
	}

	public Server getServer()
	{
		return server;
	}

	public PluginDescriptionFile getDescription()
	{
		return description;
	}

	public void onEnable()
	{}

	public void onDisable()
	{}

	public boolean onCommand(final CommandSender sender, final Command cmd,
			final String commandLabel, final String[] args)
	{
		return false;
	}
}
