// Stand-in for Bukkit's InvalidConfigurationException (server API): text that isn't a valid configuration.
package org.bukkit.configuration;

public class InvalidConfigurationException extends Exception {

	public InvalidConfigurationException(Throwable cause) {super(cause);}

	public InvalidConfigurationException(String msg) {super(msg);}
}
