/*
 * Keeps one collector of the audio error controller's security-level flow bound to the client.
 * Each collected SecurityLevelChangedParams is forwarded to onSecurityLevelChanged.
 */
package ru.drateza.drateza_player.platform_impl

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ru.drateza.drateza_player.securitylevel.SecurityLevelChangedParams

private class OnAttachedToViewAction(private val client: PlatformPlayerClient) {

    suspend operator fun invoke(scope: CoroutineScope) {
        with(client) {
            // The previous job is cancelled first, so repeated attaches never stack collectors. If
            // securityLevelChangedFlow is null, the old job is still cancelled and no new one
            // starts.
            securityLevelChangedJob?.cancel()
            audioErrorController?.securityLevelChangedFlow?.apply {
                // The job is stored on the client so the next invocation can cancel it. Errors
                // from collection are printed, not rethrown.
                securityLevelChangedJob = scope.launch(CoroutineExceptionHandler { _, throwable -> throwable.printStackTrace() }) {
                    runCatching {
                        this@apply.collect { securityLevelChangedParams: SecurityLevelChangedParams ->
                            onSecurityLevelChanged(
                                securityLevelChangedParams
                            )
                        }
                    }.onFailure { it.printStackTrace() }
                }
            }
        }
    }
}
