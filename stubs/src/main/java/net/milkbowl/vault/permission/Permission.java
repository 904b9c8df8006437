// Stand-in for Vault's Permission service type (Vault API): only looked up on the services manager.
package net.milkbowl.vault.permission;

/**
 * No members, unlike Vault's abstract Permission class.
 */
public abstract class Permission {
}
