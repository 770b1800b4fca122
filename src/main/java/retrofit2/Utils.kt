/*
 * Gathers static helpers used across the program: reflection routines that inspect and resolve
 * java.lang.reflect.Type trees, Compose for TV widgets, LiveData adapters, and `$default` bridges
 * that apply a bit mask to pick default arguments before calling a concrete implementation reached
 * by casting the interface. The type routines work together: getSupertype and resolve call
 * getGenericSupertype to find how a class parameterizes an ancestor, then resolve substitutes type
 * variables recursively and builds new type objects only where something changed. The companion
 * fields are shared mutable state: checkForKotlinUnit gates isUnit, and lookupConstructor caches a
 * reflective constructor for invoke. The instance side is an abstract handler whose apply writes a
 * value into a RequestBuilder.
 */
package retrofit2

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.paint
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.tv.material3.Border
import androidx.tv.material3.Card
import androidx.tv.material3.CardDefaults
import androidx.tv.material3.CardScale
import androidx.tv.material3.Icon
import androidx.tv.material3.IconButton
import androidx.tv.material3.IconButtonDefaults
import androidx.tv.material3.LocalTextStyle
import androidx.tv.material3.Switch
import androidx.tv.material3.Text
import atv.version.mts.R
import io.reactivex.Single
import java.lang.invoke.MethodHandles
import java.lang.reflect.Constructor
import java.lang.reflect.GenericArrayType
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.TypeVariable
import java.lang.reflect.WildcardType
import java.util.Arrays
import java.util.Locale
import java.util.Objects
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import ru.telvolin.ds_components.compose.buttons.cellbutton.CellButtonContainer
import ru.telvolin.ds_components.compose.buttons.cellbutton.CellButtonSwitchModel
import ru.telvolin.ds_components.compose.label.MetaLabelSnowflakeType
import ru.telvolin.ds_components.compose.onDpadOk
import ru.telvolin.ds_components.fonts.MtsWideFontFamily
import ru.telvolin.ds_components.theme.LocalThemeColors
import ru.telvolin.ds_components.theme.LocalThemeTypography
import ru.telvolin.epg_domain.EpgFacade
import ru.telvolin.epg_domain.PlatformEpgFacade
import ru.telvolin.feature.music.api.MusicContent
import ru.telvolin.feature.music.api.MusicContentType
import ru.telvolin.feature.music.api.RadioContent
import ru.telvolin.feature.music.api.SimpleContent
import ru.telvolin.feature_content_screen_api.ContentScreenProvider
import ru.telvolin.feature_content_screen_impl.ContentScreenProviderImpl
import ru.telvolin.feature_content_screen_impl.ui.ContentScreenActivity
import ru.telvolin.feature_gamification.ui.statistics.models.TimePeriodData
import ru.telvolin.feature_navigation_api.commands.NavigationCommand
import ru.telvolin.feature_purchases.analytics.models.PurchaseAnalyticsData
import ru.telvolin.feature_purchases.features.select_product.models.InitialParams
import ru.telvolin.feature_purchases.features.select_product.models.ProductInitialParams
import ru.telvolin.feature_purchases.features.select_product.models.createInitializeParams
import ru.telvolin.feature_purchases.ui.select_product.PurchaseScreenProviderImpl
import ru.telvolin.feature_purchases.ui.select_product.SelectProductFragment
import ru.telvolin.feature_purchases_api.select_product.SelectProductScreenProvider
import ru.telvolin.feature_purchases_api.select_product.models.ProductDetails
import ru.telvolin.feature_purchases_api.select_product.models.PurchaseFromAnalyticsData
import ru.telvolin.feature_smart_player_impl.feature.main.store.MediaLanguageTrackState
import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerCoreState
import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayerState
import ru.telvolin.feature_subscriptions.ui.onboarding.OnboardingButton
import ru.telvolin.mgw_content_api.data.MgwContentRepository
import ru.telvolin.mgw_content_api.entities.ContentType
import ru.telvolin.mgw_content_impl.data.MgwContentRepositoryImpl
import ru.telvolin.mtstv.LiveEvent
import ru.telvolin.mtstv.common.abtests.Experiment
import ru.telvolin.mtstv.common.book.BookItem
import ru.telvolin.mtstv.common.compose.KionImage
import ru.telvolin.mtstv.common.compose.MtsFontFamily
import ru.telvolin.mtstv.common.compose.buttons.ButtonType
import ru.telvolin.mtstv.common.compose.buttons.RoundTextButton
import ru.telvolin.mtstv.common.navigation_commands.ExitCommand
import ru.telvolin.mtstv.huawei.api.data.entity.purchase.PricedProductDom
import ru.telvolin.mtstv.huawei.api.domain.model.BookShelfItem
import ru.telvolin.mtstv.huawei.api.domain.model.gamification.Badge
import ru.telvolin.mtstv.huawei.api.domain.model.onboarding.DescriptionItem
import ru.telvolin.mtstv.huawei.api.mgw.domain.model.UrlLink
import ru.drateza.drateza_player.base.MediaLanguageTrack
import ru.elsavo.common_api.entity.ContentProvider
import ru.elsavo.common_api.entity.channel.ChannelForUi

/**
 * Subclasses implement apply, and array and iterable wrap the receiver, so the companion members
 * are the only part usable without an instance.
 */
abstract class Utils {
    companion object {
        /**
         * When set to false, isUnit returns false for every type, including Unit itself.
         */
        @JvmField
        var checkForKotlinUnit = true

        /**
         * Starts null and is filled by the first invoke call; later calls reuse the cached
         * constructor.
         */
        @JvmField
        var lookupConstructor: Constructor<*>? = null

        /**
         * Shared zero-length result, returned by the wildcard implementation when it has no lower
         * bound and passed by resolve as the lower bounds of a new upper-bounded wildcard.
         */
        @JvmField
        val EMPTY_TYPE_ARRAY: Array<Type> = arrayOf()

        @Composable
        @JvmStatic
        fun CellButtonSwitch(
            modifier: Modifier = Modifier,
            cellButtonModel: CellButtonSwitchModel,
            onChecked: (Boolean) -> Unit = {}
        ) {
            // remember without a key keeps the first checked value across recompositions, so a
            // later change in the model would not reach this state on its own; the effect below
            // covers that.
            val checkedState = remember { mutableStateOf(cellButtonModel.checked) }
            // Keeps the local state in sync with the model
            DisposableEffect(cellButtonModel.checked) {
                // Runs again only when the model's checked value changes. Example: the model says
                // false, the user toggles locally to true, and nothing reruns; if the parent then
                // sets the model to true, the key changes and the local state is set to true.
                checkedState.value = cellButtonModel.checked
                // There is nothing to undo on dispose; the effect is used only for its
                // key-triggered assignment.
                onDispose { }
            }
            // The container receives the D-pad OK press, not the switch.
            CellButtonContainer(
                modifier.onDpadOk {
                    // The local state is flipped first so the callback receives the new value:
                    // false becomes true and onChecked(true) is called.
                    checkedState.value = !checkedState.value
                    onChecked.invoke(checkedState.value)
                },
                cellButtonModel = cellButtonModel,
            ) {
                // With onCheckedChange null the switch only displays checkedState; input is left
                // to the container's OK handler.
                Switch(checked = checkedState.value, onCheckedChange = null)
            }
        }

        @Composable
        @JvmStatic
        fun MainErrorView(
            onBack: () -> Unit,
            onRetry: () -> Unit,
        ) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(start = 100.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // A fixed 346 dp offset from the top, together with the 100 dp start padding, puts
                // the text block at a fixed position instead of centring it.
                Spacer(Modifier.height(346.dp))
                Text(
                    text = stringResource(R.string.content_screen_main_error_title_label),
                    modifier = Modifier.wrapContentSize(),
                    color = LocalThemeColors.current.text.vladimir,
                    style = LocalThemeTypography.current.h48x68WideMedium,
                )
                Spacer(Modifier.height(6.dp))
                Text(
                    text = stringResource(R.string.content_screen_main_error_message_label),
                    modifier = Modifier.wrapContentSize(),
                    color = LocalThemeColors.current.text.voronezh,
                    style = LocalThemeTypography.current.p32x44CompRegular,
                )
                Spacer(Modifier.height(21.5.dp))
                Row(verticalAlignment = Alignment.Top) {
                    // The back button is the one given requestFocus = true, so it is the one
                    // asking for initial focus.
                    RoundTextButton(
                        modifier = Modifier.onPreviewKeyEvent {
                            // Returning false consumes no key event, so every key press continues
                            // to the button's normal handling.
                            return@onPreviewKeyEvent false
                        },
                        text = stringResource(R.string.content_screen_main_error_back_label),
                        type = ButtonType.BLUE,
                        cornerRadius = 4.dp,
                        height = 36.dp,
                        horizontalPadding = 20.dp,
                        textStyle = LocalThemeTypography.current.h32x40CompMedium,
                        requestFocus = true,
                        onClick = { onBack() },
                    )
                    Spacer(Modifier.width(10.dp))
                    // The retry button omits requestFocus, so it is reached by moving focus from
                    // back.
                    RoundTextButton(
                        modifier = Modifier.onPreviewKeyEvent {
                            // Same pass-through handler as the back button.
                            return@onPreviewKeyEvent false
                        },
                        text = stringResource(R.string.content_screen_main_error_retry_label),
                        type = ButtonType.BLUE,
                        cornerRadius = 4.dp,
                        height = 36.dp,
                        horizontalPadding = 20.dp,
                        textStyle = LocalThemeTypography.current.h32x40CompMedium,
                        onClick = { onRetry() },
                    )
                }
            }
        }

        @Composable
        @JvmStatic
        fun OnboardingItemInfo(
            modifier: Modifier = Modifier,
            pricePresentation: String,
            fullPricePresentation: String?,
            hasDiscount: Boolean,
            buttonAlwaysFocused: Boolean,
        ) {
            Column(
                modifier = modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The price is painted with a vertical two-colour gradient brush through TextStyle
                // instead of a solid colour.
                Text(
                    text = pricePresentation,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = MtsWideFontFamily,
                    style = TextStyle(
                        brush = Brush.verticalGradient(
                            colors = listOf(
                                Color(0xFF4690EE),
                                Color(0xFFB7C7FF)
                            )
                        ),
                    ),
                )
                // The full price line is left out entirely when fullPricePresentation is null,
                // whatever hasDiscount says.
                if (fullPricePresentation != null) {
                    // With a discount the full price is struck through; without one the ambient
                    // LocalTextStyle is used, so the same text appears as a plain second line
                    // under the price.
                    val textStyle = if (hasDiscount) {
                        TextStyle(textDecoration = TextDecoration.LineThrough)
                    } else {
                        LocalTextStyle.current
                    }
                    Text(
                        text = fullPricePresentation,
                        color = Color(0x99FAFAFA),
                        fontSize = 12.sp,
                        fontFamily = MtsFontFamily,
                        style = textStyle,
                    )
                }

                Spacer(Modifier.height(16.dp))

                // alwaysFocused is passed through unchanged from buttonAlwaysFocused.
                OnboardingButton(
                    stringResource(R.string.feature_subscriptions_onboarding_subscribe_btn),
                    alwaysFocused = buttonAlwaysFocused,
                )
            }
        }

        @Composable
        @JvmStatic
        fun PinStateControl(
            modifier: Modifier = Modifier,
            stateList: List<Boolean>,
            dotSize: Int
        ) {
            ConstraintLayout(modifier = modifier) {
                // One constraint reference per entry, so refs and stateList share indices and
                // refs[index] below is always in range.
                val refs = stateList.map { createRef() }
                // Skipped for an empty list, where no dots are drawn and there is nothing to
                // chain.
                if (refs.isNotEmpty()) {
                    // Chains all dots horizontally in list order inside the layout.
                    createHorizontalChain(*refs.toTypedArray())
                }
                // Each dot's colour follows the flag at the same index: [true, true, false, false]
                // gives two white dots followed by two gray ones, each dotSize dp wide and centred
                // vertically.
                stateList.forEachIndexed { index, isFilled ->
                    Box(
                        modifier = Modifier
                            .constrainAs(refs[index]) {
                                centerVerticallyTo(parent)
                            }
                            .size(dotSize.dp)
                            .background(if (isFilled) Color.White else Color.Gray, CircleShape)
                    )
                }
            }
        }

        @Composable
        @JvmStatic
        fun PlayerControlsShadow() {
            // Full-size overlay whose black gradient gets lighter from the top down to 40 percent
            // of the height and then turns fully opaque at the bottom edge.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(
                        brush = Brush.verticalGradient(
                            0f to Color(0xB2000000),
                            0.4f to Color(0x4D000000),
                            1f to Color(0xFF000000),
                        )
                    )
            )
        }

        @JvmStatic
        fun <T> LiveEvent<T>.debounce(): MediatorLiveData<T> {
            // The mediator observes the source only while it has active observers of its own, as
            // MediatorLiveData does.
            val result = MediatorLiveData<T>()
            // Forwards only values that differ, by equals, from what the mediator currently holds:
            // source values 1, 1, 2 reach observers as 1, 2. A fresh mediator holds null, so an
            // initial null from the source is not forwarded.
            result.addSource(this) { value ->
                if (result.value != value) result.value = value
            }
            return result
        }

        @JvmStatic
        fun filterRussianSubtitlesForAmediateka(
            subtitleTracks: List<Triple<MediaLanguageTrack, MediaLanguageTrackState, *>>,
            currentAudioTrack: MediaLanguageTrack?
        ): List<Triple<MediaLanguageTrack, MediaLanguageTrackState, *>> {
            // Если для Амедитеки выбрана озвучка не на русском, то
            // для субтитров оставляем только русские, остальные отключаем.
            // Если ни одни субтитры не выбраны, включаем первые доступные.
            if (currentAudioTrack == null) return subtitleTracks
            // Applies only when the chosen audio's language code is not "ru"; Russian audio goes
            // to the final branch.
            if (currentAudioTrack.langCode != "ru") {
                // First track whose language code is "ru"; if there is none, the function also
                // goes to the final branch and disables no language.
                val ruSubtitle = subtitleTracks.filter { it.first.langCode == "ru" }.firstOrNull()

                if (ruSubtitle != null) {
                    // Keeps Russian tracks as they are and marks every other track unsupported and
                    // unselected.
                    val tracks =
                        subtitleTracks.map {
                            if (it.first.langCode == "ru") {
                                // copy() with no arguments gives an equal new Triple holding the
                                // same element objects.
                                it.copy()
                            } else {
                                it.copy(
                                    first = it.first.copy(isSupported = false),
                                    second = it.second.copy(selected = false),
                                )
                            }
                        }

                    // Checks whether any track is still both supported and selected after
                    // filtering; a Russian track that was already selected keeps the current
                    // choice.
                    val isAnySubtitleEnabled = tracks.any {
                        it.first.isSupported && it.second.selected
                    }

                    if (!isAnySubtitleEnabled) {
                        // The flag makes only the first supported track selected. Example: with
                        // English audio and tracks [en selected, ru supported and unselected], en
                        // is disabled, nothing remains enabled, so ru becomes selected.
                        var isActivated = false
                        return tracks.map {
                            // Only tracks still supported after filtering qualify, and those are
                            // Russian ones; a Russian track that was already unsupported stays
                            // unselected.
                            if (it.first.isSupported && !isActivated) {
                                isActivated = true
                                it.copy(second = it.second.copy(selected = true))
                            } else {
                                it.copy()
                            }
                        }
                    }
                    return tracks
                }
            }
            // Reached for Russian audio or when no Russian subtitle exists: every track is marked
            // supported, and each selection state is left as it was.
            return subtitleTracks.map {
                it.copy(first = it.first.copy(isSupported = true))
            }
        }

        // Bit 1 of the mask selects the default season
        @JvmStatic
        fun `getEpisodes$default`(
            mgwContentRepository: MgwContentRepository,
            seriesContentId: String,
            seasonNumber: Int?,
            continuation: Continuation<Any?>,
            mask: Int
        ): Any? {
            // With mask 2 and seasonNumber 3 the call uses a null season; with mask 0 it uses 3.
            val season = if ((mask and 2) != 0) null else seasonNumber
            // The cast throws ClassCastException for any other repository implementation; the
            // third argument is always 0.
            val block: suspend () -> Any? = {
                (mgwContentRepository as MgwContentRepositoryImpl).getEpisodes(seriesContentId, season, 0)
            }
            // Runs the suspend block directly in the caller's continuation without dispatching;
            // the return value is either the result or the coroutine-suspended marker, which the
            // caller must treat as a suspension.
            return block.startCoroutineUninterceptedOrReturn(continuation)
        }

        // Bit 5 of the mask selects the default (empty) search query
        @JvmStatic
        fun `getIntent$default`(
            contentScreenProvider: ContentScreenProvider,
            context: Context,
            gid: String,
            type: ContentType,
            isTrailer: Boolean,
            searchQuery: String?,
            mask: Int
        ): Intent {
            // Example: mask 0x20 with searchQuery "abc" gives "", and mask 0 gives "abc".
            val query = if ((mask and 0x20) != 0) "" else searchQuery
            // The cast only checks the provider's type and throws ClassCastException otherwise;
            // the activity's static factory builds the intent.
            contentScreenProvider as ContentScreenProviderImpl
            // The fifth argument is always false.
            return ContentScreenActivity.getIntent(context, gid, type, isTrailer, false, query!!)
        }

        @JvmStatic
        fun Bundle.getMusicContent(): MusicContent? {
            // The bundle may carry either a content id with a content type, or a radio tag with a
            // radio type; all four keys are read.
            val contentId = getString("music_content_id")
            // From API 33 the typed overload is used; older versions use the untyped call with a
            // safe cast, so a value of another class gives null instead of throwing.
            val contentType =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    getSerializable("music_content_type", MusicContentType::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    getSerializable("music_content_type") as? MusicContentType
                }
            val radioTag = getString("music_radio_tag")
            val radioType = getString("music_radio_type")
            // Simple content wins when both pairs are present; a pair missing one half counts as
            // absent, and with neither pair complete the result is null. RadioContent takes the
            // type before the tag.
            return when {
                contentId != null && contentType != null -> SimpleContent(contentId, contentType)
                radioTag != null && radioType != null -> RadioContent(radioType, radioTag)
                else -> null
            }
        }

        @JvmStatic
        fun getParameterUpperBound(index: Int, type: ParameterizedType): Type {
            // For Map<String, ? extends Number>, index 0 gives String and index 1 gives Number.
            val types = type.actualTypeArguments
            // On that same type, index 2 throws with "Index 2 not in range [0,2) for ..." followed
            // by the type.
            if (index < 0 || index >= types.size) {
                throw IllegalArgumentException(
                    "Index " + index + " not in range [0," + types.size + ") for " + type
                )
            }
            val paramType = types[index]
            // Only a wildcard's first upper bound is taken, so a lower-bounded ? super Integer
            // gives Object, its implicit upper bound.
            return if (paramType is WildcardType) paramType.upperBounds[0] else paramType
        }

        @JvmStatic
        fun `getProgramById$default`(
            epgFacade: EpgFacade<*>,
            programId: String,
        ): Single<*> {
            // Fills the second argument with false and reaches the concrete facade by cast; any
            // other EpgFacade implementation throws ClassCastException.
            return (epgFacade as PlatformEpgFacade).getProgramById(programId, false)
        }

        @JvmStatic
        fun `getPrograms$default`(
            epgFacade: EpgFacade<*>,
            channel: ChannelForUi
        ): Single<*> {
            // Same pattern, with null as the second argument.
            return (epgFacade as PlatformEpgFacade).getPrograms(channel, null)
        }

        @JvmStatic
        fun `getSeasons$default`(
            mgwContentRepository: MgwContentRepository,
            seriesContentId: String,
            continuation: Continuation<Any?>
        ): Any? {
            // Supplies null and 0 as the trailing arguments and, like getEpisodes$default, runs
            // the block in the caller's continuation.
            val block: suspend () -> Any? = {
                (mgwContentRepository as MgwContentRepositoryImpl).getSeasons(seriesContentId, null, 0)
            }
            return block.startCoroutineUninterceptedOrReturn(continuation)
        }

        // Bits 3 to 6 of the mask select the defaults of the trailing parameters
        @JvmStatic
        fun `getSelectProductScreen$default`(
            selectProductScreenProvider: SelectProductScreenProvider,
            contentType: ru.telvolin.feature_purchases_api.ContentType,
            analyticsData: PurchaseFromAnalyticsData,
            productsDetails: ProductDetails?,
            subscriptionDiscountPromoPrice: Int?,
            screenHeading: String?,
            exitCommand: NavigationCommand?,
            shouldHideAddToFavoritesButton: Boolean,
            mask: Int,
        ) = run {
            // Each trailing parameter reads its own bit: mask 0x28 sets promoPrice and command to
            // null while heading and hideAddToFavorites keep the passed values. productsDetails
            // has no bit and is always used as given.
            val promoPrice = if ((mask and 8) != 0) null else subscriptionDiscountPromoPrice
            val heading = if ((mask and 0x10) != 0) null else screenHeading
            val command = if ((mask and 0x20) != 0) null else exitCommand
            // The default for hideAddToFavorites is false.
            val hideAddToFavorites = if ((mask and 0x40) != 0) false else shouldHideAddToFavoritesButton
            // The cast only checks the provider's type and throws ClassCastException otherwise.
            selectProductScreenProvider as PurchaseScreenProviderImpl
            // The initial params are built first because both the analytics data and the screen
            // are derived from them.
            val initializeParams: InitialParams =
                createInitializeParams(contentType, productsDetails, promoPrice, heading)
            val purchaseAnalyticsData = PurchaseAnalyticsData.create(initializeParams, analyticsData)
            SelectProductFragment.getScreen(initializeParams, purchaseAnalyticsData, command, hideAddToFavorites)
        }

        @JvmStatic
        fun `getSelectProductScreen$default`(
            selectProductScreenProvider: SelectProductScreenProvider,
            product: PricedProductDom,
            analyticsData: PurchaseFromAnalyticsData,
            exitCommand: ExitCommand
        ) = run {
            // Overload for a single priced product: it has no mask, wraps the product directly in
            // ProductInitialParams and always passes false for hiding the favourites button.
            selectProductScreenProvider as PurchaseScreenProviderImpl
            val initializeParams = ProductInitialParams(product)
            val purchaseAnalyticsData = PurchaseAnalyticsData.create(initializeParams, analyticsData)
            SelectProductFragment.getScreen(initializeParams, purchaseAnalyticsData, exitCommand, false)
        }

        @JvmStatic
        fun getSupertype(context: Type?, contextRawType: Class<*>): Type? {
            // Only Map subtypes are accepted; anything else throws IllegalArgumentException
            // without a message.
            if (!Map::class.java.isAssignableFrom(contextRawType)) {
                throw IllegalArgumentException()
            }
            // Finds how contextRawType parameterizes Map, then fills in its type variables from
            // context: with HashMap and context HashMap<String, Integer>, getGenericSupertype
            // gives Map<K, V> and resolve turns it into Map<String, Integer>.
            return resolve(
                context,
                contextRawType,
                getGenericSupertype(context, contextRawType, Map::class.java)
            )
        }

        // Calls a default interface method through a private lookup of its declaring class
        @JvmStatic
        @Throws(
            IllegalAccessException::class,
            InstantiationException::class,
            NoSuchMethodException::class,
            InvocationTargetException::class
        )
        fun invoke(method: Method, declaringClass: Class<*>, proxy: Any?, args: Array<Any?>): Any? {
            // The cached constructor is read once into a local, so the rest of the call uses a
            // single value.
            var constructor = lookupConstructor
            if (constructor == null) {
                constructor = MethodHandles.Lookup::class.java.getDeclaredConstructor(
                    Class::class.java,
                    Int::class.java
                )
                // Needed because the constructor is not public; without it newInstance throws
                // IllegalAccessException.
                constructor.isAccessible = true
                lookupConstructor = constructor
            }
            // Each call builds a new Lookup for declaringClass, so unreflectSpecial can bind that
            // exact implementation instead of dispatching virtually. bindTo fixes proxy as the
            // receiver, so args holds only the method's own parameters.
            return (constructor!!.newInstance(declaringClass, -1) as MethodHandles.Lookup)
                .unreflectSpecial(method, declaringClass)
                .bindTo(proxy)
                .invokeWithArguments(*args)
        }

        @JvmStatic
        fun isProviderAmediateka(state: PlayerState): Boolean {
            // True only when the core state is the initialized platform variant and its VOD's
            // content provider equals the constant compared here; any other core state gives
            // false.
            return state.coreState is PlayerCoreState.Initialized.Platform &&
                (state.coreState as PlayerCoreState.Initialized.Platform).vod.contentProvider ==
                ContentProvider.AMEDIATEKA
        }

        @JvmStatic
        fun makeMovieScreenName(
            contentId: String,
        ): String {
            // For content id "42" this gives "/film/42"; the id is inserted as is.
            return "/film/$contentId"
        }

        @JvmStatic
        fun makeSeriesScreenName(
            contentId: String,
        ): String {
            // Same shape with the "/serial/" prefix, e.g. "/serial/42".
            return "/serial/$contentId"
        }

        @JvmStatic
        fun methodError(method: Method, cause: Exception?, message: String, vararg args: Any?): IllegalArgumentException {
            // message is a String.format pattern filled from args: "%s is bad" with "x" gives "x
            // is bad".
            val formatted = String.format(message, *args)
            // Appends a newline and "    for method Declaring.method" using the simple class name;
            // cause may be null.
            return IllegalArgumentException(
                formatted + "\n    for method " + method.declaringClass.simpleName + "." + method.name,
                cause
            )
        }

        @JvmStatic
        fun <T> MutableLiveData<T>.nonNull(): MediatorLiveData<T> {
            val data = MediatorLiveData<T>()
            // Null values from the source are dropped, so observers keep the last non-null value;
            // unlike debounce, equal values are forwarded again.
            data.addSource(this) { value ->
                if (value != null) data.value = value
            }
            return data
        }

        @JvmStatic
        fun parameterError(method: Method, p: Int, message: String, vararg args: Any?): IllegalArgumentException {
            // Adds the parameter's description in parentheses before formatting, so the text reads
            // like "message (description)\n    for method Foo.bar", with no cause.
            return methodError(
                method,
                null,
                message + " (" + Platform.reflection.describeMethodParameter(method, p) + ")",
                *args
            )
        }

        @JvmStatic
        fun parameterError(
            method: Method,
            cause: Exception?,
            p: Int,
            message: String,
            vararg args: Any?
        ): IllegalArgumentException {
            // Same as the other overload, but keeps the given cause.
            return methodError(
                method,
                cause,
                message + " (" + Platform.reflection.describeMethodParameter(method, p) + ")",
                *args
            )
        }

        @JvmStatic
        fun resolve(
            context: Type?,
            contextRawType: Class<*>,
            toResolve: Type?
        ): Type? {
            // Each loop pass replaces a type variable with the argument its declaring class
            // receives in context, and continues while the replacement is itself a variable.
            var toResolve: Type? = toResolve
            while (toResolve is TypeVariable<*>) {
                val typeVariable = toResolve as TypeVariable<*>
                // Variables declared by a method or constructor have no declaring class here, so
                // they stay unresolved.
                val declaredByRaw = typeVariable.genericDeclaration as? Class<*>
                var resolved: Type = typeVariable
                if (declaredByRaw != null) {
                    // Looks up how contextRawType parameterizes the declaring class; if that comes
                    // back as a raw Class, the variable stays as it is.
                    val declaredBy = getGenericSupertype(context, contextRawType, declaredByRaw)
                    if (declaredBy is ParameterizedType) {
                        val index = declaredByRaw.typeParameters.indexOfFirst { typeVariable == it }
                        // Throws NoSuchElementException when the variable is not among its
                        // declaring class's type parameters.
                        if (index < 0) throw NoSuchElementException()
                        resolved = declaredBy.actualTypeArguments[index]
                    }
                }
                toResolve = resolved
                // When nothing changed, the variable cannot be resolved further and is returned as
                // is, which also ends the loop.
                if (toResolve === typeVariable) {
                    return toResolve
                }
            }
            // For a Class array the component is itself a Class, which resolve returns unchanged,
            // so the original array class comes back.
            if (toResolve is Class<*> && toResolve.isArray) {
                val original = toResolve
                val componentType: Type = original.componentType
                // An identity comparison decides whether a new array type is needed; an unchanged
                // component keeps the original object.
                val newComponentType = resolve(context, contextRawType, componentType)
                return if (componentType === newComponentType) original else `Utils$GenericArrayTypeImpl`(
                    newComponentType
                )
            }
            if (toResolve is GenericArrayType) {
                val original = toResolve
                val componentType: Type = original.genericComponentType
                val newComponentType = resolve(context, contextRawType, componentType)
                return if (componentType === newComponentType) original else `Utils$GenericArrayTypeImpl`(
                    newComponentType
                )
            }
            if (toResolve is ParameterizedType) {
                val original = toResolve
                val ownerType: Type? = original.ownerType
                // A top-level type has a null owner; resolving null returns null, so it counts as
                // unchanged.
                val newOwnerType = resolve(context, contextRawType, ownerType)
                var changed = newOwnerType !== ownerType

                // The argument array is cloned only at the first changed argument, so the array
                // taken from original is never written to. Example: for Map<K, String> with K
                // resolving to Integer, it is cloned at index 0, and index 1 stays String.
                var args: Array<Type?> = original.actualTypeArguments
                for (t in args.indices) {
                    val resolvedTypeArgument = resolve(context, contextRawType, args[t])
                    if (resolvedTypeArgument !== args[t]) {
                        if (!changed) {
                            args = args.clone()
                            changed = true
                        }
                        args[t] = resolvedTypeArgument
                    }
                }

                // The original object is returned when neither the owner nor any argument changed,
                // which keeps the identity checks of callers meaningful.
                return if (changed) `Utils$ParameterizedTypeImpl`(
                    newOwnerType,
                    original.rawType,
                    *args
                ) else original
            }
            if (toResolve is WildcardType) {
                val original = toResolve
                val originalLowerBound: Array<Type?> = original.lowerBounds
                val originalUpperBound: Array<Type?> = original.upperBounds
                // The lower bound is checked first; a new wildcard with a lower bound always gets
                // Object as its upper bound.
                if (originalLowerBound.size == 1) {
                    val lowerBound = resolve(context, contextRawType, originalLowerBound[0])
                    if (lowerBound !== originalLowerBound[0]) {
                        // Example: ? super T with T resolving to Integer becomes ? super Integer.
                        return `Utils$WildcardTypeImpl`(arrayOf<Type?>(Any::class.java), arrayOf(lowerBound))
                    }
                } else if (originalUpperBound.size == 1) {
                    // Example: ? extends T becomes ? extends Integer; an unchanged bound falls
                    // through, and the original wildcard is returned.
                    val upperBound = resolve(context, contextRawType, originalUpperBound[0])
                    if (upperBound !== originalUpperBound[0]) {
                        return `Utils$WildcardTypeImpl`(arrayOf(upperBound), EMPTY_TYPE_ARRAY)
                    }
                }
            }
            // Classes, unresolved variables and unchanged types come back as the same object.
            return toResolve
        }

        @JvmStatic
        fun String.toAgeRestrictionType(): MetaLabelSnowflakeType {
            // Exact, case-sensitive matches; any other text, such as "14+" or " 18+", gives
            // UNSUPPORTED carrying that text.
            return when (this) {
                "0+" -> {
                    MetaLabelSnowflakeType.Plus0
                }
                "6+" -> {
                    MetaLabelSnowflakeType.Plus6
                }
                "12+" -> {
                    MetaLabelSnowflakeType.Plus12
                }
                "16+" -> {
                    MetaLabelSnowflakeType.Plus16
                }
                "18+" -> {
                    MetaLabelSnowflakeType.Plus18
                }
                "21+" -> {
                    MetaLabelSnowflakeType.Plus21
                }
                else -> {
                    MetaLabelSnowflakeType.UNSUPPORTED(this)
                }
            }
        }

        @JvmStatic
        fun BookShelfItem.toBookItemOrNull(
            shelfId: String,
            shelfName: String,
        ): BookItem? {
            // The book needs a URL: a link of another type, or a UrlLink whose url is null, gives
            // null.
            val urlLink = this.link as? UrlLink
            if (urlLink != null) {
                val url = urlLink.url
                if (url != null) {
                    // Shelf id and name come from the caller; every other field is copied from the
                    // shelf item, with isTextSupport and isAudioSupport renamed.
                    return BookItem(
                        uid = uid,
                        gid = gid,
                        title = title,
                        description = description,
                        authors = authors,
                        url = url,
                        imageUrl = imageUrl,
                        textAllowed = isTextSupport,
                        audioAllowed = isAudioSupport,
                        bookShelfId = shelfId,
                        bookShelfName = shelfName
                    )
                }
            }
            return null
        }

        @JvmStatic
        fun String.toBooleanExp(value: Boolean = false): Experiment {
            // secondValue is always the negation of firstValue: "x".toBooleanExp(true) gives
            // "true" and "false", and the default argument gives "false" and "true".
            return Experiment(
                name = this,
                firstValue = value.toString(),
                secondValue = value.not().toString(),
                canUseDefault = false,
            )
        }

        @JvmStatic
        fun String.toQualitiesLabelType(): MetaLabelSnowflakeType {
            // Case-sensitive: "4K" maps to UltraHD, but "4k" gives UNSUPPORTED("4k").
            return when (this) {
                "4K" -> {
                    MetaLabelSnowflakeType.UltraHD
                }
                "HD" -> {
                    MetaLabelSnowflakeType.HD
                }
                "SD" -> {
                    MetaLabelSnowflakeType.SD
                }
                else -> {
                    MetaLabelSnowflakeType.UNSUPPORTED(this)
                }
            }
        }

        @JvmStatic
        fun checkNotPrimitive(type: Type) {
            // Primitive classes such as int throw IllegalArgumentException without a message;
            // boxed classes and other Type kinds pass.
            if (type is Class<*> && type.isPrimitive) {
                throw IllegalArgumentException()
            }
        }

        @JvmStatic
        fun equals(a: Type?, b: Type?): Boolean {
            if (a === b) {
                return true // Also handles (a == null && b == null).
            } else if (a is Class<*>) {
                return a == b // Class already specifies equals().
            } else if (a is ParameterizedType) {
                // Parameterized types match when owner, raw type and arguments match; the
                // arguments are compared with their own equals, not recursively through this
                // method.
                if (b !is ParameterizedType) return false
                val ownerType: Type? = a.ownerType
                val otherOwnerType: Type? = b.ownerType
                return (Objects.equals(ownerType, otherOwnerType)
                        && a.rawType == b.rawType
                        && Arrays.equals(a.actualTypeArguments, b.actualTypeArguments))
            } else if (a is GenericArrayType) {
                // Array types recurse through this method on their component types.
                return b is GenericArrayType && equals(a.genericComponentType, b.genericComponentType)
            } else if (a is WildcardType) {
                if (b !is WildcardType) return false
                // The bounds arrays must match element by element, in the same order.
                return (Arrays.equals(a.upperBounds, b.upperBounds)
                        && Arrays.equals(a.lowerBounds, b.lowerBounds))
            } else if (a is TypeVariable<*>) {
                if (b !is TypeVariable<*>) return false
                // Type variables match by declaring element identity and by name, so T of two
                // different classes is unequal.
                return (a.genericDeclaration === b.genericDeclaration
                        && a.name == b.name)
            } else {
                // Any other Type implementation is never equal to a different object.
                return false
            }
        }

        @JvmStatic
        fun getGenericSupertype(
            context: Type?, rawType: Class<*>, toResolve: Class<*>
        ): Type? {
            // The target has been reached, so the context describing how it is parameterized is
            // the answer.
            if (toResolve == rawType) {
                return context
            }

            // Interfaces are only searched when toResolve is an interface.
            if (toResolve.isInterface) {
                // Only rawType's direct interfaces are checked, and one that merely extends the
                // target recurses with its generic form as the new context. Example: for ArrayList
                // and Collection, List is found assignable, so the search continues from List<E>
                // and returns Collection<E>.
                val interfaces: Array<Class<*>> = rawType.interfaces
                var i = 0
                val length = interfaces.size
                while (i < length) {
                    if (interfaces[i] == toResolve) {
                        // genericInterfaces follows the same declaration order as interfaces, so
                        // index i picks the generic form of the same interface.
                        return rawType.genericInterfaces[i]
                    } else if (toResolve.isAssignableFrom(interfaces[i])) {
                        return getGenericSupertype(
                            rawType.genericInterfaces[i], interfaces[i], toResolve
                        )
                    }
                    i++
                }
            }

            // Check our supertypes.
            if (!rawType.isInterface) {
                var rawType: Class<*> = rawType
                // Walks the superclasses up to Object: a superclass that is the target returns its
                // generic form, and one that is a subtype of the target recurses from there.
                while (rawType != Any::class.java) {
                    val rawSupertype: Class<*> = rawType.superclass
                    if (rawSupertype == toResolve) {
                        return rawType.genericSuperclass
                    } else if (toResolve.isAssignableFrom(rawSupertype)) {
                        return getGenericSupertype(
                            rawType.genericSuperclass, rawSupertype, toResolve
                        )
                    }
                    rawType = rawSupertype
                }
            }

            // We can't resolve this further.
            return toResolve
        }

        @JvmStatic
        fun getRawType(type: Type?): Class<*> {
            // A null type throws NullPointerException with the message "type == null".
            val checkedType: Type = Objects.requireNonNull(type, "type == null")

            if (checkedType is Class<*>) {
                // Type is a normal class.
                return checkedType
            }
            if (checkedType is ParameterizedType) {
                val rawType: Type = checkedType.rawType
                // A parameterized type whose raw type is not a Class throws
                // IllegalArgumentException.
                if (rawType !is Class<*>) throw IllegalArgumentException()
                return rawType
            }
            if (checkedType is GenericArrayType) {
                val componentType: Type = checkedType.genericComponentType
                // Builds an empty array of the component's raw class only to read its class:
                // List<String>[] gives List[].
                return java.lang.reflect.Array.newInstance(getRawType(componentType), 0).javaClass
            }
            if (checkedType is TypeVariable<*>) {
                // We could use the variable's bounds, but that won't work if there are multiple. Having a raw
                // type that's more general than necessary is okay.
                return Any::class.java
            }
            // Any other Type kind throws, naming the type and its implementation class.
            if (checkedType !is WildcardType) {
                throw IllegalArgumentException(
                    ("Expected a Class, ParameterizedType, or "
                            + "GenericArrayType, but <" + checkedType + "> is of type " + checkedType.javaClass.name)
                )
            }
            // A wildcard maps to the raw type of its first upper bound, so ? super Integer gives
            // Object and ? extends Number gives Number.
            return getRawType(checkedType.upperBounds[0])
        }

        @JvmStatic
        fun hasUnresolvableType(type: Type?): Boolean {
            // Classes are fully known, and a parameterized type is unresolvable if any argument
            // is: List<String> gives false, while List<T> and List<?> give true.
            if (type is Class<*>) {
                return false
            }
            if (type is ParameterizedType) {
                for (typeArgument in type.actualTypeArguments) {
                    if (hasUnresolvableType(typeArgument)) {
                        return true
                    }
                }
                return false
            }
            if (type is GenericArrayType) {
                return hasUnresolvableType(type.genericComponentType)
            }
            // Every type variable and wildcard counts as unresolvable, even a bounded wildcard
            // such as ? extends Number.
            if (type is TypeVariable<*>) {
                return true
            }
            if (type is WildcardType) {
                return true
            }

            // Null passes every check above and is reported as "null" in the exception.
            val message =
                if (type == null) "null" else type::class.java.name
            throw IllegalArgumentException(
                ("Expected a Class, ParameterizedType, or "
                        + "GenericArrayType, but <" + type + "> is of type " + message)
            )
        }

        @JvmStatic
        fun isAnnotationPresent(
            annotations: Array<Annotation>, cls: Class<*>
        ): Boolean {
            // Checks each annotation instance against cls, so an instance of a subtype also
            // counts; an empty array gives false.
            for (annotation in annotations) {
                if (cls.isInstance(annotation)) {
                    return true
                }
            }
            return false
        }

        @JvmStatic
        fun isUnit(type: Type?): Boolean {
            // An identity check against Unit's class, so only that exact class matches, and only
            // while checkForKotlinUnit is true.
            return checkForKotlinUnit && type === Unit::class.java
        }

        @JvmStatic
        fun throwIfFatal(t: Throwable) {
            // Virtual machine errors, ThreadDeath and linkage errors are rethrown unchanged; any
            // other throwable returns normally, so the caller handles it.
            if (t is VirtualMachineError) {
                throw t
            } else if (t is ThreadDeath) {
                throw t
            } else if (t is LinkageError) {
                throw t
            }
        }

        @JvmStatic
        fun typeToString(type: Type): String {
            // Classes use getName, which gives "java.util.Map" instead of the "interface
            // java.util.Map" that toString gives; other Type kinds use toString.
            return (if (type is Class<*>) type.getName() else type.toString())
        }
    }

    /**
     * Wraps this handler with the integer 1; iterable is the same wrapper built with 0.
     */
    fun array(): `ParameterHandler$1` {
        return `ParameterHandler$1`(this, 1)
    }

    fun iterable(): `ParameterHandler$1` {
        return `ParameterHandler$1`(this, 0)
    }

    /**
     * Each concrete handler writes value into builder; value may be null.
     */
    abstract fun apply(builder: RequestBuilder, value: Any?)

}
