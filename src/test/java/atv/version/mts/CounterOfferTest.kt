/*
 * Drives CounterOfferStore from counterOfferModule under Robolectric. setUp starts a LocalServer
 * and starts Koin with the module plus a Retrofit counter-offer API aimed at that server, a
 * products repo that prices any id itself, a remote config read from the config map, and main and
 * IO dispatchers. Each test opens the store in a new scope, collects its labels and sends intents.
 * Replies are queued in answers in request order, and server.requests shows what was sent, so a
 * test can also check that nothing was sent.
 */
package atv.version.mts

import android.app.Application
import android.os.Looper
import com.arkivanov.mvikotlin.core.rx.observer
import com.google.gson.Gson
import io.reactivex.Observable
import io.reactivex.Single
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import ru.elsavo.common_api.DispatcherIo
import ru.elsavo.common_api.DispatcherMain
import ru.elsavo.huawei_api.data.api.TvHouseApiRequests
import ru.telvolin.feature_counter_offer.di.COUNTER_OFFER_SCOPE_QUALIFIER
import ru.telvolin.feature_counter_offer.di.counterOfferModule
import ru.telvolin.feature_counter_offer.features.CounterOfferStore
import ru.telvolin.feature_counter_offer.ui.InitializeParams
import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider
import ru.telvolin.mtstv.ab_features.core.api.RemoteConfigProvider
import ru.telvolin.mtstv.common.abtests.ConfigParameterProviderImpl
import ru.telvolin.mtstv.common.utils.resources.StringProviderImpl
import ru.telvolin.mtstv.huawei.api.data.HuaweiSubscriptionsRepo
import ru.telvolin.mtstv.huawei.api.data.entity.config.Genre
import ru.telvolin.mtstv.huawei.api.data.entity.purchase.CounterOfferProduct
import ru.telvolin.mtstv.huawei.api.data.entity.purchase.PricedProductDom
import ru.telvolin.mtstv.huawei.api.data.entity.my_content.SubscriptionForUi

/**
 * The counter offer shown when a subscription is cancelled: the scoped store of counterOfferModule shows the offer
 * with its regular product, asks the TV House gateway (a local server) for the next offer on each decline, and opens
 * the cancellation when none is left or the remote config turns offers after an offer off; "decline and buy" opens
 * the purchase at the offer's price.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CounterOfferTest {
    /**
     * Status and body pairs, one for each request in order; a request with nothing queued makes
     * removeFirst throw.
     */
    private val answers = ArrayDeque<Pair<Int, String>>()
    /**
     * Each request is recorded as path and body only, which is what the assertions compare.
     */
    private val server = LocalServer({ it.requestURI.path + " " + it.requestBody.reader().readText() }) { answers.removeFirst() }
    /**
     * Labels are collected in the order the store emits them.
     */
    private val labels = mutableListOf<CounterOfferStore.Label>()
    /**
     * getParameter reads this map on each call, so a value a test puts here is seen by any later
     * read.
     */
    private val config = mutableMapOf<String, String>()
    private val gson = Gson()

    /**
     * One offer in the gateway's JSON form. The id becomes contraOfferId and, behind p-, the
     * product id, so offer("c1", 99) is product p-c1, named Offer c1, at 99, with seven trial
     * days.
     */
    private fun offer(id: String, price: Int) = gson.fromJson(
        """{"contraOfferId":"$id","productId":"p-$id","productName":"Offer $id","price":$price,"promoPrice":0,
           "trialDays":7,"productType":"SUBSCRIPTION","availableInTrial":true,"base":false,
           "isAppPurchaseAvailable":true,"saleBlock":"","tariffPeriod":"P1M"}""",
        CounterOfferProduct::class.java,
    )

    /**
     * A regular product for any id, at 399.0 (39900 kopeikas) with a 30-day period;
     * getProductsByIds maps every id it is asked for through this.
     */
    private fun product(id: String) = gson.fromJson(
        """{"id":"$id","name":"Regular $id","description":"","price":399.0,"priceKopeikas":39900,"priceNoDiscount":"",
           "oldPrice":0.0,"hasTrials":false,"currentContentId":"","vodIdForLabel":"","productType":"SUBSCRIBE",
           "isSubscribed":false,"picture":"","isEst":false,"periodLength":30,"rentPeriod":0,"subjectID":"s",
           "availableQualities":[],"consumptionModel":"SVOD","finalType":"SUBSCRIBE_ALL_QUALITY",
           "isVpsBlocked":false,"isInappBlocked":false,"isAccountBlocked":false}""",
        PricedProductDom::class.java,
    )

    /**
     * The subscription being cancelled: its subscriptionId 42 goes with each next-offer request,
     * and the cancellation label must carry this same value.
     */
    private val subscription = gson.fromJson("""{"subjectId":"s","subscriptionId":42,"name":"Cinema"}""", SubscriptionForUi::class.java)

    @Before
    fun setUp() {
        server.start()
        startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(counterOfferModule, module {
                single {
                    // Retrofit aimed at the local server, with Gson to write and read bodies in
                    // the same form the offer helpers use.
                    Retrofit.Builder().baseUrl(server.url).addConverterFactory(GsonConverterFactory.create()).build()
                        .create(TvHouseApiRequests.CounterOfferApi::class.java)
                }
                // The platform's products, in place of HuaweiSubscriptionsRepoImpl's VSP query: each id priced as asked.
                single<HuaweiSubscriptionsRepo> {
                    object : HuaweiSubscriptionsRepo {
                        override fun getProductsByIds(productIds: List<String>) = Single.just(productIds.map(::product))
                        override fun getIcoGenres() = Single.just(emptyList<Genre>())
                    }
                }
                // The remote config: a parameter not in config takes its default.
                single<ConfigParameterProvider> {
                    ConfigParameterProviderImpl(object : RemoteConfigProvider {
                        override fun getAllValues() = emptyList<Any>()
                        override fun getParameter(key: String, defaultValue: String) = config[key] ?: defaultValue
                        override fun observeForUpdates() = Observable.never<Any>()
                        override fun updateValues() = Unit
                    }, StringProviderImpl(get()))
                }
                // Dispatchers.Main.immediate runs on the main looper, which waitFor idles so that
                // work posted there gets done.
                single { DispatcherMain(Dispatchers.Main.immediate) }
                // IO work runs off the main thread, which is why waitFor sleeps between checks.
                single { DispatcherIo(Dispatchers.IO) }
            })
        }
    }

    @After
    fun tearDown() {
        stopKoin()
        server.stop()
    }

    /**
     * The store is built in a Koin scope under the module's qualifier, from offer c1 at 99, the
     * subscription and "my_subscriptions". Its labels are subscribed as soon as it exists, so none
     * emitted later is missed.
     */
    private fun openStore(): CounterOfferStore =
        getKoin().createScope("offer", COUNTER_OFFER_SCOPE_QUALIFIER)
            .get<CounterOfferStore> { parametersOf(InitializeParams(offer("c1", 99), subscription, "my_subscriptions")) }
            .also { it.labels(observer(onNext = { label -> labels += label })) }

    /**
     * Up to 250 rounds: each one runs pending main-looper work and returns once done() holds, else
     * sleeps 20 ms. After about 5 seconds it gives up without failing, and the assertions that
     * follow report the failure.
     */
    private fun waitFor(done: () -> Boolean) {
        repeat(250) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
    }

    /**
     * The contraOfferId on show while the store is ReadyToShow, and null in any other state.
     */
    private val CounterOfferStore.shownOffer
        get() = (state as? CounterOfferStore.State.ReadyToShow)?.info?.counterOfferProduct?.contraOfferId

    @Test
    fun eachDeclineAsksForTheNextOfferUntilNoneIsLeft() {
        val store = openStore()
        // The first offer comes from the parameters, so it shows before any request; the single
        // request checked below proves that.
        waitFor { store.shownOffer == "c1" }

        // A reply is queued before each decline; this decline must send c1's id with subscription
        // 42, and the store then shows c2.
        answers += 200 to """{"counterOffer":${gson.toJson(offer("c2", 149))}}"""
        store.accept(CounterOfferStore.Intent.CounterOfferDecline)
        waitFor { store.shownOffer == "c2" }
        assertEquals(listOf("/api/counter-offers/next {\"contraOfferId\":\"c1\",\"subscriptionId\":42}"), server.requests)

        // A null counterOffer means none is left, so the store must open the cancellation for the
        // same subscription.
        answers += 200 to """{"counterOffer":null}"""
        store.accept(CounterOfferStore.Intent.CounterOfferDecline)
        waitFor { labels.any { it is CounterOfferStore.Label.OpenCancelSubscriptionScreen } }
        assertEquals("/api/counter-offers/next {\"contraOfferId\":\"c2\",\"subscriptionId\":42}", server.requests.last())
        assertEquals(CounterOfferStore.Label.OpenCancelSubscriptionScreen(subscription), labels.last())
    }

    @Test
    fun withNoOfferAfterAnOfferADeclineOpensTheCancellationAlone() {
        config["moneta_offer_after_offer"] = "false"
        val store = openStore()
        waitFor { store.shownOffer == "c1" }
        // The reply is queued so that a request, if one came, would get an offer; none must take
        // it.
        answers += 200 to """{"counterOffer":${gson.toJson(offer("c2", 149))}}"""
        store.accept(CounterOfferStore.Intent.CounterOfferDecline)
        // Gives a request for the next offer the time to come: none may.
        waitFor { server.requests.isNotEmpty() }
        assertEquals(emptyList<String>(), server.requests)
        // Exactly one cancellation label must have come.
        val cancellations = labels.filterIsInstance<CounterOfferStore.Label.OpenCancelSubscriptionScreen>()
        assertEquals(listOf(CounterOfferStore.Label.OpenCancelSubscriptionScreen(subscription)), cancellations)
    }

    @Test
    fun declineAndBuyOpensTheRegularProductAtTheOffersPrice() {
        val store = openStore()
        waitFor { store.shownOffer == "c1" }
        // No reply is queued, since buying at the offer's price must not reach the gateway.
        store.accept(CounterOfferStore.Intent.CounterOfferDeclineAndPurchase)
        waitFor { labels.any { it is CounterOfferStore.Label.OpenPurchaseScreen } }
        val bought = labels.filterIsInstance<CounterOfferStore.Label.OpenPurchaseScreen>().single().product
        // The product to buy takes the offer's product id, price 99 (9900 kopeikas), seven trial
        // days and name, not the regular product's 399.
        assertEquals(listOf("p-c1", 99.0, 9900, 7, "Offer c1"), listOf(bought.id, bought.price, bought.priceKopeikas, bought.trialDays, bought.name))
        assertEquals(emptyList<String>(), server.requests)
    }
}
