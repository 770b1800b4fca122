/*
 * Bundles the inputs of a download request: the video, season info and sort order, plus either
 * localization, quality and descriptor objects or selected language and quality ids. Each
 * constructor fills one of those two shapes and leaves the other at null or 0, so readers must
 * check which shape they received.
 */
package ru.valvonex.models;

import ru.valvonex.models.content.DescriptorLocalization;
import ru.valvonex.models.content.Quality;
import ru.valvonex.models.content.SeasonExtraInfo;
import ru.valvonex.models.content.Video;
import ru.valvonex.models.content.VideoDescriptor;
import ru.valvonex.processor.Value;

public class DownloadInputData {

    @Value
    public Video video;
    @Value
    public DescriptorLocalization localization;
    @Value
    public Quality quality;
    @Value
    public VideoDescriptor videoDescriptor;
    @Value
    public SeasonExtraInfo seasonExtraInfo;
    @Value
    public boolean isReverseSortOrder;
    @Value
    public boolean needUpdateContent;
    @Value
    public int selectedLang;
    @Value
    public int selectedQuality;

    /**
     * needUpdateContent is forced to false here, and selectedLang and selectedQuality stay 0.
     */
    public DownloadInputData(Video video, DescriptorLocalization localization, Quality quality, VideoDescriptor videoDescriptor, SeasonExtraInfo seasonExtraInfo, boolean isReverseSortOrder) {
        this.video = video;
        this.localization = localization;
        this.quality = quality;
        this.videoDescriptor = videoDescriptor;
        this.seasonExtraInfo = seasonExtraInfo;
        this.isReverseSortOrder = isReverseSortOrder;
        this.needUpdateContent = false;
    }

    /**
     * localization, quality and videoDescriptor stay null here; the choice arrives as ids instead.
     */
    public DownloadInputData(Video video, SeasonExtraInfo seasonExtraInfo, boolean reverseSort, int currentLangId, int currentQualityId, boolean needUpdateContent) {
        this.video = video;
        this.seasonExtraInfo = seasonExtraInfo;
        this.isReverseSortOrder = reverseSort;
        selectedLang = currentLangId;
        selectedQuality = currentQualityId;
        this.needUpdateContent = needUpdateContent;
    }

    public DownloadInputData() {
        //Nothing
    }
}
