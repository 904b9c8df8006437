/*
 * Loads config.yml, spawns.yml and a language file from the messages folder into public static
 * fields that the rest of the plugin reads. load first sets built-in English fallback texts, then
 * reads each file in turn: it checks the required keys, copies the values and builds colored
 * messages through mColor. At the first missing file or key it sends the error to the sender and
 * returns false. The language file is read after config.yml because its name comes from LANG.
 * GAMEVER is computed once, when the class is initialized.
 */
package cis.bbrains.mrspawns.configs;

import cis.bbrains.mrspawns.Func;
import cis.bbrains.mrspawns.Main;

import java.io.File;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;

public class CfgVars {

    /**
     * Reassigned on each load; a file that fails to load leaves its field null, and any file after
     * it is not read.
     */
    public static YamlConfiguration CONFIG, MESSAGES, SPAWNS;

    /**
     * Set to false at the start of every load and to true only by the final return, so a failed
     * load leaves it false.
     */
    public static boolean ISENABLE;
    /**
     * Версия игры (версия сервера Spigot) в виде числа, например 1.08 или 1.16
     */
    public static final float GAMEVER = getGameVersion();

    /* inteligent notification */
    public static String
            ERR_UPDATES_INCORRECT_LINK,
            ERR_UPDATES_NO_CONNECT,
            ERR_UPDATES_UNKNOW_ERROR,
            ERR_UPDATES_NOTFOUND,
            ERR_GET_CONFIG,
            ERR_LOADING_MSG,
            INF_UPDATES_FOUNDED,
            INF_PLUGIN_DISABLED,
            INF_NOTIFI_DISABLED;

    /* config.yml */
    public static String LANG;
    /**
     * Flags copied from config.yml; a key that is present but not a boolean reads as false.
     */
    public static boolean
            ECO,
            PERMS,
            CONSOLE,
            OP,
            FULL_ACCESS,
            CHECK_ARGS,
            CHECK_UPDATES,
            SAFETP;
    /* messages.yml */
    public static String PREFIX = Func.color("&b[&fMRSpawns&b] &r");

    /**
     * Filled by load through mColor, so a key missing from the language file yields a visible
     * error text naming that key rather than null.
     */
    public static String
            CMD_MAIN,

            ERR_UNKNOW,
            ERR_INCORRECT_ARG,
            ERR_INCORRECT_CONFIG,
            ERR_CONFIG_NOTFOUND,
            ERR_FORBIDDEN_CHARS,
            ERR_NOT_ENOUGH_ARGS,
            ERR_UNKNOW_CMD,
            ERR_DONT_HAVE_PERMS,
            ERR_CMD_ONLY_PLAYER,
            ERR_DONT_HAVE_COMMANDS,


            ERR_DEPENDS_ECONOMY_NOTFOUND,
            ERR_DEPENDS_PERMS_NOTFOUND,
            ERR_DEPENDS_VAULT_NOTFOUND,
            ERR_DEPENDS_SAFETP_NOTFOUND,
            ERR_BAD_SPAWN_POINT,
            ERR_WORLD_NOTFOUND,
            ERR_SPAWN_POINT_NOTFOUND,
            ERR_SPAWN_POINTS_NOTFOUND,


            INF_OS,
            INF_JAVA,
            INF_SERVER,
            INF_VERSION,
            INF_AUTHORS,
            INF_URL,
            INF_HEAD,
            INF_ABOUT_PLUGIN,
            INF_PLUGIN_RELOADED,
            INF_PERMS_FULL_ACCESS_DISABLED,
            INF_PERMS_FULL_ACCESS_ENABLED,
            INF_CREATING_CONFIG,
            INF_SPAWN_POSITION_NOTFOUND,
            INF_RANDOM_SPAWN_ENABLED,
            INF_RANDOM_SPAWN_DISABLED,
            INF_TELEPORTATION,
            INF_SPAWN_SET,
            INF_SPAWN_ADDED,
            INF_SPAWN_DELETED;


    /* spawns.yml */

    public static boolean RANDOM_SPAWN;
    /**
     * Raw entries of spawns-list, which this class does not parse; a missing or non-list value
     * gives an empty list.
     */
    public static List<String> SPAWNS_LIST;


    /**
     * Example: "git-Spigot-abc (MC: 1.16.5)" loses ")", splits on "MC:" to " 1.16.5", then on dots
     * to 1, 16, 5, giving 1.16f. A string without "MC:" or without a minor part throws out of
     * class initialization.
     */
    private static float getGameVersion() {
        String[] str = Bukkit.getVersion().replace(")", "").split("MC:");
        str = str[1].trim().split("\\.");
        // A one-digit minor is zero-padded so that floats order like versions: 1.8 becomes 1.08
        // and compares below 1.16, whereas 1.8 would compare above 1.16.
        str[0] = (str[1].length() == 1) ? str[0] + ".0" + str[1] : str[0] + "." + str[1];

        return Float.parseFloat(str[0]);
    }

    /**
     * Returns true only after all three files load with their required keys; problems are reported
     * to s, and informational notes go to it as well.
     */
    public static boolean load(Main plug, CommandSender s) {
        // Collects missing or empty keys, each as "#key&f,&e "; when the list is printed, the last
        // 6 characters ("&f,&e ") are cut off.
        String keys = "";
        ISENABLE = false;
        // These texts are built from the current PREFIX, so on a reload they carry the prefix from
        // the previous language file.
        ERR_UPDATES_INCORRECT_LINK = PREFIX + Func.color("&cFailed to check for plugin updates. Incorrect link");
        ERR_UPDATES_NO_CONNECT = PREFIX + Func.color("&cFailed to check for plugin updates. No connection");
        ERR_UPDATES_UNKNOW_ERROR = PREFIX + Func.color("&cFailed to check for plugin updates. Unknow error");
        ERR_UPDATES_NOTFOUND = PREFIX + Func.color("&aUpdates not found");
        ERR_GET_CONFIG = PREFIX + Func.color("&cThe plugin cannot work. There was a problem when getting configs: &e");
        ERR_LOADING_MSG = PREFIX + Func.color("&cError loading: &emessages" + File.separator);
        INF_UPDATES_FOUNDED = PREFIX + Func.color("&cAn update is available. New version: &e{GET}&c. Your version: &e{THIS}&c.");
        INF_PLUGIN_DISABLED = PREFIX + Func.color("&cThe plugin is disabled because an error occurred during its operation. Contact the developer");
        INF_NOTIFI_DISABLED = PREFIX + Func.color("&cThe following notifications of this plugin will be disabled because they are empty in the localization file: &e");


        /* --- --- --- GET CONFIGS --- --- --- */

        /* config */
        CONFIG = new CfgUtils(plug).get("config.yml");
        // A null result from CfgUtils.get counts as a failure to read the file.
        if (CONFIG == null) {
            s.sendMessage(ERR_GET_CONFIG + "config.yml");
            return false;
        }
        // Only the presence of each key is checked, not its type.
        for (String k : new String[]{
                "lang",
                "depends.economy",
                "depends.permissions",
                "permissions.console",
                "permissions.op",
                "permissions.full-access",
                "check-args",
                "check-updates",
                "depends.safetp"})
            if (!CONFIG.contains(k))
                keys += "#" + k + "&f,&e ";
        if (!keys.isEmpty()) {
            // Example: with lang and check-args missing, keys is "#lang&f,&e #check-args&f,&e ",
            // which prints as "#lang&f,&e #check-args".
            s.sendMessage(ERR_GET_CONFIG + Func.color("config.yml &f-> &e" + keys.substring(0, keys.length() - 6)));
            return false;
        }
        LANG = CONFIG.getString("lang");
        ECO = CONFIG.getBoolean("depends.economy");
        PERMS = CONFIG.getBoolean("depends.permissions");
        CONSOLE = CONFIG.getBoolean("permissions.console");
        OP = CONFIG.getBoolean("permissions.op");
        FULL_ACCESS = CONFIG.getBoolean("permissions.full-access");
        CHECK_ARGS = CONFIG.getBoolean("check-args");
        CHECK_UPDATES = CONFIG.getBoolean("check-updates");
        SAFETP = CONFIG.getBoolean("depends.safetp");


        /* spawns */
        SPAWNS = new CfgUtils(plug).get("spawns.yml");
        if (SPAWNS == null) {
            s.sendMessage(ERR_GET_CONFIG + "spawns.yml");
            return false;
        }
        // keys is always empty here, because a non-empty value returned above.
        for (String k : new String[]{
                "random-spawn",
                "spawns-list"})
            if (!SPAWNS.contains(k))
                keys += "spawns.yml#" + k + "&f,&e ";
        if (!keys.isEmpty()) {
            s.sendMessage(ERR_GET_CONFIG + Func.color("spawns.yml &f-> &e" + keys.substring(0, keys.length() - 6)));
            return false;
        }
        RANDOM_SPAWN = SPAWNS.getBoolean("random-spawn");
        SPAWNS_LIST = SPAWNS.getStringList("spawns-list");

        /* messages */
        MESSAGES = new CfgUtils(plug).get("messages" + File.separator + LANG + ".yml");
        if (MESSAGES == null) {
            s.sendMessage(ERR_GET_CONFIG + "messages.yml");
            return false;
        }
        // Unlike the checks above, these keys are optional and loading goes on: only keys that are
        // present but empty are reported, because their notifications are then skipped wherever
        // callers test for empty.
        for (String k : new String[]{
                "inf-head",
                "inf-creating-config",
                "inf-perms-full-access-disabled",
                "inf-perms-full-access-enabled",
                "inf-teleportation"})
            if (MESSAGES.contains(k) && MESSAGES.getString(k).isEmpty())
                keys += "#" + k + "&f,&e ";
        if (!keys.isEmpty()) {
            s.sendMessage(INF_NOTIFI_DISABLED + Func.color("messages" + File.separator + LANG + ".yml &f-> &e" + keys.substring(0, keys.length() - 6)));
            // Reset so the accumulated names do not leak into any later use of keys.
            keys = "";
        }
        // Read before every other message, because mColor replaces {PREFIX} with the current
        // value; without a prefix key the previous PREFIX stays.
        if (MESSAGES.contains("prefix"))
            PREFIX = mColor("prefix");

        CMD_MAIN = mColor("cmd-main");

        /* err */
        ERR_UNKNOW = mColor("err-unknow");
        ERR_INCORRECT_ARG = mColor("err-incorrect-arg");

        ERR_INCORRECT_CONFIG = mColor("err-incorrect-config");
        ERR_CONFIG_NOTFOUND = mColor("err-config-notfound");
        ERR_NOT_ENOUGH_ARGS = mColor("err-not-enough-args");
        ERR_FORBIDDEN_CHARS = mColor("err-forbidden-chars");

        ERR_UNKNOW_CMD = mColor("err-unknow-cmd");
        ERR_DONT_HAVE_PERMS = mColor("err-dont-have-perms");
        ERR_CMD_ONLY_PLAYER = mColor("err-cmd-only-player");
        ERR_DONT_HAVE_COMMANDS = mColor("err-dont-have-commands");

        ERR_DEPENDS_ECONOMY_NOTFOUND = mColor("err-depends-economy-notfound");
        ERR_DEPENDS_PERMS_NOTFOUND = mColor("err-depends-perms-notfound");
        ERR_DEPENDS_VAULT_NOTFOUND = mColor("err-depends-vault-notfound");
        ERR_DEPENDS_SAFETP_NOTFOUND = mColor("err-depends-safetp-notfound");

        ERR_BAD_SPAWN_POINT = mColor("err-bad-spawn-point");
        ERR_WORLD_NOTFOUND = mColor("err-world-notfound");
        ERR_SPAWN_POINT_NOTFOUND = mColor("err-spawn-point-notfound");
        ERR_SPAWN_POINTS_NOTFOUND = mColor("err-spawn-points-notfound");

        /* inf */
        INF_OS = mColor("inf-os");
        INF_JAVA = mColor("inf-java");
        INF_SERVER = mColor("inf-server");
        INF_VERSION = mColor("inf-version");
        INF_AUTHORS = mColor("inf-authors");
        INF_URL = mColor("inf-url");
        INF_HEAD = mColor("inf-head");
        // A non-empty head gets a newline so it can be placed directly before body text, while an
        // empty head adds no blank line.
        INF_HEAD = !INF_HEAD.isEmpty() ? INF_HEAD + "\n" : "";
        // Each list entry becomes one line; a missing key yields an empty list and thus an empty
        // string, not the error text that mColor would give.
        INF_ABOUT_PLUGIN = Func.color(String.join("\n", MESSAGES.getStringList("inf-about-plugin")));

        INF_PLUGIN_RELOADED = mColor("inf-plugin-reloaded");
        INF_PERMS_FULL_ACCESS_DISABLED = mColor("inf-perms-full-access-disabled");
        INF_PERMS_FULL_ACCESS_ENABLED = mColor("inf-perms-full-access-enabled");
        INF_CREATING_CONFIG = mColor("inf-creating-config");
        INF_SPAWN_POSITION_NOTFOUND = mColor("inf-spawn-positions-notfound");
        INF_RANDOM_SPAWN_ENABLED = mColor("inf-random-spawn-enabled");
        INF_RANDOM_SPAWN_DISABLED = mColor("inf-random-spawn-disabled");
        INF_TELEPORTATION = mColor("inf-teleportation");
        INF_SPAWN_SET = mColor("inf-spawn-set");
        INF_SPAWN_ADDED = mColor("inf-spawn-added");
        INF_SPAWN_DELETED = mColor("inf-spawn-deleted");

        // This note is sent only when the permissions dependency is off, and only in its non-empty
        // variant, matching the empty check above.
        if (!PERMS) {
            if (!FULL_ACCESS) {
                if (!INF_PERMS_FULL_ACCESS_DISABLED.isEmpty())
                    s.sendMessage(INF_PERMS_FULL_ACCESS_DISABLED);
            } else {
                if (!INF_PERMS_FULL_ACCESS_ENABLED.isEmpty())
                    s.sendMessage(INF_PERMS_FULL_ACCESS_ENABLED);
            }
        }
        // Sets the flag and returns true in one step.
        return ISENABLE = true;
    }

    /**
     * Example: "{PREFIX}&aDone" becomes the colored prefix plus the colored "Done"; a missing path
     * with LANG "en" returns ERR_LOADING_MSG followed by "en.yml#path".
     */
    private static String mColor(String path) {
        return MESSAGES.contains(path) ? Func.color(MESSAGES.getString(path).replace("{PREFIX}", PREFIX)) : ERR_LOADING_MSG + LANG + ".yml#" + path;
    }
}
