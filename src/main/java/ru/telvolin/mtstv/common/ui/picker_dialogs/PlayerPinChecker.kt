/*
 * Decides how a parental-control PIN is obtained before TV or VOD content plays. Both
 * showPinDialog overloads wrap their input in a Content value and pass it to
 * showPinDialogInternal. That method reads the profile's rating, the stored cache flag and a
 * remote config toggle. It then shows the regular PIN dialog, shows a PIN dialog followed by a
 * cache-choice dialog, or loads a saved PIN in the background with no dialog. Entered PINs are
 * saved through ParentControlUseCase on the shared coroutine scope, and analytics events are sent
 * around the first-time cache prompt.
 */
package ru.telvolin.mtstv.common.ui.picker_dialogs

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface

import androidx.fragment.app.FragmentManager

import atv.version.mts.R

import ru.elsavo.common_api.utils.initDefaultScope

import io.reactivex.disposables.CompositeDisposable

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider
import ru.telvolin.mtstv.analytics.builders.appmetrica.ConfirmAgePinPopupEvenBuilder
import ru.telvolin.mtstv.analytics.builders.appmetrica.ShowAgePinPopupEventBuilder
import ru.telvolin.mtstv.analytics.builders.appmetrica.ShowDontAskAgePinPopupEventBuilDer
import ru.telvolin.mtstv.analytics.service.AnalyticService
import ru.telvolin.mtstv.common.abtests.ConfigParameterProviderImpl
import ru.telvolin.mtstv.common.compose.pincode.PinCodeExperimentWrapper
import ru.telvolin.mtstv.huawei.api.data.entity.ParentControlRating
import ru.telvolin.mtstv.huawei.api.domain.usecase.ParentControlUseCase
import ru.elsavo.common_api.entity.channel.ChannelForUi
import ru.elsavo.common_api.entity.channel.PlaybillDetailsForUI

import timber.log.Timber

class PlayerPinChecker(
    val parentControlUseCase: ParentControlUseCase,
    val analyticService: AnalyticService,
    val configParameterProvider: ConfigParameterProvider,
) {
    val compositeDisposable = CompositeDisposable()
    /**
     * Scope used by savePin and by cached-PIN loading; the lambda passes any throwable it receives
     * to Timber.e.
     */
    val scope: CoroutineScope = initDefaultScope { Timber.e(it) }

    companion object {
        /**
         * Restricted when the rating maps to _18 or higher in ParentControlRating's ordering.
         */
        fun isRknRestrictedRating(rating: Int): Boolean {
            return ParentControlRating.fromInt(rating) >= ParentControlRating._18
        }

        fun isRknRestriction(channel: ChannelForUi, program: PlaybillDetailsForUI?): Boolean {
            Timber.d("isRknRestriction: channel = ${channel.numericChannelRating}, program = ${program?.ratingId ?: 0}")
            // A missing program counts as rating 0, so only the channel rating decides; either
            // rating alone is enough to restrict.
            return isRknRestrictedRating(channel.numericChannelRating) || isRknRestrictedRating(program?.ratingId ?: 0)
        }

        /**
         * VOD content is checked by its own rating only, while TV content goes through the channel
         * and program check.
         */
        fun isRknRestricted(content: Content): Boolean {
            return when (content) {
                is Content.TvContent -> isRknRestriction(content.channel, content.program)
                is Content.VodContent -> isRknRestrictedRating(content.rating)
            }
        }
    }

    sealed class Content {
        /**
         * program may be null; getEventParams then reports null content_id, content_gid and
         * content_name.
         */
        data class TvContent(val channel: ChannelForUi, val program: PlaybillDetailsForUI?) : Content()
        data class VodContent(val id: String, val gid: String, val name: String, val rating: Int) : Content()
    }

    /**
     * Shows the plain PIN dialog and returns its handle. On confirm, onSuccess runs first and the
     * PIN is then saved asynchronously, so callers see success before the save finishes.
     */
    fun showPinDialogRegularParentalControl(
        fragmentManager: FragmentManager,
        context: Context,
        title: String,
        rknDescriptionText: String?,
        onSuccess: (pin: String) -> Unit,
        onCancel: () -> Unit,
    ): DialogInterface {
        return PinCodeExperimentWrapper(
            fragmentManager = fragmentManager,
            context = context,
            title = title,
            description = rknDescriptionText,
            onCancel = { onCancel() },
            onConfirm = { pin ->
                onSuccess(pin)
                savePin(pin)
            }
        ).showPinCode()
    }

    /**
     * The save is launched and nothing waits for it; its outcome is not reported back to the
     * caller.
     */
    private fun savePin(pin: String) {
        scope.launch {
            parentControlUseCase.savePin(pin)
        }
    }

    fun showPinDialogInternal(
        manager: FragmentManager,
        screenName: String,
        context: Context,
        title: String,
        content: Content,
        onSuccess: (pin: String) -> Unit,
        onCancel: () -> Unit = {},
        onNextDialog: (Dialog) -> Unit
    ): DialogInterface? {
        compositeDisposable.clear()
        val currentParentControlRating = parentControlUseCase.getCurrentParentalControlRating()
        // Read once, so every branch below sees the same flag value.
        val rknCacheFlag = getRknCacheFlag()
        // The RKN description goes into whichever dialog appears, and only for content rated _18
        // or higher.
        val rknDescriptionText = if (isRknRestricted(content)) {
            context.getString(R.string.pin_rkn_description_text)
        } else {
            null
        }
        // Profiles below _18 skip all cache logic and fall through to the regular dialog at the
        // end.
        if (currentParentControlRating >= ParentControlRating._18) {
            if (currentParentControlRating < ParentControlRating.DISABLED) {
                // Content carrying the DISABLED rating value always gets the regular PIN dialog
                val disabledValue = ParentControlRating.DISABLED.value
                val hasDisabledRating = when (content) {
                    is Content.TvContent -> content.channel.numericChannelRating == disabledValue || content.program?.ratingId == disabledValue
                    is Content.VodContent -> content.rating == disabledValue
                }
                if (hasDisabledRating) {
                    return showPinDialogRegularParentalControl(manager, context, title, rknDescriptionText, onSuccess, onCancel)
                }
            }
            // The cache path needs restricted content, the config toggle on, a flag not explicitly
            // false, and, for TV, a channel that is not blocked. If any check fails, control falls
            // through to the regular dialog.
            if (isRknRestricted(content) && isRknCacheEnabled() && rknCacheFlag != RknCacheFlag.DoNotUseCacheFlag && (content !is Content.TvContent || !content.channel.isBlocked)) {
                // No dialog is shown here and null is returned. The saved PIN is loaded
                // asynchronously. If loading fails or no PIN is stored, onCancel is called
                // instead of onSuccess.
                if (rknCacheFlag == RknCacheFlag.UseCacheFlag || currentParentControlRating == ParentControlRating.DISABLED) {
                    scope.launch {
                        parentControlUseCase.getCurrentSavedPin()
                            .onSuccess { pin -> pin?.let(onSuccess) ?: onCancel() }
                            .onFailure {
                                Timber.e(it)
                                onCancel()
                            }
                    }
                    return null
                }
                // Reached for a non-DISABLED profile whose flag is unset: the user enters the PIN
                // once and is then asked whether to keep using it.
                return if (rknCacheFlag == RknCacheFlag.FlagNotSet) {
                    PinCodeExperimentWrapper(
                        fragmentManager = manager,
                        context = context,
                        title = title,
                        description = rknDescriptionText,
                        onCancel = { onCancel() },
                        onConfirm = { pin ->
                            analyticService.maybeSendEvent(
                                analyticService.getEventBuilder(
                                    "confirm_age_pin_popup",
                                    ConfirmAgePinPopupEvenBuilder(screenName)
                                )
                            )
                            val saveCurrent = { setForAllFuture: Boolean ->
                                parentControlUseCase.setRknUseCacheFlag(setForAllFuture)
                                savePin(pin)
                                onSuccess(pin)
                            }

                            PinCacheSettingsDialog(
                                context = context,
                                // Skip keeps the PIN for all future checks, close only for this one.
                                onSubmit = { saveCurrent(true) },
                                onCancel = { saveCurrent(false) }
                            ).apply {
                                // The cache dialog is handed to onNextDialog so the caller can
                                // track it. onSuccess is deferred until one of its buttons stores
                                // the flag and saves the PIN.
                                show()
                                onNextDialog(this)

                                // Parameters are built when the cache dialog appears, so
                                // profile_age reflects the rating at that moment.
                                val eventParams = getEventParams(screenName, content)
                                analyticService.maybeSendEvent(
                                    analyticService.getEventBuilder(
                                        "show_dont_ask_age_pin_popup",
                                        ShowDontAskAgePinPopupEventBuilDer(eventParams)
                                    )
                                )
                            }
                        }
                    ).showPinCode().also {
                        // show_age_pin_popup is sent right after the PIN dialog is displayed,
                        // before any PIN is entered.
                        val eventParams = getEventParams(screenName, content)
                        analyticService.maybeSendEvent(
                            analyticService.getEventBuilder(
                                "show_age_pin_popup",
                                ShowAgePinPopupEventBuilder(eventParams)
                            )
                        )
                    }
                } else {
                    null
                }
            }
        }
        // Regular dialog for every case the branches above did not return from.
        return showPinDialogRegularParentalControl(manager, context, title, rknDescriptionText, onSuccess, onCancel)
    }

    /**
     * Maps the stored nullable Boolean: null means never asked, true uses the saved PIN, false
     * always asks.
     */
    fun getRknCacheFlag(): RknCacheFlag {
        val flag = parentControlUseCase.getRknUseCacheFlag()
        return when (flag) {
            null -> RknCacheFlag.FlagNotSet
            true -> RknCacheFlag.UseCacheFlag
            false -> RknCacheFlag.DoNotUseCacheFlag
        }
    }

    /**
     * Strict parse accepts only exact "true" or "false"; anything else, such as "True" or a
     * missing value, gives null and leaves the cache enabled. The provider must be a
     * ConfigParameterProviderImpl, or the cast throws ClassCastException.
     */
    fun isRknCacheEnabled(): Boolean {
        return (configParameterProvider as ConfigParameterProviderImpl)
            .getConfigParameter("vitrina_use_rkn_pin_cache")
            .toBooleanStrictOrNull() ?: true
    }

    /**
     * TV entry point. No onCancel is passed, so cancelling runs the default no-op, and the
     * returned dialog handle is dropped.
     */
    fun showPinDialog(
        fragmentManager: FragmentManager,
        context: Context,
        title: String,
        channel: ChannelForUi,
        program: PlaybillDetailsForUI?,
        screenName: String = "/tv_player",
        onSuccess: (pin: String) -> Unit,
        onNextDialog: (Dialog) -> Unit = {}
    ) {
        Timber.d("showPinDialogTv: $channel ${program?.name}")
        val tvContentData = Content.TvContent(channel, program?.copy())

        Timber.d("Internal: isRknCache = ${isRknCacheEnabled()}, isRknRestricted = ${isRknRestricted(tvContentData)}, flag= ${getRknCacheFlag()} ")
        showPinDialogInternal(
            manager = fragmentManager,
            screenName = screenName,
            context = context,
            title = title,
            content = tvContentData,
            onSuccess = onSuccess,
            onNextDialog = onNextDialog
        )
    }

    /**
     * VOD entry point. Returns null when the saved PIN is loaded in the background instead of a
     * dialog being shown.
     */
    fun showPinDialog(
        fragmentManager: FragmentManager,
        context: Context,
        title: String,
        vodContent: Content.VodContent,
        screenName: String,
        onSuccess: (pin: String) -> Unit,
        onCancel: () -> Unit,
        onNextDialog: (Dialog) -> Unit
    ): DialogInterface? {
        Timber.d("showPinDialogVod: ${vodContent.id} ${vodContent.name}")
        Timber.d("Internal: isRknCache = ${isRknCacheEnabled()}, isRknRestricted = ${isRknRestricted(vodContent)}, flag= ${getRknCacheFlag()} ")
        return showPinDialogInternal(
            manager = fragmentManager,
            screenName = screenName,
            context = context,
            title = title,
            content = vodContent,
            onSuccess = onSuccess,
            onCancel = onCancel,
            onNextDialog = onNextDialog
        )
    }

    /**
     * profile_age is the numeric value of the profile's current rating, rendered as text. For TV
     * content the content fields come from the program, and the channel fields identify the
     * channel card.
     */
    fun getEventParams(screenName: String, content: Content): Map<String, String?> {
        val profileAge = parentControlUseCase.getCurrentParentalControlRating().value.toString()

        return when (content) {
            is Content.TvContent -> {
                val channel = content.channel
                val program = content.program

                mapOf(
                    "screen" to screenName,
                    "content_id" to program?.id,
                    "content_gid" to program?.programCode,
                    "content_name" to program?.name,
                    "card_channel_id" to channel.platformId,
                    "card_channel_gid" to channel.epgId,
                    "card_channel_name" to channel.name,
                    "profile_age" to profileAge,
                )
            }

            is Content.VodContent -> {
                // VOD content has no channel, so the card_channel keys are left out rather than
                // set to null.
                mapOf(
                    "screen" to screenName,
                    "content_id" to content.id,
                    "content_gid" to content.gid,
                    "content_name" to content.name,
                    "profile_age" to profileAge,
                )
            }
        }
    }

    /**
     * Three states, so that a flag never stored can be told apart from one explicitly set to
     * false.
     */
    sealed class RknCacheFlag {
        object UseCacheFlag : RknCacheFlag()
        object DoNotUseCacheFlag : RknCacheFlag()
        object FlagNotSet : RknCacheFlag()
    }
}
