/*
 * Lookup table from each ChevronArrowDirection ordinal to a fixed case number (Up 1, Down 2, Right
 * 3, Left 4). A switch over directions can then branch on these numbers whatever the declaration
 * order is. The array is sized to values().length, and any slot not set stays 0.
 */
package ru.telvolin.feature_content_screen_impl.features.main.ui;

public abstract class ChevronArrowMoreKt$WhenMappings {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[ChevronArrowDirection.values().length];
        // A constant absent at run time raises NoSuchFieldError. Catching it leaves that slot at 0
        // and lets the remaining entries still fill.
        try {
            mapping[ChevronArrowDirection.Up.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[ChevronArrowDirection.Down.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[ChevronArrowDirection.Right.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[ChevronArrowDirection.Left.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        $EnumSwitchMapping$0 = mapping;
    }
}
