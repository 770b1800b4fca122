package ru.valvonex.models.content;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; CompilationContentObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class CompilationContent extends BaseValue {

    @Value
    public boolean tech_hdr_available_all;

    @Value
    public String duration;

    @Value
    public String share_link;

    @Value
    public String description;

    @Value
    public boolean tech_hdr_plus_available;

    @Value
    public boolean tech_full_hd_available;

    @Value
    public ExtraProperties extra_properties;

    @Value
    public String ivi_release_date;

    @Value
    public ReleaseInfo ivi_release_info;

    @Value
    public int episode_count;

    @Value
    public ru.valvonex.models.billing.subscription.SubscriptionName[] subscription_names;

    @Value
    public ru.valvonex.models.billing.ProductOptions productOptions;

    @Value
    public int[] genres;

    @Value
    public boolean has_creators;

    @Value
    public boolean tech_hd_available;

    @Value
    public boolean tech_uhd_available;

    @Value
    public Rating rating;

    @Value
    public ru.valvonex.models.Property[] properties;

    @Value
    public boolean tech_dv_available_all;

    @Value
    public Image[] thumb_originals;

    @Value
    public boolean unavailable_on_current_subsite;

    @Value
    public boolean tech_hdr_available;

    @Value
    public float kp_rating;

    @Value
    public String ivi_pseudo_release_date;

    @Value
    public boolean tech_uhd_available_all;

    @Value
    public boolean drmOnly;

    @Value
    public int[] replicas;

    @Value
    public Image[] poster_originals;

    @Value
    public boolean allow_download;

    @Value
    public Integer restrict;

    @Value
    public Image[] preview;

    @Value
    public boolean tech_hdr_plus_available_all;

    @Value
    public boolean is_mobile_package_available;

    @Value
    public ContentPaidType[] content_paid_types;

    @Value
    public boolean preorderable;

    @Value
    public AdditionalDataInfo[] additional_data;

    @Value
    public int purchased_seasons_count;

    @Value
    public boolean tech_hd_available_all;

    @Value
    public int id;

    @Value
    public String hru;

    @Value
    public boolean fake;

    @Value
    public int kind;

    @Value
    public int year;

    @Value
    public String title;

    @Value
    public int[] years;

    @Value
    public ru.valvonex.models.billing.ProductOptions[] replicasProductOptions;

    @Value
    public ru.valvonex.models.promo.PromoImage[] promo_images;

    @Value
    public int duration_minutes;

    @Value
    public boolean tech_dv_available;

    @Value
    public Subtitle[] subtitles;

    @Value
    public DescriptorLocalization[] localizations;

    @Value
    public boolean tech_5_1_available;

    @Value
    public float ivi_rating_10;

    @Value
    public boolean tech_3d_available;

    @Value
    public float imdb_rating;

    @Value
    public int country;

    @Value
    public boolean tech_full_hd_available_all;

    @Value
    public String badgeName;

    @Value
    public boolean tech_3d_available_all;

    @Value
    public int[] categories;

    @Value
    public boolean used_to_be_paid;

    @Value
    public boolean has_awards;

    @Value
    public String synopsis;

    @Value
    public SeasonExtraInfo[] seasons;

    @Value
    public boolean has_reviews;

    @Value
    public ContentShield[] shields;
}
