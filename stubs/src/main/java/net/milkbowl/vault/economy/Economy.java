// Stand-in for Vault's Economy service type (Vault API): only looked up on the services manager.
package net.milkbowl.vault.economy;

/**
 * Declares no methods, unlike Vault's Economy.
 */
public interface Economy {
}
