/*
 * Maps each ContentScreenView$ChildDetails ordinal to a case number (FULL_DESCRIPTION 1, SEE_MORE
 * 2, SEASONS 3) so a switch can branch on those values. A constant outside these three keeps 0, as
 * does any slot whose lookup hits NoSuchFieldError.
 */
package ru.telvolin.feature_content_screen_impl.features.main.ui;

public abstract class ContentScreenMappersKt$eventToIntent$1$WhenMappings {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[ContentScreenView$ChildDetails.values().length];
        try {
            mapping[ContentScreenView$ChildDetails.FULL_DESCRIPTION.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[ContentScreenView$ChildDetails.SEE_MORE.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[ContentScreenView$ChildDetails.SEASONS.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        $EnumSwitchMapping$0 = mapping;
    }
}
