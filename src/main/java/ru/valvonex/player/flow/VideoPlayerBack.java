package ru.valvonex.player.flow;

import ru.valvonex.models.VersionInfo;
import ru.valvonex.models.content.DescriptorLocalization;
import ru.valvonex.models.content.IContent;
import ru.valvonex.models.content.Quality;
import ru.valvonex.models.content.Subtitle;
import ru.valvonex.player.model.HolderSettingsProvider;

/** What the player screen shows of the content's settings. */
public interface VideoPlayerBack {

    /**
     * The localizations, qualities and subtitles of one content, split into those the user may
     * choose and those that need a subscription. HolderSettingsProvider reads them from the
     * descriptor.
     */
    interface SettingsProvider {
        int getAppVersion();

        VersionInfo getVersionInfo();

        IContent getContent();

        DescriptorLocalization[] getLocalizations();

        DescriptorLocalization[] getAvailableLocalizations();

        DescriptorLocalization[] getLocalizationsRequireSubscription();

        Quality[] getQualities(int localizationId);

        Quality[] getAvailableQualities(int localizationId);

        Quality[] getQualitiesRequireSubscription(int localizationId);

        Quality[] getPaidQualities(Quality[] qualities);

        HolderSettingsProvider.ResolutionGroup[] getResolutionGroups(int localizationId);

        HolderSettingsProvider.ResolutionGroup[] getAvailableResolutionGroups(int localizationId);

        HolderSettingsProvider.ResolutionGroup[] getResolutionGroupsRequireSubscription(int localizationId);

        Subtitle[] getSubtitles(int localizationId);

        Subtitle[] getAvailableSubtitles(int localizationId);

        Subtitle[] getSubtitlesRequireSubscription(int localizationId);

        Subtitle[] getSubtitlesIfForcedExists(int localizationId);

        DescriptorLocalization getLocalizationById(int id);
    }
}
