/*
 * Stores a trial day count and a changed value, and on each invoke calls TrialTerms with them and
 * the given Composer.
 */
package ru.telvolin.feature_counter_offer.ui.views;

import androidx.compose.runtime.Composer;

import com.airbnb.lottie.L;

import kotlin.Unit;
import kotlin.UnsignedKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

// Recompose lambda for TrialTerms.
public final class CounterOfferTermsKt$TrialTerms$2 extends Lambda implements Function2 {
    public final int trialDays;
    public final int changed;

    public CounterOfferTermsKt$TrialTerms$2(int trialDays, int changed) {
        super(2);
        this.trialDays = trialDays;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object changedFlags) {
        ((Number) changedFlags).intValue();
        int updateChangedFlags = L.updateChangedFlags(changed | 1);
        UnsignedKt.TrialTerms(trialDays, (Composer) composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
