/*
 * Defines a Cicerone screen that opens a new SearchFragment and reports screen=/search as its
 * screen-name parameter. It also implements KoinComponent, so Koin lookups made through it resolve
 * against the global container rather than one it owns.
 */
package ru.telvolin.mtstv.common;

import androidx.fragment.app.Fragment;

import java.util.Map;

import org.koin.java.KoinJavaComponent;

import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;

import ru.telvolin.feature_navigation_api.GaScreenNameOwner;
import ru.telvolin.mtstv.common.search.BaseSearchFragment;
import ru.telvolin.mtstv.common.search.SearchFragment;
import ru.terrakok.cicerone.android.support.SupportAppScreen;

public final class SearchScreen extends SupportAppScreen implements GaScreenNameOwner, KoinComponent {
    @Override
    public Map getScreenNameParams() {
        return java.util.Collections.singletonMap("screen", "/search");
    }

    @Override
    public Fragment getFragment() {
        // This reads BaseSearchFragment's Companion, not SearchFragment's, and discards the value;
        // the returned fragment is the SearchFragment built next.
        BaseSearchFragment.Companion.getClass();
        return new SearchFragment();
    }

    /**
     * Koin lookups through this screen use whatever container KoinJavaComponent.getKoin() returns,
     * not one held by the screen.
     */
    @Override
    public Koin getKoin() {
        return KoinJavaComponent.getKoin();
    }
}
