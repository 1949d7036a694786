// Stand-in for Minecraft: what commands may look up while they are built (nothing here).
package net.minecraft.commands;

public class CommandBuildContext {}
