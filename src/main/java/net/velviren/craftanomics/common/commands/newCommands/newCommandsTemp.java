package net.velviren.craftanomics.common.commands.newCommands;

// TEMPORARY until the newCommand class is complete.
public class newCommandsTemp {
}
