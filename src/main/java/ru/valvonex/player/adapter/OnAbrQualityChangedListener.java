package ru.valvonex.player.adapter;

/** Told when adaptive streaming switches quality (the quality ordinal). */
public interface OnAbrQualityChangedListener {

    void onAbrQualityChanged(int abrQuality, boolean automatic);
}
