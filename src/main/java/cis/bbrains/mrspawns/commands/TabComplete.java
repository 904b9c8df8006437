/*
 * Offers the sub-commands that MainCmd handles while the first argument is being typed.
 */
package cis.bbrains.mrspawns.commands;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;

public class TabComplete implements TabCompleter {

	/**
	 * The sub-commands of /mrspawns that start with the first argument; nothing after it.
	 */
	@Override
	public List<String> onTabComplete(CommandSender s, Command cmd, String alias, String[] args) {
		List<String> list = new ArrayList<>();
		if (args.length != 1)return list;
		// Prefix match, case-sensitive: re gives [reload], an empty argument gives all three, RE
		// gives none.
		for (String sub : new String[]{"reload", "info", "updates"})
			if (sub.startsWith(args[0]))list.add(sub);
		return list;
	}
}
