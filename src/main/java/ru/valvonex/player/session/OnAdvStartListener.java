package ru.valvonex.player.session;

import ru.valvonex.models.adv.Adv;

/** An ad started playing. */
public interface OnAdvStartListener {
    void onAdvStart(Adv adv, boolean isMidRoll, boolean isWebMidOnAppMid);
}
