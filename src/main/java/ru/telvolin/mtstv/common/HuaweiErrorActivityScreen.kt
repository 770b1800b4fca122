/*
 * Opens HuaweiErrorActivity with an error code, title and description as string extras.
 */
package ru.telvolin.mtstv.common

import android.content.Intent

import androidx.fragment.app.FragmentActivity

import ru.telvolin.mtstv.common.ui.HuaweiErrorActivity
import ru.terrakok.cicerone.android.support.SupportAppScreen

public class HuaweiErrorActivityScreen(@JvmField val code: String, @JvmField val title: String, @JvmField val description: String) : SupportAppScreen() {
    override fun getActivityIntent(context: FragmentActivity): Intent {
        return Intent(context, HuaweiErrorActivity::class.java).apply {
            // The keys are the lowercase names "code", "title" and "description". All three values
            // are non-null Strings, so each extra is always present.
            putExtra("code", code)
            putExtra("title", title)
            putExtra("description", description)
        }
    }
}
