/*
 * Holds one widget of a landing block: its action and parameters, video links with preview images,
 * a background image, price strings, texts, and nested feature, list and subscription arrays. The
 * class has no logic; every field is a public @Value member that the mapping code fills and reads.
 */
package ru.valvonex.models.landing;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; LandingWidgetObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class LandingWidget extends BaseValue {

    @Value
    public ru.valvonex.models.Action action;

    @Value(jsonKey = "action_params")
    public ru.valvonex.models.ActionParams actionParams;

    @Value
    public String albumVideoLink;

    @Value(jsonKey = "album_video_preview_image")
    public LandingImage albumVideoPreviewImage;

    @Value(jsonKey = "background_image")
    public LandingImage backgroundImage;

    /**
     * Prices are strings, not numbers, so no arithmetic is done on them here; the currency symbol
     * is stored apart from them.
     */
    @Value(jsonKey = "bundle_price")
    public String bundlePrice;

    @Value
    public String caption;

    @Value
    public String caption_image;

    @Value
    public String color;

    @Value(jsonKey = "currency_symbol")
    public String currencySymbol;

    @Value
    public String description;

    @Value
    public BlockFeature[] features;

    @Value(jsonKey = "groot_identifier")
    public String grootIdentifier;

    /**
     * hasAction is a separate flag, kept apart from the action field itself.
     */
    @Value(jsonKey = "has_action")
    public boolean hasAction;

    @Value
    public String hru;

    @Value
    public String icon;

    @Value
    public int id;

    @Value
    public BlockList[] lists;

    @Value(jsonKey = "old_price")
    public String oldPrice;

    @Value(jsonKey = "portrait_video_link")
    public String portraitVideoLink;

    @Value(jsonKey = "portrait_video_preview_image")
    public LandingImage portraitVideoPreviewImage;

    @Value
    public BlockSubs[] subs;

    @Value
    public String subtitle;

    @Value
    public String text;

    @Value
    public WidgetType type;

    @Value
    public String uiType;
}
