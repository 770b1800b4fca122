/*
 * Captures the arguments of either CounterOfferTerms or CounterOfferScreen and calls that
 * composable again with a given Composer. The three Object fields are reused. For the terms they
 * hold the price text, the old price text and the trial days. For the screen they hold the store
 * state and the accept and decline callbacks. invoke casts them back according to classId.
 */
package ru.telvolin.feature_counter_offer.ui.views;

import androidx.compose.runtime.Composer;

import com.airbnb.lottie.L;

import kotlin.Unit;
import kotlin.UnsignedKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import ru.telvolin.feature_counter_offer.features.CounterOfferStore;
import ru.telvolin.mtstv.UtilKt;

// Recompose lambda shared by several composables; classId selects the composable to call again.
public final class CounterOfferTermsKt$CounterOfferTerms$2 extends Lambda implements Function2 {
    public final int classId;
    public final Object price;
    public final Object oldPrice;
    public final Object trialDays;
    public final boolean showTrial;
    public final int changed;

    /**
     * Fixes classId at 0, so this form always leads to CounterOfferTerms; trialDays is a boxed
     * Integer and may be null.
     */
    public CounterOfferTermsKt$CounterOfferTerms$2(String price, String oldPrice, Integer trialDays,
            boolean showTrial, int changed) {
        super(2);
        this.classId = 0;
        this.price = price;
        this.oldPrice = oldPrice;
        this.trialDays = trialDays;
        this.showTrial = showTrial;
        this.changed = changed;
    }

    /**
     * state goes into price, onAccept into oldPrice and onDecline into trialDays. classId must not
     * be 0, or invoke would cast the state to String and throw.
     */
    public CounterOfferTermsKt$CounterOfferTerms$2(CounterOfferStore.State state, boolean showTrial,
            Function1 onAccept, Function1 onDecline, int changed, int classId) {
        super(2);
        this.classId = classId;
        this.price = state;
        this.showTrial = showTrial;
        this.oldPrice = onAccept;
        this.trialDays = onDecline;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object changedFlags) {
        invoke((Composer) composer, ((Number) changedFlags).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int changedFlags) {
        switch (classId) {
            case 0:
                {
                    String priceText = (String) price;
                    String oldPriceText = (String) oldPrice;
                    Integer days = (Integer) trialDays;
                    int updateChangedFlags = L.updateChangedFlags(changed | 1);
                    UnsignedKt.CounterOfferTerms(priceText, oldPriceText, days, showTrial, composer,
                            updateChangedFlags);
                    return;
                }
            // Any classId other than 0 lands here and reads the fields back as the state and the
            // two callbacks.
            default:
                {
                    CounterOfferStore.State state = (CounterOfferStore.State) price;
                    Function1 onAccept = (Function1) oldPrice;
                    Function1 onDecline = (Function1) trialDays;
                    int updateChangedFlags = L.updateChangedFlags(changed | 1);
                    UtilKt.CounterOfferScreen(state, showTrial, onAccept, onDecline, composer, updateChangedFlags);
                    return;
                }
        }
    }
}
