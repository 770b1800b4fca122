/*
 * Makes the leanback guidance panel inflate zerotouch_lb_guidance instead of the stock
 * GuidanceStylist layout.
 */
package ru.telvolin.mtstv.common.login.activation;

import androidx.leanback.widget.GuidanceStylist;

import atv.version.mts.R;

public final class ZeroTouchGuidanceStylist extends GuidanceStylist {
    @Override
    public final int onProvideLayoutId() {
        return R.layout.zerotouch_lb_guidance;
    }
}
