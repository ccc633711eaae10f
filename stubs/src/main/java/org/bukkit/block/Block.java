// Stand-in for the Bukkit API, which no registry here serves: one block of a world.
package org.bukkit.block;

import org.bukkit.Material;

public class Block
{
	private final int x, y, z;
	private Material type = Material.AIR;

	public Block(final int x, final int y, final int z)
	{
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public Material getType()
	{
		return type;
	}

	// store the type and print the change, so that a run shows what was built
	public void setType(final Material material)
	{
		System.out.println("block (" + x + ", " + y + ", " + z + "): " + type + " -> " + material);
		type = material;
	}
}
