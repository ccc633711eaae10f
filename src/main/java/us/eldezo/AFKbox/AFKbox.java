package us.eldezo.AFKbox;

import java.util.logging.Logger;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class AFKbox extends JavaPlugin
{
	//initialize logger object
	public static final Logger logger = Logger.getLogger("Minecraft");

	public enum BasicMaterials
	{
		DIRT, GLASS, SPONGE
	}

	public enum ForbiddenMaterials
	{
		OBSIDIAN, BEDROCK, WATER, LAVA, FIRE, TNT
	}

	@Override
	public void onDisable()
	{
		logger.info("[info]: AFKbox disabled.");
	}

	@Override
	public void onEnable()
	{
		// get plugin description file
		final PluginDescriptionFile pdfFile = this.getDescription();
		logger.info(pdfFile.getName() + " version " + pdfFile.getVersion()
				+ " is enabled!"); 
	}

	public boolean onCommand(final CommandSender sender, final Command cmd,
			final String commandLabel, final String[] args)
	{
		// check if we have the right number of arguments.
		if (args.length < 2 || args.length > 3)
		{
			// Returning false lets Bukkit show the command's usage text after the message.
			if (args.length < 2)
			{
				sender.sendMessage("Not enough arguments");
				return false;
			} else
				if (args.length > 3)
				{
					sender.sendMessage("too many arguments");
					return false;
				}
		}
		
		boolean torch = false; // is the flag set to make a torch.
		//check to see if the first argument is a flag 
		if (args[0].startsWith("-"))
		{
			// if the flag is valid, shift all arguments down 1
			if (args[0].equalsIgnoreCase("-t"))
			{
				// the flag needs a player and a material after it
				if (args.length < 3)
				{
					sender.sendMessage("Not enough arguments");
					return false;
				}
				torch = true;
				// The flag is dropped by shifting the arguments down in place; args[2] is not read
				// again.
				args[0] = args[1];
				args[1] = args[2];
			} else
			{
				sender.sendMessage("invalid command flag");
				return false;
			}
		}
		

		// get the player and material from the arguments.
		if (commandLabel.equalsIgnoreCase("AFKbox"))
		{
			// initialize objects for the player and material
			Player TargetPlayer; // initialize player object for the targeted
									// player.
			Material TargetMaterial = null; // initialize material object
											// variable
			// get the target player from the first argument
			TargetPlayer = getServer().getPlayer(args[0]);

			// get material value from second arg.
			TargetMaterial = Material.matchMaterial(args[1]);

			
			// if we still didn't find a material, try integers.
			if (TargetMaterial == null)
				try
				{
					// try to interpret the material as a Block ID
					// if it fails, it was probably a mistake in the
					// first place.
					// Used only when the name lookup fails, so a numeric block ID can also be
					// given.
					TargetMaterial = Material.getMaterial(Integer.parseInt(args[1]));
				} catch (final NumberFormatException numberFormatException)
				{} // not a number; the material stays null

			// make sure we found the player named
			if (TargetPlayer == null)
			{
				sender.sendMessage("could not find player " + args[0]);
				return false;
			}
			// make sure the target isn't in a vehicle
			if (TargetPlayer.isInsideVehicle())
			{
				sender.sendMessage("target is in a vehicle.");
				return false;
			}

			// make sure we found the material, and that it is a block
			if (TargetMaterial == null || !TargetMaterial.isBlock())
			{
				sender.sendMessage("could not find Material " + args[1]);
				return false;
			}
			// check to see if the player is allowed to use the selected
			// material.
			boolean haspermission = false; // default to false.

			// check for the basic afkbox permission.
			if (sender.hasPermission("afkbox.basic"))
				// list of allowed materials for basic users
				for (final BasicMaterials M : BasicMaterials.values())
					if (M.name().equals(TargetMaterial.name()))
						// if the requested material is one of
						// allowed users can use, permit action

						haspermission = true;

			if (sender.hasPermission("afkbox.most"))
			{
				// assume the afkbox is allowed, then check against the
				// forbidden
				// materials
				boolean isForbidden = false;
				for (final ForbiddenMaterials M : ForbiddenMaterials.values())
					if (M.name().equals(TargetMaterial.name()))
						// if the material is forbidden for this sender, set
						// forbidden flag to true.
						isForbidden = true;

				if (!isForbidden)
					haspermission = true;
			}
			if (sender.hasPermission("afkbox.all"))
				haspermission = true;

			if (!haspermission)
			{
				sender.sendMessage("you don't have permission for that!");
				return false;
			}

			// The broadcast follows only after the box has been built.
			BuildBox(TargetPlayer, TargetMaterial, torch);
			
			// build a string off this player and send to all
			String SendingPlayer;
			if(sender instanceof Player)
			{
				SendingPlayer = ((Player)sender).getName();
			}else
			{
				SendingPlayer = "<Not a Player>";
			}
			
			this.getServer().broadcastMessage(SendingPlayer + " put an afkbox around " + TargetPlayer.getName() + " made out of " + TargetMaterial.toString());

			return true;
		}

		return false;
	}

	/**
	 * Builds a 3x3 box with its floor one block below the player's feet and its ceiling two blocks
	 * above. For example, a player at block (10, 64, -5) gets a floor from (9, 63, -6) to (11, 63,
	 * -4) and a ceiling at y 66.
	 */
	private void BuildBox(final Player TargetPlayer, final Material TargetMaterial,
			boolean torch)
	{
		// center the player in their block and make a torch
		Location temploc = TargetPlayer.getLocation(); // temporary location
														// object.
		temploc.setX(temploc.getBlockX()+0.5); // adjust player's x Location so
												// it's centered in their block
		temploc.setY(temploc.getBlockY()); // adjust player's y location so it's
											// in their block
		temploc.setZ(temploc.getBlockZ()+0.5); // adjust player's z location so
												// it's centered in the block
		TargetPlayer.teleport(temploc); // move the player to their new
										// location.

		// Draw Box
		temploc = TargetPlayer.getLocation();// refresh the center location
		// The corner locations must be clones, because each wall moves its corners away from
		// temploc.
		Location tarloc1 = temploc.clone();
		Location tarloc2 = temploc.clone();
		//place a torch, if flag set true
		if(torch){temploc.getBlock().setType(Material.TORCH);}

		// bottom
		tarloc1.setX(tarloc1.getX() - 1); // bottom corner 1 location
		tarloc1.setY(tarloc1.getY() - 1);
		tarloc1.setZ(tarloc1.getZ() - 1);

		tarloc2.setX(tarloc2.getX() + 1); // bottom corner 2 location
		tarloc2.setY(tarloc2.getY() - 1);
		tarloc2.setZ(tarloc2.getZ() + 1);
		BoxWall(tarloc1, tarloc2, TargetMaterial); // build bottom of box
		
		// wall 1
		tarloc1 = temploc.clone();
		tarloc2 = temploc.clone();
			//apply offsets
		tarloc1.setX(tarloc1.getX() + 1);
		tarloc1.setZ(tarloc1.getZ() - 1);
		
		tarloc2.setX(tarloc2.getX() + 1);
		tarloc2.setZ(tarloc2.getZ() + 1);
		tarloc2.setY(tarloc2.getY() + 2);
		BoxWall(tarloc1, tarloc2, TargetMaterial); // build the x+1 wall
	
		// wall 2
		tarloc1 = temploc.clone();
		tarloc2 = temploc.clone();
			//apply offsets
		tarloc1.setX(tarloc1.getX() - 1);
		tarloc1.setZ(tarloc1.getZ() - 1);
		
		tarloc2.setX(tarloc2.getX() - 1);
		tarloc2.setZ(tarloc2.getZ() + 1);
		tarloc2.setY(tarloc2.getY() + 2);
		BoxWall(tarloc1, tarloc2, TargetMaterial); // build the x-1 wall
		
		// wall 3
		tarloc1 = temploc.clone();
		tarloc2 = temploc.clone();
			//apply offsets
		tarloc1.setZ(tarloc1.getZ() - 1);
		tarloc1.setX(tarloc1.getX() - 1);
		
		tarloc2.setZ(tarloc2.getZ() - 1);
		tarloc2.setX(tarloc2.getX() + 1);
		tarloc2.setY(tarloc2.getY() + 2);
		BoxWall(tarloc1, tarloc2, TargetMaterial); // build the z-1 wall
		
		// wall 4
		tarloc1 = temploc.clone();
		tarloc2 = temploc.clone();
			// apply offsets
		tarloc1.setZ(tarloc1.getZ() + 1);
		tarloc1.setX(tarloc1.getX() - 1);
		
		tarloc2.setZ(tarloc2.getZ() + 1);
		tarloc2.setX(tarloc2.getX() + 1);
		tarloc2.setY(tarloc2.getY() + 2);
		BoxWall(tarloc1, tarloc2, TargetMaterial); // build the z+1 wall
		
		// ceiling
		tarloc1 = temploc.clone();
		tarloc2 = temploc.clone();
			//apply offsets
		tarloc1.setX(tarloc1.getX() - 1); 
		// The ceiling shares y + 2 with the top row of each wall; only its middle block is new.
		tarloc1.setY(tarloc1.getY() + 2); 
		tarloc1.setZ(tarloc1.getZ() - 1); 
		
		tarloc2.setX(tarloc2.getX() + 1); 
		tarloc2.setY(tarloc2.getY() + 2); 
		tarloc2.setZ(tarloc2.getZ() + 1); 
		
		BoxWall(tarloc1, tarloc2, TargetMaterial); // build the top of the box.
	}

	private void BoxWall(Location tarloc1, Location tarloc2, Material material)
	{
		//Get reference to base world
		World w = tarloc1.getWorld();
		
		//extract locations and limits
		double x = tarloc1.getBlockX();
		double y = tarloc1.getBlockY();
		double z = tarloc1.getBlockZ();
		
		double xt = tarloc2.getBlockX();
		double yt = tarloc2.getBlockY();
		double zt = tarloc2.getBlockZ();
		
		// Bounds are inclusive and walk upward, so tarloc1 must be the lower corner on every axis;
		// otherwise nothing is placed.
		while (x <= xt){
			while (y <= yt){
				while (z <= zt){
					//make a new location at the current index
					Location iloc = new Location(w, x, y, z);
					//get the block at the current index
					Block iblock = iloc.getBlock();
					
					//if current block is open air or snow
					if (iblock.getType() == Material.AIR || iblock.getType() == Material.SNOW){
						//set its material to the material being used to build the box with
						iblock.setType(material);
					}
					z++;
				}
				// z and y are reset after each inner pass so that every x layer covers the full
				// y-z rectangle again.
				z=tarloc1.getBlockZ();
				y++;
			}
			y=tarloc1.getBlockY();
			x++;
		}
	}
}
