/*
 * Builds a table once, at class load, from TypedListRowType ordinals to case numbers: VOD gives 1,
 * CHANEL gives 2 and BANNER gives 3. Any other constant keeps 0.
 */
package ru.telvolin.mtstv.common.posters2.view.helpers;

import ru.telvolin.mtstv.common.fragment.TypedListRowType;

public abstract class RecyclerViewExtKt$WhenMappings {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[TypedListRowType.values().length];
        // If a constant is missing from the enum at run time, NoSuchFieldError is thrown; catching
        // it skips that entry instead of failing class initialisation.
        try {
            mapping[TypedListRowType.VOD.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[TypedListRowType.CHANEL.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[TypedListRowType.BANNER.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        $EnumSwitchMapping$0 = mapping;
    }
}
