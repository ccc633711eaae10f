// Stand-in for the Bukkit API, which no registry here serves: an online player.
package org.bukkit.entity;

import java.util.Arrays;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;

/**
 * Unlike Bukkit, where Player is an interface, this stub is a class; its hasPermission checks only
 * the names given to the constructor, with no defaults or operator rights.
 */
public class Player implements CommandSender
{
	private final String name;
	private final List<String> permissions;
	private Location location;
	private boolean insideVehicle;

	public Player(final String name, final Location location, final String... permissions)
	{
		this.name = name;
		this.location = location.clone();
		this.permissions = Arrays.asList(permissions);
	}

	public String getName()
	{
		return name;
	}

	// a copy, as the caller may edit it
	public Location getLocation()
	{
		return location.clone();
	}

	public boolean teleport(final Location location)
	{
		this.location = location.clone();
		return true;
	}

	public boolean isInsideVehicle()
	{
		return insideVehicle;
	}

	public void setInsideVehicle(final boolean insideVehicle)
	{
		this.insideVehicle = insideVehicle;
	}

	public boolean hasPermission(final String permission)
	{
		return permissions.contains(permission);
	}

	public void sendMessage(final String message)
	{
		System.out.println("[" + name + "] " + message);
	}
}
