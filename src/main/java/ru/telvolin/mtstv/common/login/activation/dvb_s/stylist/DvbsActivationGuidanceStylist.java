/*
 * Makes the leanback guidance panel inflate new_activation_lb_guidance instead of the stock
 * GuidanceStylist layout.
 */
package ru.telvolin.mtstv.common.login.activation.dvb_s.stylist;

import androidx.leanback.widget.GuidanceStylist;

import atv.version.mts.R;

public final class DvbsActivationGuidanceStylist extends GuidanceStylist {
    @Override
    public final int onProvideLayoutId() {
        return R.layout.new_activation_lb_guidance;
    }
}
