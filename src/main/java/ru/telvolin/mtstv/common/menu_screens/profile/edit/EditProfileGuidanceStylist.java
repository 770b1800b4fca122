/*
 * Swaps the leanback guidance panel's layout for the profile editor's own layout by overriding its
 * layout id.
 */
package ru.telvolin.mtstv.common.menu_screens.profile.edit;

import androidx.leanback.widget.GuidanceStylist;

import atv.version.mts.R;

public final class EditProfileGuidanceStylist extends GuidanceStylist {

    @Override
    public int onProvideLayoutId() {
        return R.layout.profile_lb_guidance;
    }
}
