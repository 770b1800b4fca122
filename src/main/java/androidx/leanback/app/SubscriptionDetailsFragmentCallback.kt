package androidx.leanback.app

import kotlin.jvm.internal.Lambda
import ru.telvolin.mtstv.huawei.api.data.entity.my_content.SubscriptionForUi
import ru.telvolin.mtstv.huawei.api.domain.usecase.payment.PurchaseState

/**
 * Observer callbacks of [SubscriptionDetailsFragment]: classId 0 stores the subscription,
 * 1 handles purchase state, any other value opens authorization.
 */
class SubscriptionDetailsFragmentCallback(
    val fragment: SubscriptionDetailsFragment,
    val classId: Int,
) : Lambda<Any?>(1), Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (classId) {
            0 -> fragment.subscription = p1 as SubscriptionForUi?
            1 -> {
                // Only Purchased reacts. Any other state, or null, is ignored.
                val state = p1 as PurchaseState?
                if (state is PurchaseState.Purchased) {
                    fragment.loadDetails()
                    fragment.subscriptionsListVm.fetchSubscriptions()
                    // Resetting to null after the refresh means an observer that attaches later
                    // gets null, not Purchased. So the refresh does not repeat.
                    fragment.purchaseVm.livePurchaseState.value = null
                }
            }
            else -> fragment.authChooseViewModel.navigateToAuth(fragment.getScreenName())
        }
        return Unit
    }
}
