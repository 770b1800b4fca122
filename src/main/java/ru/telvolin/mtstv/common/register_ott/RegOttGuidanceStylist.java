/*
 * Makes a leanback guidance panel inflate regott_entephone_lb_guidance in place of its default
 * layout.
 */
package ru.telvolin.mtstv.common.register_ott;

import androidx.leanback.widget.GuidanceStylist;

import atv.version.mts.R;

public final class RegOttGuidanceStylist extends GuidanceStylist {
    @Override
    public final int onProvideLayoutId() {
        return R.layout.regott_entephone_lb_guidance;
    }
}
