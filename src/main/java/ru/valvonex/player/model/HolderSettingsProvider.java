/*
 * Supplies the video player with the playback options for one content item: localizations,
 * qualities, resolution groups and subtitles. Most of these come in three forms: the full list,
 * the entries not restricted, and the entries restricted by subscription. Each per-localization
 * query first resolves the id through getLocalizationById, which falls back to the first
 * localization when no id matches, so an unknown id still yields options. Most filtered getters
 * return null instead of an empty array, and the subtitle lists shown to the player gain a
 * synthetic "disabled" entry in front. All state is set once in the constructor and never changed.
 */
package ru.valvonex.player.model;

import android.content.res.Resources;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ru.valvonex.models.VersionInfo;
import ru.valvonex.models.content.DescriptorLocalization;
import ru.valvonex.models.content.IContent;
import ru.valvonex.models.content.Lang;
import ru.valvonex.models.content.LocalizationType;
import ru.valvonex.models.content.Quality;
import ru.valvonex.models.content.Restrictable;
import ru.valvonex.models.content.Subtitle;
import ru.valvonex.player.R;
import ru.valvonex.player.flow.VideoPlayerBack;
import ru.valvonex.utils.ArrayUtils;
import ru.valvonex.utils.Assert;
import ru.valvonex.utils.Checker;
import ru.valvonex.utils.StringUtils;

public class HolderSettingsProvider implements VideoPlayerBack.SettingsProvider {

    private final Resources mResources;

    private final IContent mContent;
    private final int mAppVersion;
    private final VersionInfo mVersionInfo;
    private final DescriptorLocalization[] mLocalizations;

    public HolderSettingsProvider(int appVersion, VersionInfo versionInfo, IContent content, DescriptorLocalization[] localizations, Resources resources) {
        mAppVersion = appVersion;
        mVersionInfo = versionInfo;
        mContent = content;
        mLocalizations = localizations;
        mResources = resources;
    }

    /**
     * Builds the entry that stands for "subtitles off". Its localization type id is -1, it is
     * marked available, and its short and long names come from string resources. A new object is
     * built on every call, so callers can place it at the head of a list without sharing it.
     */
    public static Subtitle getDefaultSubtitlesFile(Resources resources) {
        final Subtitle subtitle = new Subtitle();
        subtitle.subtitleType = new LocalizationType();
        subtitle.subtitleType.id = -1;
        subtitle.available = true;
        subtitle.subtitleType.lang = new Lang();
        subtitle.subtitleType.lang.name = resources.getString(R.string.player_subtitles_disabled_short_name);
        subtitle.subtitleType.title = resources.getString(R.string.player_subtitles_disabled);
        return subtitle;
    }

    @Override
    public int getAppVersion() {
        return mAppVersion;
    }

    @Override
    public VersionInfo getVersionInfo() {
        return mVersionInfo;
    }

    @Override
    public IContent getContent() {
        return mContent;
    }

    @Override
    public DescriptorLocalization[] getLocalizations() {
        return mLocalizations;
    }

    @Override
    public DescriptorLocalization[] getAvailableLocalizations() {
        // Only the subscription check excludes a localization here, so a localization restricted
        // in some other way still counts as available.
        final DescriptorLocalization[] result = ArrayUtils.filter(mLocalizations, HolderSettingsProvider::isLocalizationNotRestrictedBySubscription);
        return ArrayUtils.isEmpty(result)? null : result;
    }

    @Override
    public DescriptorLocalization[] getLocalizationsRequireSubscription() {
        final DescriptorLocalization[] result = ArrayUtils.filter(mLocalizations, Restrictable::isRestrictedBySubscription);
        return ArrayUtils.isEmpty(result)? null : result;
    }

    @Override
    public Quality[] getQualities(int localizationId) {
        DescriptorLocalization localization = getLocalizationById(localizationId);
        // Yields null when there are no localizations at all, since getLocalizationById otherwise
        // always returns some localization.
        return localization != null ? localization.qualities : null;
    }

    @Override
    public Quality[] getAvailableQualities(int localizationId) {
        DescriptorLocalization localization = getLocalizationById(localizationId);
        // Keeps qualities whose isRestricted is false. This is a different test from
        // isRestrictedBySubscription, so this list and the one from
        // getQualitiesRequireSubscription need not together cover every quality.
        Quality[] qualities = ArrayUtils.filter(localization.qualities, HolderSettingsProvider::isQualityNotRestricted);
        return ArrayUtils.isEmpty(qualities)? null : qualities;
    }

    @Override
    public Quality[] getQualitiesRequireSubscription(int localizationId) {
        DescriptorLocalization localization = getLocalizationById(localizationId);
        Quality[] qualities = ArrayUtils.filter(localization.qualities, Restrictable::isRestrictedBySubscription);
        return ArrayUtils.isEmpty(qualities)? null : qualities;
    }

    @Override
    public Quality[] getPaidQualities(Quality[] qualities) {
        final List<Quality> paidQualities = new ArrayList<>();
        // The argument must be a non-null array, since it is iterated directly.
        for (Quality quality : qualities) {
            if ((quality).isRestrictedBySubscription()) {
                paidQualities.add(quality);
            }
        }
        // Unlike the other getters, an empty result stays an empty array rather than becoming
        // null.
        return ArrayUtils.toArray(paidQualities, Quality.class);
    }

    @Override
    public ResolutionGroup[] getResolutionGroups(int localizationId) {
        // A null predicate makes the shared builder keep every quality.
        return getResolutionGroups(localizationId, null);
    }

    @Override
    public ResolutionGroup[] getAvailableResolutionGroups(int localizationId) {
        return getResolutionGroups(localizationId, HolderSettingsProvider::isRestrictableNotRestricted);
    }

    @Override
    public ResolutionGroup[] getResolutionGroupsRequireSubscription(int localizationId) {
        return getResolutionGroups(localizationId, Restrictable::isRestrictedBySubscription);
    }

    /**
     * Groups the localization's qualities by resolution_group, applying the optional predicate
     * first and dropping qualities whose group name is null. For example, A("HD"), B("SD") and
     * C("HD") give two groups, HD [A, C] then SD [B]. It returns null when the localization is
     * missing or has no qualities, but an empty array when every quality was filtered out.
     */
    private ResolutionGroup[] getResolutionGroups(int localizationId, Checker<Restrictable> restrictablePredicate) {
        DescriptorLocalization localization = getLocalizationById(localizationId);

        if (localization == null || ArrayUtils.isEmpty(localization.qualities)) {
            return null;
        }

        final Quality[] qualities = localization.qualities;
        // Groups qualities by resolution group name, keeping the order of first appearance
        final Map<String, ResolutionGroup> names = new LinkedHashMap<>();
        for (Quality quality : qualities) {
            if (restrictablePredicate == null || restrictablePredicate.accept(quality)) {
                String resolutionGroup = quality.resolution_group;
                if (resolutionGroup != null) {
                    ResolutionGroup group = names.get(resolutionGroup);
                    if (group != null) {
                        group.addQuality(quality);
                    } else {
                        group = new ResolutionGroup();
                        group.addQuality(quality);
                        names.put(resolutionGroup, group);
                    }
                }
            }
        }

        // The values come out in the LinkedHashMap's insertion order, so groups appear in the
        // order their first quality appeared.
        final ResolutionGroup[] resolutionGroups = ArrayUtils.toArray(names.values(), ResolutionGroup.class);

        return resolutionGroups;
    }

    /**
     * Skips the first quality of the group, starting the loop at index 1, and joins the
     * modification_title of the rest. For example, a group [A, B "Dolby", C "HDR"] gives "+ Dolby,
     * HDR", and a group with a single quality gives null.
     */
    public static String getResolutionGroupSidenote(ResolutionGroup resolutionGroup) {
        final List<String> titles = new ArrayList<>();
        for (int i = 1; i < resolutionGroup.getQualities().length; i++) {
            final Quality quality = resolutionGroup.getQualities()[i];
            titles.add(quality.modification_title);
        }
        return titles.isEmpty() ? null : "+ " + StringUtils.concat(", ", ArrayUtils.toArray(titles));
    }

    @Override
    public Subtitle[] getSubtitles(int localizationId) {
        DescriptorLocalization localization = getLocalizationById(localizationId);
        if (localization != null) {
            // The "disabled" entry always comes first, so a localization without subtitles still
            // returns a one-element array.
            Subtitle[] result = {getDefaultSubtitlesFile(mResources)};
            return ArrayUtils.isEmpty(localization.subtitles) ? result : ArrayUtils.concat(result, localization.subtitles);
        }
        return null;
    }

    @Override
    public Subtitle[] getAvailableSubtitles(int localizationId) {
        DescriptorLocalization localization = getLocalizationById(localizationId);
        if (localization != null) {
            Subtitle[] result = {getDefaultSubtitlesFile(mResources)};
            // Restricted subtitles are removed before the "disabled" entry is put in front. If all
            // of them are removed, only that entry is returned.
            final Subtitle[] subtitles = ArrayUtils.filter(localization.subtitles, HolderSettingsProvider::isSubtitleNotRestricted);
            return ArrayUtils.isEmpty(subtitles) ? result : ArrayUtils.concat(result, subtitles);
        }
        return null;
    }

    @Override
    public Subtitle[] getSubtitlesRequireSubscription(int localizationId) {
        final DescriptorLocalization localization = getLocalizationById(localizationId);
        // Unlike getSubtitles, the result has no "disabled" entry in front, and an empty match
        // gives null.
        final Subtitle[] result = ArrayUtils.filter(localization.subtitles, Restrictable::isRestrictedBySubscription);
        return ArrayUtils.isEmpty(result) ? null : result;
    }

    @Override
    public Subtitle[] getSubtitlesIfForcedExists(int localizationId) {
        final DescriptorLocalization localization = getLocalizationById(localizationId);
        Subtitle[] result = null;
        // A list is produced only if at least one subtitle is forced. It then holds the subtitles
        // that are neither forced nor restricted, with no "disabled" entry, and may be empty.
        // Otherwise the result is null.
        if (localization != null && ArrayUtils.any(localization.subtitles, HolderSettingsProvider::isSubtitleForced)) {
            result = ArrayUtils.filter(localization.subtitles, HolderSettingsProvider::isSubtitleNotForcedNorRestricted);
        }
        return result;
    }

    private static boolean isQualityNotRestricted(Quality q) {
        return !q.isRestricted();
    }

    private static boolean isRestrictableNotRestricted(Restrictable r) {
        return !r.isRestricted();
    }

    private static boolean isLocalizationNotRestrictedBySubscription(DescriptorLocalization l) {
        return !l.isRestrictedBySubscription();
    }

    private static boolean isLocalizationWithId(int id, DescriptorLocalization l) {
        // A localization whose localizationType is null never matches any id.
        return l.localizationType != null && l.localizationType.id == id;
    }

    private static boolean isSubtitleNotRestricted(Subtitle subtitle) {
        return !subtitle.isRestricted();
    }

    private static boolean isSubtitleForced(Subtitle subtitle) {
        return subtitle.force;
    }

    private static boolean isSubtitleNotForcedNorRestricted(Subtitle subtitle) {
        return !subtitle.force && !subtitle.isRestricted();
    }

    @Override
    public final DescriptorLocalization getLocalizationById(int id) {
        DescriptorLocalization localization;
        if (ArrayUtils.notEmpty(mLocalizations)) {
            localization = ArrayUtils.find(mLocalizations, it -> isLocalizationWithId(id, it));
            // Falls back to the first localization when none matches the id
            if (localization == null) {
                localization = mLocalizations[0];
            }
        } else {
            // If Assert.fail returns instead of throwing, the method yields null. Callers that
            // check for null (getQualities, getSubtitles, the resolution-group builder) then
            // return null themselves.
            Assert.fail("No localization by id = " + id);
            localization = null;
        }
        return localization;
    }

    /**
     * An inner, non-static class, so each group belongs to a provider instance. Qualities keep the
     * order in which the outer builder added them, and addQuality is private but still reachable
     * from the enclosing class.
     */
    public class ResolutionGroup {
        private final Collection<Quality> mQualities = new ArrayList<>();

        private void addQuality(Quality quality) {
            mQualities.add(quality);
        }

        public Quality[] getQualities() {
            // Index 0 of the returned array is the quality that getResolutionGroupSidenote treats
            // as the group's main entry.
            return ArrayUtils.toArray(mQualities);
        }
    }
}
