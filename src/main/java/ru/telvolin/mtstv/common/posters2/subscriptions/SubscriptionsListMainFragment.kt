/*
 * Shows the subscriptions screen: a horizontal top menu whose focused item switches the ViewPager
 * page, plus a settings button. Shared view models feed it: every new cancellation detail or
 * purchase state reloads the subscription list, and purchase errors appear as a snackbar. The
 * fragment and its nested adapter share `selectedMenuIndex` and `isFirst`. `isFirst` decides
 * whether the first menu item grabs focus or the pager keeps it.
 */
package ru.telvolin.mtstv.common.posters2.subscriptions

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.view.get
import androidx.leanback.app.HeaderedRowsSupportFragment
import androidx.recyclerview.widget.RecyclerView
import atv.version.mts.R
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.telvolin.feature_navigation_api.AppendRouter
import ru.telvolin.mtstv.common.AuthorizationChooseViewModel
import ru.telvolin.mtstv.common.SettingsScreen
import ru.telvolin.mtstv.common.cards.LauncherMenuItem
import ru.telvolin.mtstv.common.cards.MenuItemType
import ru.telvolin.mtstv.common.databinding.LbFragmentPagedRowsWithSettingsBinding
import ru.telvolin.mtstv.common.login.IsGuestViewModel
import ru.telvolin.mtstv.common.menu_screens.subscriptions.CancelSubscriptionViewModel
import ru.telvolin.mtstv.common.purchase.vod.VodPurchaseViewModel
import ru.telvolin.mtstv.viewBinding
import ru.telvolin.mtstv.viewbinding_delegate.KionViewBindingWrapperProperty
import timber.log.Timber
import ru.telvolin.mtstv.common.utils.showSnackbar

class SubscriptionsListMainFragment : HeaderedRowsSupportFragment(), View.OnFocusChangeListener {
    private val vm: VariantASubscriptionListViewModel by sharedViewModel()
    private val vmCancel: CancelSubscriptionViewModel by sharedViewModel()
    private val isGuest: IsGuestViewModel by viewModel()
    private val authorizationChooseViewModel: AuthorizationChooseViewModel by viewModel()
    private val purchaseVm: VodPurchaseViewModel by sharedViewModel()
    val binding: LbFragmentPagedRowsWithSettingsBinding by KionViewBindingWrapperProperty(
        viewBinding(LbFragmentPagedRowsWithSettingsBinding::bind, null)
    )
    private val appendRouter: AppendRouter by inject()
    /**
     * Stays true until the first `onStop`, so any later view creation counts as a return to this
     * screen.
     */
    private var isFirst = true

    /**
     * Both adapters are kept on the fragment and reused when the view is recreated, so they are
     * created only once.
     */
    private var topMenuAdapter: TopMenuAdapter? = null
    var pagerAdapter: TopMenuPagerAdapter? = null
    /**
     * Pager page of the last focused menu item, or -1 when the item's text matches no menu title.
     */
    private var selectedMenuIndex: Int = 0

    /**
     * Lazy because `getString` needs an attached context. The map's insertion order sets the menu
     * order, since its keys become the adapter's list.
     */
    private val menuFragmentPositionProvider: Map<String, Int> by lazy { menuPositions() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Observers are tied to the fragment's lifecycle rather than the view's, so they survive
        // view recreation.
        vmCancel.liveDetails.observe(this) { vm.fetchSubscriptions() }
        purchaseVm.purchaseState.observe(this) { vm.fetchSubscriptions() }
        // A null error or a null message is ignored. Nothing is shown while the fragment has no
        // view.
        purchaseVm.errors.observe(this) { it?.message?.let { message -> this.view?.showSnackbar(message) } }
    }

    override fun onStop() {
        super.onStop()
        isFirst = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setHeaderTexts(getString(R.string.subscriptions), null)

        // Guests are sent to authorization tagged with `SCREEN_NAME`. Signed-in users get a new
        // navigation chain starting at settings.
        binding.settingsImageView.setOnClickListener {
            when {
                isGuest.isGuest() -> {
                    authorizationChooseViewModel.navigateToAuth(SCREEN_NAME)
                }
                else -> {
                    appendRouter.newChain(SettingsScreen())
                }
            }
        }

        if (topMenuAdapter == null)
            topMenuAdapter =
                TopMenuAdapter(
                    this,
                    menuFragmentPositionProvider.keys.toList()
                )
        binding.topMenu.adapter = topMenuAdapter
        // Wired on every view creation, so focus on a menu item drives the pager through
        // `selectMenuItem`.
        topMenuAdapter?.onFocusedListener = ::selectMenuItem
        binding.topMenu.addItemDecoration(TopMenuItemDecorator(requireContext(), R.dimen.subscriptions_top_menu_margin))
        if (pagerAdapter == null) pagerAdapter = TopMenuPagerAdapter(childFragmentManager)
        binding.viewPager.adapter = pagerAdapter
        if (!isFirst) {
            // Keep focus on the pager when returning; the top menu becomes focusable again shortly after
            binding.topMenu.isFocusable = false
            binding.topMenu.postDelayed({ binding.topMenu.run { isFocusable = true } }, 200L)
            binding.viewPager.requestFocus()
        }

        binding.settingsImageView.setOnClickListener {
            when {
                isGuest.isGuest() -> {
                    authorizationChooseViewModel.navigateToAuth(SCREEN_NAME)
                }
                else -> {
                    appendRouter.newChain(SettingsScreen())
                }
            }
        }
    }

    /** Titles of the top menu with the pager page each one shows. */
    private fun menuPositions(): Map<String, Int> = linkedMapOf(
        getString(R.string.subscriptions_menu_my) to TopMenuPagerAdapter.MY_SUBSCRIPTIONS,
        getString(R.string.subscriptions_menu_all) to TopMenuPagerAdapter.ALL_SUBSCRIPTIONS,
    )

    private fun selectMenuItem(item: LauncherMenuItem) {
        // Looks up the page by the item's displayed text. For example, focusing the "all" title
        // gives `ALL_SUBSCRIPTIONS`. An unknown text gives -1, and that value is still assigned to
        // the pager.
        selectedMenuIndex = menuFragmentPositionProvider[item.text] ?: -1
        binding.viewPager.currentItem = selectedMenuIndex
        Timber.d(String.format("selected %d, %s", selectedMenuIndex, item.text))
        // A child is marked selected only when its id equals the page index. The id is the adapter
        // position set in `onBindViewHolder`.
        for (i in 0 until binding.topMenu.childCount) {
            val child = binding.topMenu.getChildAt(i) as LauncherMenuItem
            child.isSelected = child.id == selectedMenuIndex
        }
    }

    override fun getLayoutResourceId(): Int = R.layout.lb_fragment_paged_rows_with_settings

    /**
     * Treats `selectedMenuIndex` as a child position and reselects that child. The bounds check
     * skips -1 and an empty or shorter menu.
     */
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        if (binding.topMenu.childCount > 0 &&
            selectedMenuIndex >= 0 &&
            selectedMenuIndex < binding.topMenu.childCount
        ) {
            selectMenuItem(binding.topMenu[selectedMenuIndex] as LauncherMenuItem)
        }
    }

    private companion object {
        /** Where a guest's sign-in started, for the analytics. */
        const val SCREEN_NAME = "/more/subscriptions"
    }

    class TopMenuAdapter(
        private val owner: SubscriptionsListMainFragment,
        private val menuHeaderNames: List<String>
    ) : RecyclerView.Adapter<TopMenuAdapter.MenuItemViewHolder>() {
        /**
         * Receives the menu item on both gaining and losing focus.
         */
        var onFocusedListener: ((LauncherMenuItem) -> Unit)? = null

        override fun getItemCount(): Int = menuHeaderNames.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MenuItemViewHolder {
            val view = LauncherMenuItem(parent.context).apply {
                setItemType(MenuItemType.SUBSCRIPTIONS_MENU_ITEM)
                onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
                    (v as LauncherMenuItem).setFocused(hasFocus)
                    // Called whatever the value of `hasFocus`, so losing focus also runs the page
                    // selection for that item.
                    onFocusedListener?.invoke(v)
                }
            }
            return MenuItemViewHolder(view)
        }

        override fun onBindViewHolder(holder: MenuItemViewHolder, position: Int) {
            val item = holder.itemView as LauncherMenuItem
            val name = menuHeaderNames[position]
            // The id equals the position so that `selectMenuItem` can compare child ids with page
            // indexes.
            item.setId(position)
            item.mText.text = name

            // Restores the highlight on the item matching the last selected index when it is
            // rebound.
            if (position == owner.selectedMenuIndex) {
                item.isSelected = true
            }

            // Only on the first showing, the first item is selected and focused. Its focus
            // listener then switches the pager to that item's page.
            if (owner.isFirst && position == 0) {
                item.isSelected = true
                item.requestFocus()
            }
        }

        inner class MenuItemViewHolder(
            view: LauncherMenuItem
        ) : RecyclerView.ViewHolder(view)
    }
}
