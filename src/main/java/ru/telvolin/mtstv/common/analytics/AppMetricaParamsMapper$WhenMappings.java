/*
 * Builds a table, once at class initialisation, that maps each FinalType constant's ordinal to a
 * case number from 1 to 8. The table is shared read-only through the public static field by code
 * that branches on a FinalType.
 */
package ru.telvolin.mtstv.common.analytics;

import ru.telvolin.mtstv.huawei.api.data.entity.purchase.FinalType;

public abstract class AppMetricaParamsMapper$WhenMappings {
    /**
     * Indexed by FinalType.ordinal(). Slots for constants not assigned below keep the default 0.
     */
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[FinalType.values().length];
        // Each entry has its own try block. A constant absent from the loaded FinalType throws
        // NoSuchFieldError only for that entry, so its slot stays 0 and the later entries are
        // still filled.
        try {
            mapping[FinalType.SUBSCRIBE_ALL_QUALITY.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[FinalType.UNDEFINED.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[FinalType.RENT_TVOD_SD.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[FinalType.RENT_TVOD_HD.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[FinalType.RENT_TVOD_4K.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[FinalType.BUY_EST_SD.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[FinalType.BUY_EST_HD.ordinal()] = 7;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[FinalType.BUY_EST_4K.ordinal()] = 8;
        } catch (NoSuchFieldError ignored) {
        }
        $EnumSwitchMapping$0 = mapping;
    }
}
