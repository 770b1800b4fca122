package ru.valvonex.player.adapter;

/** Receives the subtitle text to show now (empty to clear). */
public interface OnTimedTextListener {

    void onTimedText(CharSequence text);
}
