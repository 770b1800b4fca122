/*
 * Hosts the subscription details screen in a full-window activity that keeps the screen on.
 * getIntent packs the subscription as an extra. On a fresh start, onCreate makes a
 * SubscriptionDetailsScreen for it the root of the navigation router.
 */
package ru.telvolin.mtstv.common.menu_screens.subscriptions

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import ru.telvolin.feature_navigation.BaseCiceroneActivity
import ru.telvolin.mtstv.common.SubscriptionDetailsScreen
import ru.telvolin.mtstv.huawei.api.data.entity.my_content.SubscriptionForUi

class AutoSubscriptionDetailsActivity : BaseCiceroneActivity() {

    /**
     * Fixed path string returned as this activity's screen name.
     */
    override fun getScreenName(): String = "/more/subscription/about"

    override fun getFragmentContainerId(): Int = android.R.id.content

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // With no extra, no screen is opened. Recreation keeps the restored stack.
        if (savedInstanceState == null) intent.getParcelableExtra<SubscriptionForUi>(SUBSCRIPTION_DETAILS)?.let {
            router.newRootScreen(SubscriptionDetailsScreen(it))
        }
    }

    companion object {

        /**
         * Extra key shared by getIntent and onCreate; both must use it to find the subscription.
         */
        private const val SUBSCRIPTION_DETAILS = "auto subscription"

        fun getIntent(context: Context, subscriptionForUi: SubscriptionForUi): Intent {
            val intent = Intent(context, AutoSubscriptionDetailsActivity::class.java)
            intent.putExtra(SUBSCRIPTION_DETAILS, subscriptionForUi)
            return intent
        }
    }
}
