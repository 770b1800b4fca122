/*
 * Builds a lookup from FinalType ordinal to switch case number once, at class load: 1 and 2 for
 * the SD and HD rent types, 3 and 4 for the SD and HD buy types, and 0 for every other constant.
 */
package ru.telvolin.feature_purchases.analytics.models;

import ru.telvolin.mtstv.huawei.api.data.entity.purchase.FinalType;

// Switch case indices for FinalType values; constants missing at runtime are skipped.
public abstract class PurchaseAnalyticsDataFactory$WhenMappings {
  public static final int[] $EnumSwitchMapping$0;

  static {
    // Sized by the enum's constant count at runtime, so any ordinal is a valid index; e.g. if
    // BUY_EST_SD had ordinal 5, mapping[5] would become 3.
    int[] mapping = new int[FinalType.values().length];
    try {
      mapping[FinalType.RENT_TVOD_SD.ordinal()] = 1;
    } catch (NoSuchFieldError ignored) {
    }
    try {
      mapping[FinalType.RENT_TVOD_HD.ordinal()] = 2;
    } catch (NoSuchFieldError ignored) {
    }
    try {
      mapping[FinalType.BUY_EST_SD.ordinal()] = 3;
    } catch (NoSuchFieldError ignored) {
    }
    try {
      mapping[FinalType.BUY_EST_HD.ordinal()] = 4;
    } catch (NoSuchFieldError ignored) {
    }
    $EnumSwitchMapping$0 = mapping;
  }
}
