package ru.valvonex.player.session;

import ru.valvonex.models.adv.Adv;

/** An ad finished playing. */
public interface OnAdvEndedListener {
    void onAdvEnded(Adv adv);
}
