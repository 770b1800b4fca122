package ru.valvonex.models;

import ru.valvonex.models.adv.Adv;

/** Shown ads and ad blocks, kept to space ads out. */
public interface IAdvDatabase {

    void addAdv(Adv adv, String type, String safeType);

    /** Time of the last ad shown, 0 when none. */
    long lastAdv();

    /** Time of the last ad shown of the given ad id, 0 when none. */
    long lastAdv(String id);

    void saveLastAdvBlockTime(Adv adv, long time);

    int[] getIds(String adv, String siteId);

    /** Gives the ad database a player session stores its shown ads in. */
    interface Factory {
        IAdvDatabase create();
    }
}
