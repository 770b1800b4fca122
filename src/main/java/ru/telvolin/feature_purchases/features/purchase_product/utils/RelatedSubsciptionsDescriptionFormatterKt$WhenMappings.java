/*
 * Builds two tables, filled when the class loads, that turn Quality and ConsumptionModel constants
 * into case numbers by ordinal. Constants that are unlisted, or absent at run time, keep slot 0,
 * so a switch on them takes its default branch.
 */
package ru.telvolin.feature_purchases.features.purchase_product.utils;

import ru.telvolin.mtstv.huawei.api.data.entity.purchase.ConsumptionModel;
import ru.telvolin.mtstv.huawei.api.data.entity.purchase.Quality;

// Ordinal-to-case tables used by enum switches.
public abstract class RelatedSubsciptionsDescriptionFormatterKt$WhenMappings {
    /**
     * Quality ordinal to case: _SD 1, _HD 2, _4K 3.
     */
    public static final int[] $EnumSwitchMapping$0;
    /**
     * ConsumptionModel ordinal to case, TVOD 1 through UNDEFINED 6; TVOD is numbered before EST
     * here, unlike the ProductType table.
     */
    public static final int[] $EnumSwitchMapping$1;

    static {
        int[] qualities = new int[Quality.values().length];
        // A constant missing from the enum at run time raises NoSuchFieldError, which is caught so
        // loading finishes with that slot left 0.
        try {
            qualities[Quality._SD.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            qualities[Quality._HD.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            qualities[Quality._4K.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        $EnumSwitchMapping$0 = qualities;
        int[] consumptionModels = new int[ConsumptionModel.values().length];
        try {
            consumptionModels[ConsumptionModel.TVOD.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            consumptionModels[ConsumptionModel.EST.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            consumptionModels[ConsumptionModel.SVOD.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            consumptionModels[ConsumptionModel.CHANNEL.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            consumptionModels[ConsumptionModel.BVOD.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            consumptionModels[ConsumptionModel.UNDEFINED.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {
        }
        $EnumSwitchMapping$1 = consumptionModels;
    }
}
