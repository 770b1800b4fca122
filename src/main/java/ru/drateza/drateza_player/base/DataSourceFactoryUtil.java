package ru.drateza.drateza_player.base;

import ru.drateza.drateza_player.analytics.AnalyticsSenderFacade;

/**
 * Abstract, so it is never instantiated; its only job is the static block.
 */
public abstract class DataSourceFactoryUtil {
    /**
     * As a compile-time constant, this value is inlined, so reading it does not load the class or
     * run the block.
     */
    public static final int initialized = 0;

    static {
        // Forces initialization of the analytics facade together with this class.
        AnalyticsSenderFacade senderFacade = AnalyticsSenderFacade.INSTANCE;
    }

}
