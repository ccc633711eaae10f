// Stand-in for the Bukkit API, which no registry here serves: the materials AFKbox names, stone and
// an item, with their IDs from before 1.13.
package org.bukkit;

public enum Material
{
	AIR(0), STONE(1), DIRT(3), BEDROCK(7), WATER(8), LAVA(10), SPONGE(19), GLASS(20), TNT(46),
	OBSIDIAN(49), TORCH(50), FIRE(51), SNOW(78), DIAMOND(264);

	private final int id;

	Material(final int id)
	{
		this.id = id;
	}

	// find a material by name, whatever the case; null when there is none
	public static Material matchMaterial(final String name)
	{
		for (final Material M : values())
			if (M.name().equalsIgnoreCase(name))
				return M;
		return null;
	}

	// find a material by block ID; null when there is none
	public static Material getMaterial(final int id)
	{
		for (final Material M : values())
			if (M.id == id)
				return M;
		return null;
	}

	// block IDs end at 255; higher IDs are items
	public boolean isBlock()
	{
		return id < 256;
	}
}
