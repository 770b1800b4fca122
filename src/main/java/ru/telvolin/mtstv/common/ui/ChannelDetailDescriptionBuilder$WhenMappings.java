/*
 * Builds a table once, at class load, from Definition ordinals to case numbers: _SD gives 1, _HD
 * gives 2 and _4K gives 3. Any other constant keeps 0.
 */
package ru.telvolin.mtstv.common.ui;

import ru.elsavo.common_api.entity.channel.Definition;

public abstract class ChannelDetailDescriptionBuilder$WhenMappings {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[Definition.values().length];
        // A constant absent at run time raises NoSuchFieldError, which is caught so the remaining
        // entries are still filled.
        try {
            mapping[Definition._SD.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[Definition._HD.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[Definition._4K.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        $EnumSwitchMapping$0 = mapping;
    }
}
