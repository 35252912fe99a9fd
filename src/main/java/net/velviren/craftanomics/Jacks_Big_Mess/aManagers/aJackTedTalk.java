/*
 * Declares an empty public class with no fields or methods.
 */
package net.velviren.craftanomics.Jacks_Big_Mess.aManagers;

public class aJackTedTalk {
}
