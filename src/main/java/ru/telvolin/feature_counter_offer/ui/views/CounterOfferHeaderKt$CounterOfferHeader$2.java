package ru.telvolin.feature_counter_offer.ui.views;

import androidx.compose.runtime.Composer;

import com.airbnb.lottie.L;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import ru.telvolin.mtstv.retrofit_utils.Utils;

import ru.telvolin.feature_content_screen_impl.features.description.VerticalMetaBlockKt;
import ru.telvolin.feature_content_screen_impl.features.main.ui.ContentFullDescriptionKt;

// Recompose lambda shared by several composables; classId selects the composable to call again.
public final class CounterOfferHeaderKt$CounterOfferHeader$2 extends Lambda implements Function2 {
    public final int classId;
    public final String subscriptionName;
    public final int changed;

    /**
     * classId 0 calls CounterOfferHeader, 1 calls VerticalMetaSingleTextLabel, and anything else
     * calls FullDescriptionTextLabel. All three take only the one string.
     */
    public CounterOfferHeaderKt$CounterOfferHeader$2(String subscriptionName, int changed, int classId) {
        super(2);
        this.classId = classId;
        this.subscriptionName = subscriptionName;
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
                // These targets take flags first, then composer, then text, unlike the other
                // lambdas. The incoming changedFlags are unused.
                Utils.CounterOfferHeader(L.updateChangedFlags(changed | 1), composer, subscriptionName);
                return;
            case 1:
                VerticalMetaBlockKt.VerticalMetaSingleTextLabel(L.updateChangedFlags(changed | 1), composer,
                        subscriptionName);
                return;
            default:
                ContentFullDescriptionKt.FullDescriptionTextLabel(L.updateChangedFlags(changed | 1), composer,
                        subscriptionName);
                return;
        }
    }
}
