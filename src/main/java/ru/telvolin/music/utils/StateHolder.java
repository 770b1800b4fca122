package ru.telvolin.music.utils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The in-memory state the player keeps for the signed-in user, one object for the process; DBSwitcher clears it when
 * the user changes. No file keeps anything in it yet: clearAll is the one member the code calls.
 */
public final class StateHolder {

    private static final StateHolder INSTANCE = new StateHolder();

    private final Map<String, Object> states = new ConcurrentHashMap<>();

    private StateHolder() {
    }

    public static StateHolder getInstance() {
        return INSTANCE;
    }

    public void clearAll() {
        states.clear();
    }
}
