/*
 * Relays each received broadcast to the EventBus off the calling thread. Message 1151 goes to the
 * view and the model at once. After NETWORK_STATUS_OBTAIN_DELAY, message 1152 follows, but only if
 * the network then reports connected.
 */
package ru.valvonex.tools.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import ru.valvonex.tools.EventBus;
import ru.valvonex.utils.NetworkUtils;
import ru.valvonex.utils.ThreadUtils;

public class ConnectionChangeReceiver extends BroadcastReceiver {
    public static final long NETWORK_STATUS_OBTAIN_DELAY = 1000;

    private static void sendConnectedMessages(Context context, final EventBus eventBus) {
        // Connectivity is read when the delayed job runs, not when the broadcast arrived, so a
        // link that dropped in the meantime sends nothing.
        if (NetworkUtils.isNetworkConnected(context)) {
            eventBus.sendViewMessage(1152, context);
            eventBus.sendModelMessage(1152, context);
        }
    }

    private static void sendStatusObtained(Context context) {
        final EventBus eventBus = EventBus.getInst();
        // With no EventBus instance, neither message is sent and no delayed check is scheduled.
        if (eventBus != null) {
            eventBus.sendViewMessage(1151, context);
            eventBus.sendModelMessage(1151, context);

            ThreadUtils.postOnSlowWorkerDelayed(NETWORK_STATUS_OBTAIN_DELAY, () -> sendConnectedMessages(context, eventBus));
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ThreadUtils.runOnWorker(() -> sendStatusObtained(context));
    }
}
