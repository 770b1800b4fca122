/*
 * Loads the current local profile into currentProfile only on success, so a failure leaves the old
 * value.
 */
package ru.telvolin.mtstv.common.ui

private suspend fun BaseLauncherActivity.loadCurrentProfile() {
    profilesUseCase.getCurrentLocalProfileSuspend().onSuccess { currentProfile = it }
}
