package ru.valvonex.player.adv;

import ru.valvonex.models.adv.Adv;
import ru.valvonex.models.adv.AdvBlockType;

/**
 * Hears an ad block's progress: each ad's start and end, taps, and the block's finish.
 */
public interface AdvBlockListener {
    void onStartAdv(AdvBlockType type, Adv adv, boolean shouldPause);

    void onEndAdv(Adv ad, AdvBlock nextTokenable);

    void onAdvSurfaceTapped();

    void onGoToAdvOwner();

    void onFinishBlock(AdvBlockType type, AdvBlock block);
}
