/*
 * Builds two ordinal-indexed tables at class load that give ConsumptionModel and ChargeMode
 * constants case numbers for switches.
 */
package ru.telvolin.feature_purchases.ui.select_product.utils;

import ru.telvolin.mtstv.huawei.api.data.entity.ChargeMode;
import ru.telvolin.mtstv.huawei.api.data.entity.purchase.ConsumptionModel;

// Ordinal-to-case tables used by enum switches.
public abstract class ProductPresentationUtilsKt$WhenMappings {
    /**
     * Only EST (1) and TVOD (2) are listed; every other ConsumptionModel, such as SVOD, reads 0
     * and lands in a switch's default branch.
     */
    public static final int[] $EnumSwitchMapping$0;
    /**
     * ChargeMode ordinal to case, in the written order from MULTIWEEK 1 to MULTIMONTH 7.
     */
    public static final int[] $EnumSwitchMapping$1;

    static {
        // The length comes from values() at run time, so the ordinal of every constant the enum
        // then has indexes inside the array.
        int[] consumptionModels = new int[ConsumptionModel.values().length];
        try {
            consumptionModels[ConsumptionModel.EST.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            consumptionModels[ConsumptionModel.TVOD.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        $EnumSwitchMapping$0 = consumptionModels;
        int[] chargeModes = new int[ChargeMode.values().length];
        // Each assignment sits in its own try, so a NoSuchFieldError for one missing constant
        // leaves only that slot at 0.
        try {
            chargeModes[ChargeMode.MULTIWEEK.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            chargeModes[ChargeMode.WEEKLY.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            chargeModes[ChargeMode.DAILY.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            chargeModes[ChargeMode.MONTHLY.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            chargeModes[ChargeMode.YEARLY.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            chargeModes[ChargeMode.MULTIDAY.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            chargeModes[ChargeMode.MULTIMONTH.ordinal()] = 7;
        } catch (NoSuchFieldError ignored) {
        }
        $EnumSwitchMapping$1 = chargeModes;
    }
}
