/*
 * Handles the subscriptions screen's callbacks in one Function1, where classId picks the work. Id
 * 0 wires the fragment's LiveData. Purchase-state changes and cancellation details refetch
 * subscriptions. Subscription lists, purchase errors and a-la-carte lists go to new instances with
 * ids 5, 6 and 8, and channel/subscription pairs open the detail screen. Id 1 builds presenters
 * from a PaymentConfig, and id 2 logs a failure. Both then post liveGetPaymentConfigSuccess. The
 * Any? invoke casts the argument and forwards to the Throwable or List overloads, which hold the
 * typed work.
 */
package androidx.leanback.app

import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ClassPresenterSelector
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import androidx.lifecycle.Observer
import atv.version.mts.R
import kotlin.jvm.functions.Function1
import ru.telvolin.mtstv.utils.Utils
import ru.telvolin.mtstv.common.AlaCarteSubscriptionDetailScreen
import ru.telvolin.mtstv.common.menu_screens.subscriptions.presenters.ALaCarteSubscriptionPresenter
import ru.telvolin.mtstv.common.menu_screens.subscriptions.presenters.SubscriptionPresenter
import ru.telvolin.mtstv.huawei.api.data.entity.config.PaymentConfig
import ru.telvolin.mtstv.huawei.api.data.entity.my_content.SubscriptionForUi
import ru.telvolin.mtstv.huawei.api.data.entity.my_content.SubscriptionsCategory
import ru.elsavo.common_api.entity.channel.ChannelForPlaying
import timber.log.Timber

// One handler class for several callbacks of the fragment; classId selects the behaviour.
internal class SubscriptionsFragmentInitViewModel1(
    private val fragment: SubscriptionsFragment,
    private val classId: Int
) : Function1<@ParameterName(name = "it") Any?, @ParameterName(name = "it") Any?> {
  /**
   * Ids 2 and 6 are cast to Throwable? and ids 5, 8 and any unlisted id to List<*>?; a wrong
   * argument type fails the cast with ClassCastException.
   */
  override fun invoke(it: Any?): Any? {
    when(classId) {
      0 -> {
      // Separate instances are needed because classId fixes the branch: 5 rebuilds every row, 6
      // shows the error message and 8 appends to the a-la-carte row.
      val subscriptionsObserver = SubscriptionsFragmentInitViewModel1(fragment, 5)
      val errorsObserver = SubscriptionsFragmentInitViewModel1(fragment, 6)
      val alaCarteSubscriptionsObserver = SubscriptionsFragmentInitViewModel1(fragment, 8)
      fragment.purchaseVm.purchaseState.observe(fragment,
          Observer { fragment.vm.fetchSubscriptions() })
      fragment.vmCancel.liveDetails.observe(fragment, Observer {
        fragment.vm.fetchSubscriptions()
      })
      Utils.nonNull(fragment.vm.liveSubscriptions).observe(fragment, Observer<Any?> { subscriptionsObserver(it) })
      fragment.purchaseVm.errors.observe(fragment, Observer<Any?> { errorsObserver(it) })
      // The emitted Pair is destructured into the channel and the subscription shown on the detail
      // screen.
      Utils.nonNull(fragment.vm.liveDataForRouteToPurchaseChannelSubscription).observe(
          fragment,
          Observer { (channelForPlaying: ChannelForPlaying, subscriptionForUi: SubscriptionForUi) ->
            fragment.router.navigateTo(AlaCarteSubscriptionDetailScreen(channelForPlaying, subscriptionForUi))
          }
      )
      Utils.nonNull(fragment.vm.liveAlaCarteSubscriptions)
          .observe(fragment, Observer<Any?> { alaCarteSubscriptionsObserver(it) })
    
      }
      1 -> {
        
          val config = it as PaymentConfig
          // The presenters are kept on the fragment because id 5 reads them when it gives each row
          // its adapter, so rows built before this runs cannot use them.
          fragment.defaultSubscriptionPresenter = SubscriptionPresenter(config.isTrialAllowed, fragment.firstSubscriptionImageTrackerProvider)
          ClassPresenterSelector().apply {
              addClassPresenter(SubscriptionForUi::class.java, fragment.defaultSubscriptionPresenter)
          }
          fragment.aLaCarteSubscriptionPresenter = ALaCarteSubscriptionPresenter()
          ClassPresenterSelector().apply {
              addClassPresenter(SubscriptionForUi::class.java, fragment.aLaCarteSubscriptionPresenter)

          }
          // The same signal is posted by id 2 on failure, so observers hear it whether or not the
          // config loaded.
          fragment.vm.liveGetPaymentConfigSuccess.postValue(Unit)
      
      }
      2 -> {
        // The cast picks the Throwable overload at compile time.
        invoke(it as Throwable?)
      }
      3 -> {
        fragment.vm.fetchSubscriptions()
      }
      4 -> {
        fragment.vm.fetchSubscriptions()
      }
      5 -> {
        invoke(it as List<*>?)
      }
      6 -> {
        invoke(it as Throwable?)
      }
      7 -> {
        val (channelForPlaying, subscriptionForUi) = it as Pair<ChannelForPlaying, SubscriptionForUi>
        fragment.router.navigateTo(AlaCarteSubscriptionDetailScreen(channelForPlaying, subscriptionForUi))
      }
      else -> {
        invoke(it as List<*>?)
      }
    }
    
    return Unit
  }
  
  operator fun invoke(it: Throwable?): Unit {
    when (classId) {
      2 -> {
          // The failure is only logged here, not shown to the user.
          Timber.e(it)
          fragment.vm.liveGetPaymentConfigSuccess.postValue(Unit)
      }
      else -> {
      // Nothing is shown when the throwable or its message is null or the fragment has no view.
      it?.message?.let { message -> fragment.view?.let { view -> showSnackbar(view, message) } }
      }
    }
    }
  
  operator fun invoke(it: List<*>?): Unit {
    when (classId) {
      5 -> {
      // Clearing first and inserting at index 0 replaces all rows rather than merging with the old
      // ones.
      fragment.rowsAdapter.clear()
      // Categories are sorted, then each becomes a ListRow. Three fixed names get localized
      // headers, and any other name is used as is. Only the first of them gets the a-la-carte
      // presenter; all others use the default one. For example, two categories where one has that
      // first name give one a-la-carte row and one default row.
      fragment.rowsAdapter.addAll(0, (it as List<SubscriptionsCategory>)
          .sortedWith(SubscriptionsCategoryComparator())
          .map { category ->
              ListRow(HeaderItem(
                  when(category.name) {
                      "\u041f\u0435\u0440\u0441\u043e\u043d\u0430\u043b\u044c\u043d\u043e\u0435 \u0422\u0412" -> fragment.getString(R.string.a_la_carte_subscriptions_category_name)
                      "\u041a\u0438\u043d\u043e\u043f\u043e\u0434\u043f\u0438\u0441\u043a\u0438" -> fragment.getString(R.string.vod_subscriptions_category_name)
                      "\u0422\u0432 \u043f\u043e\u0434\u043f\u0438\u0441\u043a\u0438" -> fragment.getString(R.string.tv_subscriptions_category_name)
                      else -> category.name
                  }
              ), ArrayObjectAdapter(if (category.name == "\u041f\u0435\u0440\u0441\u043e\u043d\u0430\u043b\u044c\u043d\u043e\u0435 \u0422\u0412") fragment.aLaCarteSubscriptionPresenter else fragment.defaultSubscriptionPresenter).apply {
                  // With a null DiffCallback, setItems replaces the row's items without diffing.
                  setItems(category.items, null)
              })
          }
      )
      // If the container is null, no focus is requested.
      fragment.containerList?.requestFocus()
      }
      else -> {
        synchronized(fragment.rowsAdapter){
            // The first row that isAlaCartRow accepts is taken. If there is none, or it is not a
            // ListRow backed by an ArrayObjectAdapter, the list is dropped.
            val aloneCarteRow = (0 until fragment.rowsAdapter.size())
                .firstOrNull { index -> fragment.isAlaCartRow(fragment.rowsAdapter.get(index)) }
                ?.let { index -> fragment.rowsAdapter.get(index) }
            (aloneCarteRow as? ListRow)?.let { row ->
                (row.adapter as? ArrayObjectAdapter)?.apply {
                    // Inserting at size() appends after the items already in the row.
                    addAll(size(), it)
                }
            }
        }
      }
    }
    }
}
