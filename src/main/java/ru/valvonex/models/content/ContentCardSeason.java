package ru.valvonex.models.content;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; ContentCardSeasonObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class ContentCardSeason extends BaseValue {

    @Value
    public boolean allow_download;

    @Value
    public ContentPaidType[] content_paid_types;

    @Value
    public boolean drm_only;

    @Value
    public int episode_count;

    @Value
    public boolean fake;

    @Value
    public ReleaseInfo ivi_release_info;

    @Value
    public int max_episode;

    @Value
    public int min_episode;

    @Value
    public int number;

    @Value
    public boolean purchased;

    @Value
    public Integer season_id;

    @Value
    public String title;

    /**
     * This season as a content's season list holds it. The card's localizations only carry the
     * duration, so the season takes nothing from them.
     */
    public SeasonExtraInfo toSeason(ContentCardLocalization[] localizations) {
        final SeasonExtraInfo result = new SeasonExtraInfo();
        result.allow_download = allow_download;
        result.contentPaidTypes = content_paid_types;
        result.isDrmOnly = drm_only;
        result.episode_count = episode_count;
        result.fake = fake;
        result.ivi_release_info = ivi_release_info;
        result.max_episode = max_episode;
        result.min_episode = min_episode;
        result.number = number;
        result.purchased = purchased;
        // No season_id from the server keeps SeasonExtraInfo's "no id" -1.
        if (season_id != null) result.season_id = season_id;
        result.title = title;
        return result;
    }
}
