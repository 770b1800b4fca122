/*
 * Builds the intent that opens LauncherActivity in a fresh task. NEW_TASK allows starting it from
 * a non-activity context, and CLEAR_TASK drops the activities already in that task.
 */
package ru.telvolin.mtstv.ui

import android.content.Context
import android.content.Intent
import ru.elsavo.common_api.dependency_invesrion.LauncherStartIntentProvider

class LauncherStartIntentProviderTvAppImpl: LauncherStartIntentProvider {
    override fun getIntent(context: Context): Intent =
        Intent(context, LauncherActivity::class.java).addFlags(
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        )
}
