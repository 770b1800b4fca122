/*
 * Runs the EPG cache compaction use case and logs any failure through Timber.
 */
package ru.telvolin.mtstv.common.ui

import timber.log.Timber

private suspend fun BaseLauncherActivity.compactEpgCache() {
    epgCacheCompactUseCase.invoke().onFailure { error -> Timber.e(error) }
}
