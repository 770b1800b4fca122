package ru.telvolin.music.network.connectivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

/** Hands each connectivity change broadcast on to its publisher, which re-reads the type. */
final class ConnectivityBroadcastReceiver extends BroadcastReceiver {

    private final ConnectivityPublisher mPublisher;

    ConnectivityBroadcastReceiver(@NonNull ConnectivityPublisher publisher) {
        mPublisher = publisher;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        mPublisher.refresh();
    }
}
