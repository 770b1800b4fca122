/*
 * Builds SelectProductStore instances. Constructor arguments and Koin-injected dependencies are
 * kept on one factory object, which create hands to SelectProductStoreImpl along with a
 * GetProductsByIdsUseCase supplied per call. The injected fields resolve lazily from the global
 * Koin context, so Koin must be started before any of them is first read.
 */
package ru.telvolin.feature_purchases.features.select_product

import com.arkivanov.mvikotlin.core.store.StoreFactory
import org.koin.java.KoinJavaComponent
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import ru.telvolin.feature_purchases.domain.GetProductsByIdsUseCase
import ru.telvolin.feature_purchases.domain.PromocodeProductsUseCase
import ru.telvolin.feature_purchases.features.select_product.models.InitialParams
import ru.telvolin.feature_purchases.domain.swap.useCases.GetProductsForPurchaseUseCaseSwap
import ru.telvolin.mtstv.huawei.api.domain.usecase.ParentControlUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.payment.GetPurchaseConfigUseCase
import ru.elsavo.common_api.DispatcherIo
import ru.elsavo.common_api.DispatcherMain
import ru.elsavo.common_api.dom.getting_device_type.GetDeviceType

internal class SelectProductStoreFactory(
    val storeFactory: StoreFactory,
    val promocodeProductsUseCase: PromocodeProductsUseCase,
    val getProductsForPurchaseUseCase: GetProductsForPurchaseUseCaseSwap
) : KoinComponent {
    /**
     * Each of these delegates resolves on first access, not at construction, through the Koin
     * instance returned by getKoin below.
     */
    val getPurchaseConfig: GetPurchaseConfigUseCase by inject()
    val getDeviceType: GetDeviceType by inject()
    val parentControlUseCase: ParentControlUseCase by inject()
    val mainDispatcher: DispatcherMain by inject()
    val ioDispatcher: DispatcherIo by inject()

    override fun getKoin(): Koin = KoinJavaComponent.getKoin()

    /**
     * Passes the whole factory, so the executor can read its fields.
     */
    fun create(params: InitialParams, getProductsByIdsUseCase: GetProductsByIdsUseCase): SelectProductStore =
        SelectProductStoreImpl(this, params, getProductsByIdsUseCase)
}
