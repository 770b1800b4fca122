package ru.telvolin.music.utils.permission

import ru.telvolin.music.data.user.Permission

/**
 * Every call returns without effect, so this can be passed wherever a PlaybackExamineeDialogs is
 * required but nothing should be shown.
 */
object PlaybackExamineeDialogsNullInstance : PlaybackExamineeDialogs
{
    override fun showAuthorizationDialog()
    {
        // do nothing by design
    }

    override fun showAuthorizationDialog(originalExaminee: PermissionsExaminee, recheck: Boolean, vararg permissions: Permission)
    {
        // do nothing by design
    }

    override fun showActionRequiresSubscriptionPrompt(permission: Permission)
    {
        // do nothing by design
    }

    override fun showBullfinchActivity()
    {
        // do nothing by design
    }
}
