/*
 * Implements SyncLauncher by passing start, stop and periodic scheduling on to
 * SyncServiceController. Only launchSyncNow adds tracking: it turns SyncServiceReceiver listener
 * callbacks into a Flow of SyncState that ends on success or failure.
 */
package ru.telvolin.music.common.service.sync

import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

class SyncLauncherImpl(private val syncController: SyncServiceController) : SyncLauncher {

    override fun launchPeriodicSync() {
        syncController.startPeriodicSync()
    }

    override fun launchSyncNow(): Flow<SyncState> {
        val receiver = SyncServiceReceiver()
        syncController.startSync()
        // callbackFlow is cold, so the receiver is registered only once a collector starts, while
        // startSync above has already run.
        return callbackFlow {
            receiver.register(
                object : SyncServiceReceiver.SyncServiceListener {
                    override fun onSyncFailed() {
                        trySend(SyncState.Failed(IllegalStateException("Sync not started without required params")))
                        // Closing after a terminal event completes the flow and runs awaitClose,
                        // which unregisters the receiver.
                        close()
                    }

                    override fun onSyncSucceed() {
                        trySend(SyncState.Succeeded)
                        close()
                    }

                    override fun onSyncProgressUpdate(progress: Float) {
                        trySend(SyncState.Progress(progress))
                    }

                    override fun onSyncStarted() {
                        // A start is reported as zero progress.
                        trySend(SyncState.Progress(0f))
                    }
                }
            )
            awaitClose { receiver.unregister() }
        }
    }

    override fun launchSyncNowWithoutProgress() {
        syncController.startSync()
    }

    override fun stopSync() {
        syncController.stopSync()
    }
}
