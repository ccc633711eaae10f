// Stand-in for the Bukkit API, which no registry here serves: the blocks of one world.
package org.bukkit;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;

public class World
{
	private final Map<List<Integer>, Block> blocks = new HashMap<>();

	// a block never set is air
	public Block getBlockAt(final int x, final int y, final int z)
	{
		return blocks.computeIfAbsent(Arrays.asList(x, y, z), key -> new Block(x, y, z));
	}
}
