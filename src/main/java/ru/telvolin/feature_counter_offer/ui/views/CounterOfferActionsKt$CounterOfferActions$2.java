/*
 * Stores the arguments of one of six composables and calls that composable again with a given
 * Composer. All six targets share the same fields, so declineAction and acceptAction hold whatever
 * objects the chosen target needs, not what their names say. Each constructor decides which
 * argument goes into which field, and invoke casts the fields back according to classId.
 */
package ru.telvolin.feature_counter_offer.ui.views;

import androidx.compose.runtime.Composer;
import androidx.core.view.ViewKt;

import com.airbnb.lottie.L;

import kotlin.Unit;
import kotlin.UnsignedKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import ru.telvolin.feature_content_screen_impl.features.main.ui.ChevronArrowDirection;
import ru.telvolin.mtstv.common.compose.screens.premiumInfo.PremiumInfoUiState;
import ru.telvolin.mtstv.common.media.track.AdditionalSetting;
import ru.telvolin.mtstv.common.media.tv.controls.tvPlayerSettings.model.SettingsTrackUi;

// Recompose lambda shared by several composables; classId selects the composable to call again.
public final class CounterOfferActionsKt$CounterOfferActions$2 extends Lambda implements Function2 {
    public final int classId;
    public final Object declineAction;
    public final boolean showProgress;
    public final Object acceptAction;
    public final int changed;

    /**
     * Serves classId 1 to 3: argument goes to declineAction and the Function0 to acceptAction,
     * which matches the casts in those cases.
     */
    public CounterOfferActionsKt$CounterOfferActions$2(Object argument, boolean showProgress, Function0 action,
            int changed, int classId) {
        super(2);
        this.classId = classId;
        this.declineAction = argument;
        this.showProgress = showProgress;
        this.acceptAction = action;
        this.changed = changed;
    }

    /**
     * Serves case 4 and the default case. The order is swapped, so argument lands in acceptAction
     * and the Function1 in declineAction. Pairing this constructor with classId 1 to 3 would make
     * the casts in invoke throw.
     */
    public CounterOfferActionsKt$CounterOfferActions$2(Object argument, boolean showProgress, Function1 action,
            int changed, int classId) {
        super(2);
        this.classId = classId;
        this.acceptAction = argument;
        this.showProgress = showProgress;
        this.declineAction = action;
        this.changed = changed;
    }

    /**
     * Always sets classId 0, for CounterOfferActions with two Function0 callbacks.
     */
    public CounterOfferActionsKt$CounterOfferActions$2(boolean showProgress, Function0 acceptAction,
            Function0 declineAction, int changed) {
        super(2);
        this.classId = 0;
        this.showProgress = showProgress;
        this.acceptAction = acceptAction;
        this.declineAction = declineAction;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object changedFlags) {
        // Unboxes the flag argument, which the typed invoke then ignores.
        invoke((Composer) composer, ((Number) changedFlags).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int changedFlags) {
        switch (classId) {
            case 0:
                // Every case passes the stored changed with its lowest bit set through
                // updateChangedFlags, rather than the incoming changedFlags; for example, a stored
                // 6 becomes 6 | 1 = 7.
                UnsignedKt.CounterOfferActions(showProgress, (Function0) acceptAction, (Function0) declineAction,
                        composer, L.updateChangedFlags(changed | 1));
                return;
            case 1:
                UnsignedKt.MoreContainer((ChevronArrowDirection) declineAction, showProgress, (Function0) acceptAction,
                        composer, L.updateChangedFlags(changed | 1));
                return;
            case 2:
                UnsignedKt.CounterOfferActionButton((String) declineAction, showProgress, (Function0) acceptAction,
                        composer, L.updateChangedFlags(changed | 1));
                return;
            case 3:
                UnsignedKt.PremiumInfoScreen((PremiumInfoUiState) declineAction, showProgress,
                        (Function0) acceptAction, composer, L.updateChangedFlags(changed | 1));
                return;
            case 4:
                ViewKt.AdditionalSetting((AdditionalSetting) acceptAction, showProgress, (Function1) declineAction,
                        composer, L.updateChangedFlags(changed | 1));
                return;
            // Catches classId 5 and any other value outside 0 to 4, so an unexpected id renders
            // Track.
            default:
                ViewKt.Track((SettingsTrackUi) acceptAction, showProgress, (Function1) declineAction, composer,
                        L.updateChangedFlags(changed | 1));
                return;
        }
    }
}
