/*
 * Packs many unrelated one-argument callbacks into one Function1 class. Each instance carries a
 * classId, an owner object and one captured extra value, and every branch casts these three to the
 * types it expects. The main invoke either handles a branch inline or forwards it to a typed
 * overload (String, WebSSOResponse, Throwable, List) or to invokeTask. Each overload switches on
 * classId again, so a branch number and the overload it forwards to must stay in step. Instances
 * share no state; everything a branch touches is reached through owner and updateInfo.
 */
package ru.elsavo.huawei_api

import android.animation.LayoutTransition
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Observer
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import com.bumptech.glide.Glide
import com.google.gson.Gson
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Single
import io.reactivex.SingleSource
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import ru.telvolin.mtstv.utils.TuplesKt
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import ru.telvolin.mtstv.utils.Utf8
import org.koin.core.definition.Definition
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import ru.valvonex.models.adv.ZipPairLambda
import ru.telvolin.epg_domain.model.FavoriteTvModel
import ru.telvolin.mtstv.common.ChannelPurchaseScreen
import ru.telvolin.mtstv.common.VodPurchaseScreen
import ru.telvolin.mtstv.common.abtests.ConfigParameterProviderImpl
import ru.telvolin.mtstv.common.filters.mgw.MgwFilterContentViewModel
import ru.telvolin.mtstv.common.media.TvPlayActivityProvider
import ru.telvolin.mtstv.common.posters2.category_details.ShelfDetailsFragment
import ru.telvolin.mtstv.common.posters2.category_details.VariantAChannelsCategoryFragment
import ru.telvolin.mtstv.common.posters2.subscriptions.VariantAPromoStandaloneViewModel
import ru.telvolin.mtstv.common.posters2.subscriptions.VariantASubscriptionListViewModel
import ru.telvolin.mtstv.common.posters2.usecase.GetPremiumAuthUrlUseCase
import ru.telvolin.mtstv.common.posters2.view.BannerCardView
import ru.telvolin.mtstv.common.posters2.view.HidePlayerCallback
import ru.telvolin.mtstv.common.purchase.channel.packages.ProgressChannelPackagePurchaseFragment
import ru.telvolin.mtstv.common.purchase.vod.VodPurchaseViewModel
import ru.telvolin.mtstv.common.reminder.ReminderNotificationViewModel
import ru.telvolin.mtstv.common.reminder.future_reminder.State
import ru.telvolin.mtstv.common.utils.SingleObserverLiveEvent
import ru.telvolin.mtstv.common.view.carousel.DpadCarousel
import ru.telvolin.mtstv.common.view_models.VodMoreForCategoryVodViewModel
import ru.telvolin.mtstv.common.views.TopCropImageView
import ru.telvolin.mtstv.core.rx_utils.BearerHeaderSetter
import ru.telvolin.mtstv.huawei.api.data.entity.Paginator
import ru.telvolin.mtstv.huawei.api.data.entity.auth.DvbAuthenticateResponse
import ru.telvolin.mtstv.huawei.api.data.entity.config.PaymentConfig
import ru.telvolin.mtstv.huawei.api.data.entity.my_content.SubscriptionForUi
import ru.telvolin.mtstv.huawei.api.data.entity.purchase.GetPriceEntity
import ru.telvolin.mtstv.huawei.api.data.entity.purchase.PricedProductDom
import ru.telvolin.mtstv.huawei.api.data.entity.vod.VodCategory
import ru.telvolin.mtstv.huawei.api.domain.usecase.payment.GetPurchaseConfigUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.payment.PurchaseState
import ru.telvolin.mtstv.huawei.api.mgw.domain.mapper.purchase.PackageContentMapper
import ru.telvolin.mtstv.websso.di.WebSSOModuleDefinitions
import ru.telvolin.mtstv.websso.di.WebSSOParameterizedDefinition
import ru.telvolin.mtstv.websso.domain.WebSSORepo
import ru.telvolin.mtstv.websso.domain.interactors.AuthWebSSOUseCase
import ru.telvolin.mtstv.websso.domain.interactors.CaptchaResponseHandler
import ru.telvolin.mtstv.websso.domain.interactors.CheckCaptchaUseCase
import ru.telvolin.mtstv.websso.domain.interactors.CheckQRCodeAuthUseCase
import ru.telvolin.mtstv.websso.domain.interactors.DetectNumberUseCase
import ru.telvolin.mtstv.websso.domain.interactors.GetQRCodeUseCase
import ru.telvolin.mtstv.websso.domain.interactors.GetWebSSOIdTokenByAccessToken
import ru.telvolin.mtstv.websso.domain.interactors.NewCaptchaUseCase
import ru.telvolin.mtstv.websso.domain.interactors.SendPhoneUseCase
import ru.telvolin.mtstv.websso.network.EcoProfileResponseMapper
import ru.telvolin.mtstv.websso.network.WebSSOBillingApi
import ru.telvolin.mtstv.websso.network.WebSSOHttpApi
import ru.telvolin.mtstv.websso.network.WebSSOHttpsApi
import ru.telvolin.mtstv.websso.network.WebSSONetworkRepo
import ru.telvolin.mtstv.websso.network.models.CallBackType
import ru.telvolin.mtstv.websso.network.models.EditEcoProfileRequest
import ru.telvolin.mtstv.websso.network.models.WebSSORequest
import ru.telvolin.mtstv.websso.network.models.WebSSOResponse
import ru.telvolin.mtstv.websso.network.web.LocalResponseManager
import ru.telvolin.mtstv.websso.network.web.WebSSOCookieJar
import ru.telvolin.mtstv.websso.network.web.WebSSOResponseManager
import ru.telvolin.music.utils.rx.RxContentObserver1Runnable
import ru.drateza.ivi_player_client.AudioTracksStartCallback
import ru.elsavo.common_api.RetryDelayFunction
import ru.elsavo.common_api.entity.UpdateInfo
import ru.elsavo.common_api.entity.channel.ChannelForPlaying
import ru.elsavo.common_api.entity.channel.ChannelForUi
import ru.elsavo.common_api.entity.channel.PlaybillDetailsForUI
import ru.elsavo.huawei_api.dom.interaction.SortAdjustedProducts
import ru.elsavo.huawei_api.dom.interaction.dvb_register.DvbAuthUseCaseImpl
import ru.elsavo.huawei_api.dom.interaction.eco_profile.PatchEcoProfileAvatarUseCaseImpl
import ru.elsavo.huawei_api.dom.interaction.eco_profile.PatchEcoProfileNameUseCaseImpl
import ru.elsavo.huawei_api.mgw.data.MgwLinkMapperFunction
import timber.log.Timber
import atv.version.mts.R

// Shared callback; classId selects which behaviour runs on owner and updateInfo.
@Suppress("UNCHECKED_CAST")
class ForceUpdateFunction(
    val classId: Int,
    val owner: Any,
    val updateInfo: Any?
) : Lambda<Any?>(1),
    (Any?) -> Any? {
    /**
     * Side-effect branches return Unit, while 6, 15, 19, 21 to 28 and the final else return a
     * value their caller consumes. If owner, updateInfo or input do not match a branch's expected
     * types, the cast throws ClassCastException before any work is done.
     */
    override fun invoke(input: Any?): Any? {
        when (this.classId) {
            // Branch 0 ignores input, because invokeTask reads only owner and updateInfo.
            0 -> {
                invokeTask()
                return Unit
            }

            // Branches 1, 4 and 10 share the List overload, which switches on classId again; 10
            // lands in that overload's else branch.
            1 -> {
                invoke(input as List<*>?)
                return Unit
            }

            2 -> {
                val fragment = owner as VariantAChannelsCategoryFragment
                // Skipping detached fragments keeps requireContext from throwing when the callback
                // arrives after the fragment has left its activity.
                if (fragment.isAdded) {
                    val provider = fragment.playActivityProvider as TvPlayActivityProvider
                    fragment.startActivity(
                        provider.getStartIntent(
                            fragment.requireContext(),
                            updateInfo as ChannelForPlaying
                        )
                    )
                }
                return Unit
            }

            3 -> {
                // Input must be a non-null Boolean; a null input fails this cast.
                val blocked = input as Boolean
                val fragment = owner as VariantAChannelsCategoryFragment
                val channel = (updateInfo as FavoriteTvModel).channel
                // The channel object is changed in place, so the adapter notification that follows
                // is what makes the rows redraw with the new blocked flag.
                channel.isBlocked = blocked
                Utf8.notifyItemsChange(fragment.adapter)
                return Unit
            }

            4 -> {
                invoke(input as List<*>?)
                return Unit
            }

            5 -> {
                // The channel comes from input and the subscription from updateInfo; postValue
                // lets this run off the main thread.
                val channel: ChannelForPlaying =
                    input as ChannelForPlaying
                (owner as VariantASubscriptionListViewModel).liveDataForRouteToPurchaseChannelSubscription
                    .postValue(
                        Pair(
                            channel,
                            updateInfo as SubscriptionForUi
                        )
                    )
                return Unit
            }

            6 -> {
                val authId =
                    input as String
                val fallbackUrl = updateInfo as String
                // The fallback URL is percent-encoded so its own ? and & characters cannot break
                // the outer query; for example "a=1&b=2" becomes "a%3D1%26b%3D2".
                val encodedFallbackUrl = URLEncoder.encode(
                    fallbackUrl,
                    StandardCharsets.UTF_8.name()
                )
                // An empty authId gives null, so the branch then returns the raw, unencoded
                // fallback URL instead of the built one.
                val url: String? =
                    if (authId.length == 0) null else "https://login.example/amserver/oauth2/sso?at=$authId&redirect_uri=$encodedFallbackUrl"
                return url ?: fallbackUrl
            }

            // Branch 7 reaches the else branch of invokeTask, which attaches the banner trailer
            // player.
            7 -> {
                invokeTask()
                return Unit
            }

            // Branches 8, 9, 14 and 17 go to the Throwable overload; 17 lands in its else branch,
            // which handles the carousel.
            8 -> {
                invoke(input as Throwable?)
                return Unit
            }

            9 -> {
                invoke(input as Throwable?)
                return Unit
            }

            10 -> {
                invoke(input as List<*>?)
                return Unit
            }

            11 -> {
                (owner as VodPurchaseViewModel).subscriberPaymentConfig = input as PaymentConfig
                val function0 =
                    updateInfo as (() -> Any?)?
                function0?.invoke()
                return Unit
            }

            12 -> {
                val config = input as GetPurchaseConfigUseCase.PurchaseConfig
                val vodPurchaseViewModel =
                    owner as VodPurchaseViewModel
                // The config is posted first, then the current screen is exited, and only then is
                // the purchase screen added in front with the captured list.
                vodPurchaseViewModel.liveProductToPurchase.postValue(config)
                vodPurchaseViewModel.router.exit()
                vodPurchaseViewModel.router.addFragmentInFront(
                    VodPurchaseScreen(
                        vodPurchaseViewModel.productDetails,
                        null,
                        updateInfo as List<*>
                    )
                )
                return Unit
            }

            13 -> {
                // Input is cast as nullable, but the !! below throws NullPointerException on null,
                // so the owner function only ever receives non-null details.
                val playbillDetailsForUI = input as PlaybillDetailsForUI?
                val function = owner as (ChannelForUi, PlaybillDetailsForUI) -> Any?
                function.invoke(updateInfo as ChannelForUi, playbillDetailsForUI!!)
                return Unit
            }

            14 -> {
                invoke(input as Throwable?)
                return Unit
            }

            15 -> {
                val imageView = TopCropImageView(owner as Context)
                val state = updateInfo as State
                val layoutParams =
                    ViewGroup.LayoutParams(-1, -1)
                imageView.layoutParams = layoutParams
                // The gradient is set as foreground, so it is drawn over the loaded picture rather
                // than behind it.
                imageView.foreground = ResourcesCompat.getDrawable(
                    imageView.resources,
                    R.drawable.epg_details_background_gradient,
                    null
                )
                // Glide ties the load to the image view and center-crops state.url into it.
                Glide.with(imageView).load(state.url).centerCrop().into(
                    imageView
                )
                return imageView
            }

            16 -> {
                val liveEvent =
                    owner as SingleObserverLiveEvent<*>
                // compareAndSet lets exactly one delivery through after pending becomes true;
                // later calls, including concurrent ones, see false and are dropped.
                if (liveEvent.pending.compareAndSet(true, false)) {
                    val observer =
                        updateInfo as Observer<Any?>
                    observer.onChanged(input)
                }
                return Unit
            }

            17 -> {
                invoke(input as Throwable?)
                return Unit
            }

            18 -> {
                val paginator = input as Paginator<*>
                val vodMoreForCategoryVodViewModel =
                    owner as VodMoreForCategoryVodViewModel
                // The paginator is kept so the view model can continue from it on the next page
                // request.
                vodMoreForCategoryVodViewModel.previousPaginator = paginator
                // The category title comes from updateInfo, its second field is empty, and the
                // items are copied into a new mutable list.
                vodMoreForCategoryVodViewModel.liveCategory.postValue(
                    VodCategory(
                        updateInfo as String,
                        "",
                        null,
                        vodMoreForCategoryVodViewModel.vodType,
                        paginator.items.toMutableList()
                    )
                )
                return Unit
            }

            19 -> {
                val lastError = input as Throwable
                // The owner maps the error to a Single. An error from that Single passes through
                // flatMap unchanged, while a success value is handed to a BearerHeaderSetter built
                // from the updateInfo Single with variant 18, whose result becomes the returned
                // Single.
                val single = (owner as (Throwable) -> Single<Any?>).invoke(lastError)
                val retry = BearerHeaderSetter(updateInfo as Single<*>, 18)
                return single.flatMap { retry.invoke(it) as SingleSource<Any?> }
            }

            20 -> {
                // Input is a Koin module. Each factory yields a new instance per lookup and each
                // single yields one shared instance. Injection sites must use the same qualifier
                // names to tell apart the Gson, the two OkHttpClient factories and the named
                // billing cookie jar.
                val kotlinModule = input as Module
                kotlinModule.factory(
                    named("webSSOGson"),
                    WebSSOModuleDefinitions.INSTANCE as Definition<Gson>
                )
                kotlinModule.factory(
                    named("webSSONetworkClient"),
                    WebSSOModuleDefinitions.NETWORK_CLIENT as Definition<OkHttpClient>
                )
                kotlinModule.factory(
                    named("noRedirectsWebSSONetworkClient"),
                    WebSSOModuleDefinitions.NO_REDIRECTS_NETWORK_CLIENT as Definition<OkHttpClient>
                )
                kotlinModule.single(
                    named("billingCookieJar"),
                    definition = WebSSOModuleDefinitions.BILLING_COOKIE_JAR as Definition<WebSSOCookieJar>
                )
                // This cookie jar has no qualifier, so it is a separate definition from the named
                // billing one.
                kotlinModule.single(
                    definition = WebSSOModuleDefinitions.COOKIE_JAR as Definition<WebSSOCookieJar>
                )
                kotlinModule.single(
                    definition = WebSSOModuleDefinitions.REPO as Definition<WebSSORepo>
                )
                kotlinModule.single(
                    definition = WebSSOModuleDefinitions.RESPONSE_MANAGER as Definition<WebSSOResponseManager>
                )
                // The owner string feeds the three API definitions with variants 0, 7 and 3; the
                // updateInfo string further down feeds three use cases with variants 4, 5 and 6.
                val apiParameter = owner as String
                kotlinModule.single(
                    definition = WebSSOParameterizedDefinition(apiParameter, 0) as Definition<WebSSOHttpsApi>
                )
                kotlinModule.single(
                    definition = WebSSOParameterizedDefinition(apiParameter, 7) as Definition<WebSSOHttpApi>
                )
                kotlinModule.single(
                    definition = WebSSOParameterizedDefinition(apiParameter, 3) as Definition<WebSSOBillingApi>
                )
                kotlinModule.single(
                    definition = WebSSOModuleDefinitions.SEND_PHONE_USE_CASE as Definition<SendPhoneUseCase>
                )
                kotlinModule.single(
                    definition = WebSSOModuleDefinitions.AUTH_USE_CASE as Definition<AuthWebSSOUseCase>
                )
                kotlinModule.single(
                    definition = WebSSOModuleDefinitions.DETECT_NUMBER_USE_CASE as Definition<DetectNumberUseCase>
                )
                val useCaseParameter = updateInfo as String
                kotlinModule.single(
                    definition = WebSSOParameterizedDefinition(useCaseParameter, 4) as Definition<CheckQRCodeAuthUseCase>
                )
                kotlinModule.single(
                    definition = WebSSOParameterizedDefinition(useCaseParameter, 5) as Definition<GetQRCodeUseCase>
                )
                kotlinModule.single(
                    definition = WebSSOModuleDefinitions.CHECK_CAPTCHA_USE_CASE as Definition<CheckCaptchaUseCase>
                )
                kotlinModule.single(
                    definition = WebSSOModuleDefinitions.NEW_CAPTCHA_USE_CASE as Definition<NewCaptchaUseCase>
                )
                kotlinModule.single(
                    definition = WebSSOParameterizedDefinition(useCaseParameter, 6) as Definition<GetWebSSOIdTokenByAccessToken>
                )
                return Unit
            }

            // Branches 21 and 23 use the WebSSOResponse overload; 21 takes the captcha path and 23
            // fills the name callback.
            21 -> return invoke(input as WebSSOResponse)
            22 -> {
                val webResponse = input as WebSSOResponse
                Timber.tag("WEB_SSO").e("number " + (owner as String) + " sended ")
                ((updateInfo as SendPhoneUseCase).webSSOManager as LocalResponseManager)
                    .setWebResponse(webResponse)
                // This branch always returns true once the response is stored.
                return true
            }

            23 -> return invoke(input as WebSSOResponse)
            24 -> {
                // This builds a retry handler over an error stream. Errors first pass through the
                // AuthErrorsFilter wrapped in BearerHeaderSetter variant 27, then each surviving
                // error is paired with the next delay.
                val errors = input as Observable<Throwable>
                val filter = owner as AuthErrorsFilter
                val errorFilter = BearerHeaderSetter(filter, 27)
                val filteredErrors = errors.flatMap { errorFilter.invoke(it) as ObservableSource<Any?> }
                // zipWith over an Iterable ends when the iterator runs out, so a sequence of three
                // delays gives at most three pairs to the delay timer.
                val delays = (updateInfo as Sequence<Any?>).asIterable()
                return filteredErrors.zipWith(
                    delays,
                    ZipPairLambda(19)
                ).flatMap { RetryDelayFunction.DELAY_TIMER.invoke(it) as ObservableSource<Any?> }
            }

            25 -> {
                // When the flag is true, the order comes from a comma-separated product id list
                // read from config; otherwise the default sort is used for all products.
                val useConfigOrder = input as Boolean
                val sortAdjustedProducts = owner as SortAdjustedProducts
                val products = updateInfo as List<PricedProductDom>
                val sortedProducts: List<PricedProductDom>
                if (useConfigOrder) {
                    val configParameterProvider =
                        sortAdjustedProducts.configParameterProvider as ConfigParameterProviderImpl
                    val productIdsString =
                        configParameterProvider.getConfigParameter("moneta_subscription_button_subsequence")
                    // Ids are not trimmed, so " b" does not match a product with id "b".
                    val productIds = productIdsString.split(",")
                    if (productIds.isEmpty()) sortedProducts = SortAdjustedProducts.defaultSort(products)
                    else {
                        // Example: config "b,a" and products a, b, c give [b, a] followed by
                        // defaultSort([c]). Ids with no matching product are dropped by
                        // mapNotNull.
                        val sorted = productIds.mapNotNull { productId -> products.firstOrNull { it.id == productId } }
                        val unsorted = products
                            .filter { !productIds.contains(it.id) }
                            .let { SortAdjustedProducts.defaultSort(it) }
                        sortedProducts = sorted + unsorted
                    }
                } else sortedProducts = SortAdjustedProducts.defaultSort(products)
                return sortedProducts
            }

            26 -> {
                val result = input as DvbAuthenticateResponse
                val this_ = owner as DvbAuthUseCaseImpl
                // The access token from the response is saved first, then the confirmation code
                // captured in updateInfo.
                this_.tokenLocalRepo.saveToken(result.accessToken)
                this_.localAuthRepo.saveConfirmationCode(updateInfo as String)
                return Unit
            }

            // Branches 27 and 28 use the String overload, which returns the patch request as a
            // SingleSource.
            27 -> return invoke(input as String)
            28 -> return invoke(input as String)
            else -> {
                // Prices come from input, package content from owner, and a string from
                // updateInfo; all three are passed to the mapper.
                val prices = input as List<*>
                val packageContent = owner as List<*>
                return PackageContentMapper.includeAdjustedPrices(packageContent, prices, updateInfo as String)
            }
        }
    }

    /**
     * The token is sent as a Bearer header with a one-element patch array. The response goes
     * through an EcoProfileResponseMapper and then an MgwLinkMapperFunction; variant 1 is used for
     * the avatar and 2 for the name.
     */
    fun invoke(token: String): SingleSource<*> {
        when (classId) {
            27 -> {
                val useCase = owner as PatchEcoProfileAvatarUseCaseImpl
                val repo = useCase.webSSONetworkRepo as WebSSONetworkRepo
                val avatarUrl = updateInfo as String
                // The avatar value is sent as "data:" followed by the updateInfo string, at path
                // "/picture".
                val requests = arrayOf(EditEcoProfileRequest(path = "/picture", value = "data:$avatarUrl"))
                val response = repo.httpsApi.patchEcoProfile("Bearer $token", requests)
                val mapped = response.map { EcoProfileResponseMapper.AVATAR.invoke(it) }
                val resultMapper = MgwLinkMapperFunction(useCase, 1)
                return mapped.map { resultMapper.invoke(it) }
            }

            else -> {
                val useCase = owner as PatchEcoProfileNameUseCaseImpl
                val repo = useCase.webSSONetworkRepo as WebSSONetworkRepo
                val name = updateInfo as String
                // The name is sent unchanged at path "/description".
                val requests = arrayOf(EditEcoProfileRequest(path = "/description", value = name))
                val response = repo.httpsApi.patchEcoProfile("Bearer $token", requests)
                val mapped = response.map { EcoProfileResponseMapper.INSTANCE.invoke(it) }
                val resultMapper = MgwLinkMapperFunction(useCase, 2)
                return mapped.map { resultMapper.invoke(it) }
            }
        }
    }

    /**
     * Branch 0 saves new update info; every other classId that reaches here attaches a banner
     * trailer.
     */
    fun invokeTask() {
        when (classId) {
            0 -> {
                val impl = owner as HuaweiApiImpl
                val newUpdateInfo = updateInfo as UpdateInfo
                // The coroutine runs on the owner's scope, so the onNext(true) after it fires
                // right away and can come before the save finishes.
                impl.scope.launch {
                    val savedUpdateInfoState: StateFlow<UpdateInfo> =
                        impl.updateInfoRepo.getSavedUpdateInfoState()
                    val updateInfoRepo = impl.updateInfoRepo
                    val param = updateInfoRepo.currentUpdateInfo
                    // The dialog helper runs only when isSystemUpdate changes, and it runs before
                    // save, with the state flow taken before the new info is stored.
                    if (param.isSystemUpdate != newUpdateInfo.isSystemUpdate) {
                        impl.showOrDismissDialogIfNeeded(savedUpdateInfoState, impl.appMode)
                    }
                    updateInfoRepo.save(newUpdateInfo)
                }
                impl.notifierHearBeatUpdateObservable.onNext(true)
            }

            else -> {
                val focusView = owner as BannerCardView
                // Unfocused banners do nothing, and a cacheKey that no longer matches the current
                // banner means the callback is stale and is ignored.
                if (!focusView.hasFocus()) return
                val cacheKey = updateInfo as String
                if (cacheKey == focusView.banner?.cacheKey) {
                    var playerView = focusView.playerView
                    // The player view is inflated once and cached on the banner, so later calls
                    // reuse it.
                    if (playerView == null) {
                        playerView =
                            View.inflate(focusView.context, R.layout.view_trailer_player, null) as PlayerView
                        val layoutParams =
                            ViewGroup.LayoutParams(
                                playerView.resources.getDimensionPixelOffset(R.dimen.banners_with_trailer_width),
                                playerView.resources.getDimensionPixelOffset(R.dimen.banners_with_trailer_height)
                            )
                        playerView.layoutParams = layoutParams
                        // The player shows no controller and fits the video inside fixed
                        // banner-trailer dimensions.
                        playerView.useController = false
                        playerView.layoutTransition = LayoutTransition()
                        playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
                        focusView.playerView = playerView
                    }
                    val trailerPlayer =
                        focusView.trailerPlayer
                    // With no trailer player the view is still created and cached, but nothing is
                    // attached to it.
                    if (trailerPlayer != null) {
                        val audiotracks =
                            AudioTracksStartCallback(13, focusView, playerView)
                        val hideplayercallback1 =
                            HidePlayerCallback(focusView, 1)
                        val hidePlayerCallback2 =
                            HidePlayerCallback(focusView, 2)
                        // The view is attached together with an audio-track start callback and two
                        // HidePlayerCallback variants, 1 and 2, all bound to this banner.
                        trailerPlayer.player.attachView(
                            playerView,
                            audiotracks,
                            hideplayercallback1,
                            hidePlayerCallback2
                        )
                    }
                }
            }
        }
    }

    /**
     * Both branches copy the response's authId, stage, infoText and callbacks into a new
     * WebSSORequest after filling some callback values, then send it over the HTTPS API.
     */
    fun invoke(response: WebSSOResponse): SingleSource<*> {
        when (classId) {
            21 -> {
                val checkCaptchaUseCase = owner as CheckCaptchaUseCase
                val repo = checkCaptchaUseCase.webSSONetworkRepo as WebSSONetworkRepo
                val captcha = updateInfo as String
                // The confirmation callback is set to 0 and the password callback to the captcha
                // from updateInfo before the request is built.
                response.setValue(CallBackType.CONFIRMATION_CALLBACK, 0)
                response.setValue(CallBackType.PASSWORD_CALLBACK, captcha)
                val request = WebSSORequest(
                    response.authId,
                    response.stage,
                    response.infoText,
                    response.callbacks
                )
                val single = repo.httpsApi.sendRequest(request)
                val handler = CaptchaResponseHandler(checkCaptchaUseCase, 0)
                // The server reply is passed to CaptchaResponseHandler variant 0, bound to the
                // same use case.
                return single.flatMap { handler.invoke(it) as SingleSource<Any?> }
            }

            else -> {
                // The name callback takes the owner string; the repo comes from updateInfo here,
                // not from a use case.
                response.setValue(CallBackType.NAME_CALLBACK, owner as String)
                return (updateInfo as WebSSONetworkRepo).httpsApi.sendRequest(
                    WebSSORequest(
                        response.authId,
                        response.stage,
                        response.infoText,
                        response.callbacks
                    )
                )
            }
        }
    }

    fun invoke(e: Throwable?) {
        when (classId) {
            8 -> {
                // For a non-null error, the message is shown as a snackbar only when both the
                // message and the fragment view exist. A retry runnable is then posted 3000 ms
                // later either way.
                if (e != null) {
                    val localizedMessage = e.localizedMessage
                    if (localizedMessage != null) {
                        val mView = (owner as ProgressChannelPackagePurchaseFragment).view
                        if (mView != null) {
                            TuplesKt.showSnackbar(mView, localizedMessage)
                        }
                    }
                    val fragment = owner as ProgressChannelPackagePurchaseFragment
                    val playing = updateInfo as ChannelForPlaying
                    fragment.handler.postDelayed(RxContentObserver1Runnable(1, fragment, playing), 3000L)
                } else {
                    (owner as ProgressChannelPackagePurchaseFragment).router
                        .backTo(ChannelPurchaseScreen(updateInfo as ChannelForPlaying))
                }
            }

            9 -> {
                Timber.e(e)
                val model = owner as VodPurchaseViewModel
                model.liveErrorNotifier.postValue(e)
                // e.toString() on a null error yields the string "null", so the event is still
                // sent.
                model.sendErrorEvent(
                    (updateInfo as GetPurchaseConfigUseCase.PurchaseConfig).product,
                    e.toString()
                )
            }

            // The owner callback runs first, then the error is posted to the reminder view model.
            14 -> {
                (owner as () -> Any?).invoke()
                (updateInfo as ReminderNotificationViewModel).liveErrorNotifier.postValue(e)
            }

            else -> {
                val carousel = owner as DpadCarousel
                // The error argument is ignored here. A long press triggers a click throttled to
                // 250 ms using the captured callback; otherwise the carousel refreshes.
                if (carousel.onLongPressed) {
                    carousel.doThrottleClick(250, updateInfo as (Any?) -> Unit)
                } else {
                    carousel.refresh()
                }
            }
        }
    }

    fun invoke(list: List<*>?) {
        when (classId) {
            1 -> {
                val fragment = owner as ShelfDetailsFragment
                val clearOnUpdate = (updateInfo as MgwFilterContentViewModel).clearOnUpdate
                // list!! throws on null, so a null result never reaches the fragment.
                fragment.addShelfItems(clearOnUpdate, list!!)
            }

            4 -> {
                val model = owner as VariantAPromoStandaloneViewModel
                // The promo code is stored before the products are posted, so observers of
                // promoProducts can read it.
                model.promoCode = updateInfo as String
                model.promoProducts.postValue(list)
            }

            else -> {
                // list!! throws on null. An empty list posts NoContent with the price entity id;
                // otherwise the products are posted and the model's promocode is checked against
                // them.
                val empty = list!!.isEmpty()
                val model = owner as VodPurchaseViewModel
                if (empty) {
                    model.livePurchaseState.postValue(PurchaseState.NoContent((updateInfo as GetPriceEntity).id))
                } else {
                    model.liveProducts.postValue(list)
                    model.checkPromocode(model.promocode, list)
                }
            }
        }
    }
}
