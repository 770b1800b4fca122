/*
 * Declares how code sends in-process broadcast intents and registers receivers for them, with a
 * pause switch so intents sent while paused can be released later.
 */
package ru.telvolin.music.managers.localmessage

import android.content.BroadcastReceiver
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager

interface LocalMessageManager {
    val localBroadcastManager: LocalBroadcastManager
    fun registerForLocalMessages(filter: IntentFilter, receiver: BroadcastReceiver?)
    fun resumeBroadcasts()
    fun sendLocalMessageAsync(intent: Intent)
    fun suspendBroadcasts()
    fun unregisterForLocalMessages(receiver: BroadcastReceiver?)
}
