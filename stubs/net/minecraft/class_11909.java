package net.minecraft;

/**
 * Stand-in for Minecraft's Click (intermediary name): where the mouse was pressed and with which
 * button (0 left, 1 right, 2 middle).
 */
public record class_11909(double comp_4798, double comp_4799, int method_74245) {
}
