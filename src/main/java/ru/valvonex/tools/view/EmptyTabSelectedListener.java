/*
 * TabLayout listener whose three callbacks do nothing, so a subclass overrides only the ones it
 * needs.
 */
package ru.valvonex.tools.view;

import com.google.android.material.tabs.TabLayout;

public class EmptyTabSelectedListener implements TabLayout.OnTabSelectedListener {
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
