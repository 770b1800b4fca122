/*
 * Opens FavoritesActivity with a plain explicit intent. No data is passed, so the screen has no
 * fields.
 */
package ru.telvolin.mtstv.common

import android.content.Intent

import androidx.fragment.app.FragmentActivity

import ru.telvolin.mtstv.common.menu_screens.favorites.FavoritesActivity
import ru.terrakok.cicerone.android.support.SupportAppScreen

public class FavoritesScreen : SupportAppScreen() {
    override fun getActivityIntent(context: FragmentActivity): Intent {
        return Intent(context, FavoritesActivity::class.java)
    }
}
