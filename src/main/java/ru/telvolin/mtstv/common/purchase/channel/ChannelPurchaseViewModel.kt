/*
 * Loads the purchasable packages for the current channel and promocode, publishes them to
 * LiveData, and combines the package list with the selected id to publish that package's details
 * and payment periods. packageDetailsObservable emits only after both packageProducts and
 * selectedPackage have emitted, and then again whenever either changes. Selecting a package either
 * posts an instant-payment event or opens the payment period screen.
 */
package ru.telvolin.mtstv.common.purchase.channel

import androidx.lifecycle.MutableLiveData
import atv.version.mts.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import ru.telvolin.mtstv.LiveEvent
import ru.telvolin.mtstv.common.App
import ru.telvolin.mtstv.common.PaymentPeriodScreen
import ru.telvolin.mtstv.common.purchase.PromocodeViewModel
import ru.telvolin.mtstv.huawei.api.data.entity.purchase.ChannelPurchaseState
import ru.telvolin.mtstv.huawei.api.data.entity.purchase.GetPriceEntity
import ru.telvolin.mtstv.huawei.api.data.entity.purchase.PackageProduct
import ru.telvolin.mtstv.huawei.api.data.entity.purchase.PricedProductDom
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiChannelPurchaseUseCase
import ru.elsavo.common_api.RxSchedulersProvider
import ru.elsavo.common_api.entity.channel.ChannelForPlaying
import timber.log.Timber

class ChannelPurchaseViewModel(
    private val channelPurchaseUseCase: HuaweiChannelPurchaseUseCase
) : PromocodeViewModel() {
    val livePurchaseState = MutableLiveData<ChannelPurchaseState>()
    val livePackageDetails = MutableLiveData<PackageProduct>()
    val livePaymentPeriods = MutableLiveData<List<PricedProductDom>>()
    val liveInstantPaymentEvent = LiveEvent<PricedProductDom>()
    /**
     * A PublishSubject does not replay, so a list pushed before packageDetailsObservable is
     * subscribed would be lost; fetchProducts subscribes first and then starts the load.
     */
    val packageProducts: PublishSubject<List<PackageProduct>> = PublishSubject.create()
    val livePackages = MutableLiveData<List<PackageProduct>>()
    /**
     * The BehaviorSubject keeps the last id, so a package chosen before the products arrive is
     * still applied once they do.
     */
    val selectedPackage: BehaviorSubject<String> = BehaviorSubject.create()
    var channel: ChannelForPlaying = ChannelForPlaying()
    var programId: String? = null

    // Package matching the selected id (by package subject id or by one of its product ids), else the first one
    val packageDetailsObservable =
        Observable.combineLatest(
            packageProducts, selectedPackage,
            BiFunction { list: List<PackageProduct>, selectedSubjectId: String ->
                list.firstOrNull {
                    // Matches either the package's own subject id or any product id inside it,
                    // e.g. a product id from the second package selects the second package. With
                    // no match, the first package is used; fetchProducts pushes only non-empty
                    // lists, so first() has an element.
                    it.packageDetail.subjectId == selectedSubjectId
                        || it.products.any { prod -> prod.id == selectedSubjectId }
                } ?: list.first()
            }
        )
    /**
     * Passed as is to the use case on every fetch, so changing it affects the next fetchProducts
     * call.
     */
    var filterFetchProducts: List<PricedProductDom>? = null
    /**
     * Keeps the current details subscription, so a repeated fetch drops the old one instead of
     * posting details twice.
     */
    private var packageDetailsDisposable: Disposable? = null

    /**
     * Requests the purchase state for the channel's platform and live TV ids; failures are only
     * logged and leave livePurchaseState unchanged.
     */
    fun checkSubscriptions() {
        disposables.add(
            channelPurchaseUseCase.getChannelPurchaseState(
                GetPriceEntity(channel.platormId, channel.liveTvId)
            )
                .subscribe(
                    {
                        livePurchaseState.postValue(it)
                    }, { throwable ->
                        Timber.e(throwable)
                    })

        )
    }

    override fun fetchProducts() {
        packageDetailsDisposable?.dispose()
        disposables.add(
            packageDetailsObservable
                .observeOn(RxSchedulersProvider.ioScheduler)
                .subscribe {
                    // postValue is needed because results are observed on the io scheduler, not
                    // the main thread.
                    livePackageDetails.postValue(it)
                    livePaymentPeriods.postValue(it.products)
                }.also { packageDetailsDisposable = it })

        disposables.add(
            channelPurchaseUseCase.getAdjustedProductsWithPackageContent(
                GetPriceEntity(channel.platormId, channel.liveTvId),
                promocode, filterFetchProducts
            )
                .map { list ->
                    list.map { packageProduct ->
                        packageProduct.products.firstOrNull()?.apply {
                            // Only the first product of each package is checked; when it is
                            // a-la-carte, both it and the package detail are renamed in place to
                            // the localized category name.
                            if (this.isAlacarte == true) {
                                val categoryName =
                                    App.getInstance().getString(R.string.a_la_carte_subscriptions_category_name)
                                this.name = categoryName
                                packageProduct.packageDetail.name = categoryName
                            }
                        }
                        packageProduct
                    }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { packageProducts ->
                        livePackages.postValue(packageProducts)
                        // An empty result still clears livePackages, but the details keep showing
                        // the last non-empty list.
                        if (packageProducts.isNotEmpty()) {
                            this.packageProducts.onNext(packageProducts)
                        }
                        // The promocode is checked against the first package's products, or
                        // against an empty list when nothing came back.
                        checkPromocode(promocode, packageProducts.firstOrNull()?.products ?: emptyList())
                    },
                    {
                        liveErrorNotifier.postValue(it)
                        Timber.e(it)
                    })
        )
    }

    /**
     * Looks up periods in livePackages with the same rule as packageDetailsObservable. A null or
     * empty list gives no periods. Exactly one period posts it for instant payment; zero or
     * several open PaymentPeriodScreen.
     */
    fun selectPackage(packageId: String) {
        selectedPackage.onNext(packageId)
        val periods = livePackages.value?.let { list ->
            (list.firstOrNull {
                it.packageDetail.subjectId == packageId || it.products.any { prod -> prod.id == packageId }
            } ?: list.firstOrNull())?.products
        }.orEmpty()
        if (periods.size == 1)
            liveInstantPaymentEvent.postValue(periods.first())
        else
            router.navigateTo(PaymentPeriodScreen())
    }

    override fun updateProducts() {
        // Clearing first keeps selectPackage from using the old list until the reload posts the
        // new one.
        livePackages.value = null
        fetchProducts()
    }
}
