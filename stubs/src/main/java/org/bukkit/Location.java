// Stand-in for the Bukkit API, which no registry here serves: a place in a world.
package org.bukkit;

import org.bukkit.block.Block;

public class Location
{
	private final World world;
	private double x, y, z;

	public Location(final World world, final double x, final double y, final double z)
	{
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public World getWorld()
	{
		return world;
	}

	public double getX()
	{
		return x;
	}

	public double getY()
	{
		return y;
	}

	public double getZ()
	{
		return z;
	}

	public void setX(final double x)
	{
		this.x = x;
	}

	public void setY(final double y)
	{
		this.y = y;
	}

	public void setZ(final double z)
	{
		this.z = z;
	}

	// block coordinates round down: x = -4.5 is in block -5
	public int getBlockX()
	{
		return (int) Math.floor(x);
	}

	public int getBlockY()
	{
		return (int) Math.floor(y);
	}

	public int getBlockZ()
	{
		return (int) Math.floor(z);
	}

	public Block getBlock()
	{
		return world.getBlockAt(getBlockX(), getBlockY(), getBlockZ());
	}

	@Override
	public Location clone()
	{
		return new Location(world, x, y, z);
	}
}
