/*
 * Base for persistable statistics tasks: execute runs the subclass's send and reports whether the
 * task is finished, and getKey returns a key built from System.nanoTime at construction.
 */
package ru.valvonex.statistics.tasks;

import ru.valvonex.logging.L;
import ru.valvonex.processor.Value;
import ru.valvonex.tools.EventBus;
import ru.valvonex.tools.persisttask.PersistTask;
import ru.valvonex.utils.NetworkUtils;

public abstract class BaseStatSendAction implements PersistTask {
    @Value
    public String mKey;

    protected BaseStatSendAction() {
        mKey = String.valueOf(System.nanoTime());
    }

    @Override
    public boolean execute() {
        try {
            send();
            return true;
        } catch (Exception e) {
            L.e(e);
            final EventBus eventBus = EventBus.getInst();
            // After a failed send, the result comes from NetworkUtils.isNetworkConnected, which
            // gets null when no EventBus instance exists.
            return NetworkUtils.isNetworkConnected(eventBus != null ? eventBus.getApplicationContext() : null);
        }
    }

    @Override
    public String getKey() {
        return mKey;
    }

    @Override
    public void onAddedToDatabase() {

    }

    public abstract void send() throws Exception;
}
