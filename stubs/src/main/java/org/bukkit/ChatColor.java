// Stand-in for Bukkit's ChatColor enum (server API): the colour code conversion only.
package org.bukkit;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public enum ChatColor {
	;

	public static final char COLOR_CHAR = '\u00A7';

	/** Turns altColorChar followed by a colour or format code (0-9, a-f, k-o, r, x) into COLOR_CHAR and that code. */
	public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
		// Keeps the code's case; Bukkit lowercases it.
		return textToTranslate.replaceAll(Pattern.quote(String.valueOf(altColorChar)) + "(?=[0-9A-FK-ORXa-fk-orx])",
				Matcher.quoteReplacement(String.valueOf(COLOR_CHAR)));
	}
}
