/*
 * Stand-in for the TextDrawable library's ColorGenerator, which no registry here serves: picks one
 * of a few fixed material colours, each dark enough for white text.
 */
package com.amulyakhare.textdrawable.util;

import java.util.Random;

public class ColorGenerator {
    public static final ColorGenerator MATERIAL = new ColorGenerator(
            0xffe53935, 0xff8e24aa, 0xff3949ab, 0xff00897b, 0xff6d4c41, 0xfff4511e);

    private final Random random = new Random();
    private final int[] colors;

    private ColorGenerator(int... colors) {
        this.colors = colors;
    }

    public int getRandomColor() {
        return colors[random.nextInt(colors.length)];
    }
}
