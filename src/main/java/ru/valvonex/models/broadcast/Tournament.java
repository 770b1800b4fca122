/*
 * Holds a tournament's id, name, hru and three image lists, each under its JSON key. The URL
 * getters read only the first image of a list and return an empty string when that list is empty.
 * getBackgroundUrl and getLogoUrl append the given size to the url, so "logo/" plus "200x200"
 * gives "logo/200x200", while getPromoImage returns the url alone.
 */
package ru.valvonex.models.broadcast;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.models.promo.PromoImage;
import ru.valvonex.processor.Value;
import ru.valvonex.utils.ArrayUtils;

public final class Tournament extends BaseValue {

    private static final String ID = "id";
    private static final String NAME = "name";
    private static final String HRU = "hru";
    private static final String LOGO_IMAGES = "logo_images";
    private static final String BACKGROUND_IMAGES = "background_images";
    private static final String PROMO_IMAGES = "promo_images";

    /**
     * Holds -1 unless set.
     */
    @Value(jsonKey = ID)
    public int id = -1;
    @Value(jsonKey = NAME)
    public String name;
    @Value(jsonKey = HRU)
    public String hru;
    @Value(jsonKey = LOGO_IMAGES)
    public PromoImage[] logo_images;
    @Value(jsonKey = BACKGROUND_IMAGES)
    public PromoImage[] background_images;
    @Value(jsonKey = PROMO_IMAGES)
    public PromoImage[] promo_images;

    public String getBackgroundUrl(final String size) {
        return ArrayUtils.isEmpty(background_images) ? "" : (background_images[0].url + size);
    }

    public String getLogoUrl(final String size) {
        return ArrayUtils.isEmpty(logo_images) ? "" : (logo_images[0].url + size);
    }

    public String getPromoImage() {
        return ArrayUtils.isEmpty(promo_images) ? "" : (promo_images[0].url);
    }

}
