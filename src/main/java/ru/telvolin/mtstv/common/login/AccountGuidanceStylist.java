/*
 * Makes the leanback guidance panel inflate select_account_lb_guidance instead of the stock
 * GuidanceStylist layout.
 */
package ru.telvolin.mtstv.common.login;

import androidx.leanback.widget.GuidanceStylist;

import atv.version.mts.R;

public final class AccountGuidanceStylist extends GuidanceStylist {
    @Override
    public final int onProvideLayoutId() {
        return R.layout.select_account_lb_guidance;
    }
}
