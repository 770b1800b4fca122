/*
 * Declares the dialogs and screens a playback permission check can request: authorization,
 * subscription prompt and the Bullfinch activity.
 */
package ru.telvolin.music.utils.permission

import ru.telvolin.music.data.user.Permission

interface PlaybackExamineeDialogs
{
    fun showAuthorizationDialog()

    fun showAuthorizationDialog(originalExaminee: PermissionsExaminee, recheck: Boolean, vararg permissions: Permission)

    fun showActionRequiresSubscriptionPrompt(permission: Permission)

    fun showBullfinchActivity()
}
