/*
 * Builds the intent that opens CharacterInfoActivity, handing over the CharacterScreenStartData
 * under the "CHARACTER_EXTRA" key.
 */
package ru.telvolin.mtstv.common

import android.content.Intent

import androidx.fragment.app.FragmentActivity

import ru.telvolin.mtstv.common.ui.CharacterInfoActivity
import ru.telvolin.mtstv.common.ui.CharacterScreenStartData
import ru.terrakok.cicerone.android.support.SupportAppScreen

public class CharacterInfoScreen(
    @JvmField val startData: CharacterScreenStartData,
) : SupportAppScreen() {
    override fun getActivityIntent(context: FragmentActivity): Intent {
        return Intent(context, CharacterInfoActivity::class.java)
            .apply {
                // putExtra only has overloads for types such as Parcelable or Serializable, so
                // startData must be one of them for this call to compile.
                putExtra("CHARACTER_EXTRA", startData)
            }
    }
}
