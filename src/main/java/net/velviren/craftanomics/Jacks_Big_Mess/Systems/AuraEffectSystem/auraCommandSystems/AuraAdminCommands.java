/*
 * Declares a public class in the aura command package with no fields or methods.
 */
package net.velviren.craftanomics.Jacks_Big_Mess.Systems.AuraEffectSystem.auraCommandSystems;

public class AuraAdminCommands {

}
