/*
 * Shared screen for purchase popups. On view creation it reads the product details and the
 * promo-code flag from arguments, then calls bindDetails and initViewModel in that order;
 * subclasses may override both. bindDetails fills the poster, title and description from detail
 * and dims the background for subscription products, while initViewModel attaches purchaseAdapter
 * to the variants list. Subclasses supply popupName and the click handler passed to the adapter.
 * Focus is locked from onStart until onStop, and a back press reports the popup close before
 * leaving through the router.
 */
package ru.telvolin.mtstv.common.purchase

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import atv.version.mts.R
import com.bumptech.glide.Glide
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import ru.telvolin.feature_navigation.BaseFragment
import ru.telvolin.feature_purchases_api.select_product.models.ProductDetails
import ru.telvolin.mtstv.common.databinding.FragmentPurchaseBinding
import ru.telvolin.mtstv.common.purchase.vod.ProductType
import ru.telvolin.mtstv.common.purchase.vod.VodPurchaseViewModel
import ru.telvolin.mtstv.huawei.api.data.entity.purchase.ConsumptionModel
import ru.telvolin.mtstv.viewBinding
import ru.telvolin.mtstv.viewbinding_delegate.KionViewBindingWrapperProperty

abstract class BasePurchaseFragment : BaseFragment(R.layout.fragment_purchase) {

    val binding: FragmentPurchaseBinding by KionViewBindingWrapperProperty(
        viewBinding(FragmentPurchaseBinding::bind, null)
    )

    /**
     * Set in onViewCreated and cleared in onDestroyView, so it is null outside the view's
     * lifetime.
     */
    var detail: ProductDetails? = null

    val vm by sharedViewModel<VodPurchaseViewModel>()
    /**
     * Reset to true on every onStop.
     */
    var checkShow = true
    /**
     * Falls back to true when the arguments or the key are absent.
     */
    var clearPromoCode = true

    open fun bindDetails() {
        if (vm.productType == ProductType.SUBSCRIPTION) {
            binding.rootView.setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.black_color_alpha_40
                )
            )
        }

        // With no detail, the image and text views keep their layout contents.
        detail?.let { detail ->
            Glide.with(this)
                .load(detail.productPoster)
                .into(binding.imgContent)

            binding.titleContent.text = detail.contentName
            binding.contentDescription.text = detail.description
        }
    }

    /**
     * Created once with the fragment, so it outlives each view; onDestroyView detaches it from the
     * list.
     */
    protected val purchaseAdapter = PurchaseAdapter(this::onClickItemButtonId, PurchaseCallback())

    open fun initViewModel() {
        binding.variants.run {
            layoutManager = LinearLayoutManager(context)
            adapter = purchaseAdapter
        }
    }

    override fun onStart() {
        super.onStart()
        lockFocus()
    }

    override fun onStop() {
        checkShow = true
        freeFocus()
        super.onStop()
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The !! throws if the arguments or the productDetail parcel are missing, so every caller
        // must supply them.
        detail = arguments?.getParcelable<ProductDetails>("productDetail")!!
        clearPromoCode = arguments?.getBoolean(
            "clearPromoCodeAfterExit",
            true
        ) ?: true

        // Both steps read binding, so they run here, once the view exists, with the details bound
        // before the list is set up.
        bindDetails()
        initViewModel()
    }

    override fun onBackPressed() {
        // Reports the close with the back-button label before the screen is left.
        vm.sendPurchasePopupClose(popupName, "назад")
        router.exit()
    }


    protected abstract fun onClickItemButtonId(action: PurchaseAction): String?
    protected abstract val popupName: String

    override fun onDestroyView() {
        // Detaching the adapter before the view is destroyed stops the longer-lived
        // purchaseAdapter from keeping the old RecyclerView.
        binding.variants.adapter = null
        super.onDestroyView()
        detail = null
    }

    /**
     * Returning true claims every back press for this fragment.
     */
    override fun shouldConsumeBackPress(): Boolean = true

    companion object {
        /**
         * Null or any model other than a rental (TVOD) or a purchase (EST) counts as a subscription.
         */
        @JvmStatic
        protected fun isSubscription(model: ConsumptionModel?): Boolean {
            return model?.let {
                when (it) {
                    ConsumptionModel.TVOD, ConsumptionModel.EST -> false
                    else -> true
                }
            } ?: true
        }
    }
}
