/*
 * Makes the leanback guidance panel inflate sms_lb_guidance instead of the stock GuidanceStylist
 * layout.
 */
package ru.telvolin.mtstv.common.login.sms;

import androidx.leanback.widget.GuidanceStylist;

import atv.version.mts.R;

public final class SmsGuidanceStylist extends GuidanceStylist {
    @Override
    public final int onProvideLayoutId() {
        return R.layout.sms_lb_guidance;
    }
}
