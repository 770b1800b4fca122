package ru.telvolin.feature_counter_offer.ui.views;

import androidx.compose.runtime.Composer;

import com.airbnb.lottie.L;

import kotlin.Unit;
import kotlin.UnsignedKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import ru.telvolin.mtstv.retrofit_utils.Utils;

import ru.telvolin.feature_content_screen_impl.features.description.VerticalMetaBlockKt;

// Recompose lambda shared by several composables; classId selects the composable to call again.
public final class CounterOfferTermsKt$PriceOffer$2 extends Lambda implements Function2 {
    public final int classId;
    public final String price;
    public final String oldPrice;
    public final int changed;

    /**
     * classId 0 calls PriceOffer, 1 calls VerticalMetaSingleRatingLabel, and anything else calls
     * BadgeDescription. Each gets both strings in the same order.
     */
    public CounterOfferTermsKt$PriceOffer$2(String price, String oldPrice, int changed, int classId) {
        super(2);
        this.classId = classId;
        this.price = price;
        this.oldPrice = oldPrice;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object changedFlags) {
        invoke((Composer) composer, ((Number) changedFlags).intValue());
        return Unit.INSTANCE;
    }

    /**
     * The incoming changedFlags are ignored. The captured flags with bit 0 set force the call to
     * run again.
     */
    public final void invoke(Composer composer, int changedFlags) {
        switch (classId) {
            case 0:
                UnsignedKt.PriceOffer(price, oldPrice, composer, L.updateChangedFlags(changed | 1));
                return;
            case 1:
                VerticalMetaBlockKt.VerticalMetaSingleRatingLabel(price, oldPrice, composer,
                        L.updateChangedFlags(changed | 1));
                return;
            default:
                Utils.BadgeDescription(price, oldPrice, composer, L.updateChangedFlags(changed | 1));
                return;
        }
    }
}
