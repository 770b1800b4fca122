/*
 * Builds three lookup tables, filled once when the class loads, that turn a ProductType,
 * PeriodType or Resolution constant into a small case number by indexing with its ordinal(). Each
 * listed constant gets a number from 1 upward, in the order written. Any slot not written stays 0,
 * the value a new int array starts with, so a switch on that table takes its default branch for
 * that constant.
 */
package ru.telvolin.feature_purchases.domain.swap.mappers;

import ru.telvolin.mtstv.products.api.models.enums.PeriodType;
import ru.telvolin.mtstv.products.api.models.enums.ProductType;
import ru.telvolin.mtstv.products.api.models.enums.Resolution;

// Ordinal-to-case tables used by enum switches.
public abstract class ProductsMapperKt$WhenMappings {
    /**
     * Indexed by ProductType ordinal; for example a TVOD value reads slot TVOD.ordinal() and gets
     * 2, and AVOD gets 10.
     */
    public static final int[] $EnumSwitchMapping$0;
    /**
     * Indexed by PeriodType ordinal: UNKNOWN 1, DAY 2, MONTH 3, YEAR 4.
     */
    public static final int[] $EnumSwitchMapping$1;
    /**
     * Indexed by Resolution ordinal, from UNKNOWN as 1 to RESOLUTION_4K as 4.
     */
    public static final int[] $EnumSwitchMapping$2;

    static {
        // Sized from values().length, so the table spans every constant the enum has at run time,
        // including any not listed below.
        int[] productTypes = new int[ProductType.values().length];
        // Catching NoSuchFieldError lets class loading continue when a named constant is absent
        // from the enum at run time; that constant's slot is simply left 0.
        try {
            productTypes[ProductType.EST.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            productTypes[ProductType.TVOD.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            productTypes[ProductType.SVOD.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            productTypes[ProductType.LIVE.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            productTypes[ProductType.CARTE.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            productTypes[ProductType.BVOD.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            productTypes[ProductType.UNKNOWN.ordinal()] = 7;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            productTypes[ProductType.FVOD.ordinal()] = 8;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            productTypes[ProductType.FLIVE.ordinal()] = 9;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            productTypes[ProductType.AVOD.ordinal()] = 10;
        } catch (NoSuchFieldError ignored) {
        }
        $EnumSwitchMapping$0 = productTypes;
        int[] periodTypes = new int[PeriodType.values().length];
        try {
            periodTypes[PeriodType.UNKNOWN.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            periodTypes[PeriodType.DAY.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            periodTypes[PeriodType.MONTH.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            periodTypes[PeriodType.YEAR.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        $EnumSwitchMapping$1 = periodTypes;
        int[] resolutions = new int[Resolution.values().length];
        try {
            resolutions[Resolution.UNKNOWN.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            resolutions[Resolution.RESOLUTION_SD.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            resolutions[Resolution.RESOLUTION_HD.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            resolutions[Resolution.RESOLUTION_4K.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        $EnumSwitchMapping$2 = resolutions;
    }
}
