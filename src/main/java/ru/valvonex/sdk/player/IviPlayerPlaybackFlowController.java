/*
 * Adapts the base playback flow controller for an SDK player by stubbing user, subscription,
 * watch-history and ad collaborators and turning the current video descriptor into SDK-facing
 * localization and subtitle lists. Both processVideoDescriptor and fireOnContentSettings rebuild
 * four shared fields: two lookup maps keyed by localization-type id and two SDK arrays. The
 * getters and setters read those fields together with mContentSettingsController to report or
 * change the current localization, quality and subtitles. Most setters return false until a
 * descriptor has been processed. RPC contexts are built from the current user's session, which
 * must be non-empty.
 */
package ru.valvonex.sdk.player;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

import ru.valvonex.adv.RpcAdvContextFactory;
import ru.valvonex.auth.UserControllerImpl;
import ru.valvonex.mapi.light.RpcContextFactory;
import ru.valvonex.models.IAdvDatabase;
import ru.valvonex.models.billing.ISubscriptionProvider;
import ru.valvonex.models.content.DescriptorLocalization;
import ru.valvonex.models.content.Lang;
import ru.valvonex.models.content.LocalizationType;
import ru.valvonex.models.content.Quality;
import ru.valvonex.models.content.Subtitle;
import ru.valvonex.models.content.VideoDescriptor;
import ru.valvonex.models.files.ContentFile;
import ru.valvonex.models.format.ContentQuality;
import ru.valvonex.models.rpc.RpcAdvContext;
import ru.valvonex.models.rpc.RpcContext;
import ru.valvonex.models.user.ICurrentUserProvider;
import ru.valvonex.models.user.User;
import ru.valvonex.player.adapter.RemotePlayerAdapterProvider;
import ru.valvonex.player.cache.VideoCacheProvider;
import ru.valvonex.player.cast.RemoteDeviceController;
import ru.valvonex.player.flow.BasePlaybackFlowController;
import ru.valvonex.player.ima.ImaController;
import ru.valvonex.player.model.HolderSettingsProvider;
import ru.valvonex.player.model.VideoOutputData;
import ru.valvonex.player.session.OnAdvErrorListener;
import ru.valvonex.sdk.IviSdk;
import ru.valvonex.sdk.player.tools.IviPlayerQualityConverter;
import ru.valvonex.storage.db.DatabaseStorageSqliteImpl;
import ru.valvonex.tools.OkHttpHolder;
import ru.valvonex.tools.WatchHistoryUpdater;
import ru.valvonex.utils.ArrayUtils;
import ru.valvonex.utils.Assert;
import ru.valvonex.utils.CollectionUtils;
import ru.valvonex.utils.Checker;

 class IviPlayerPlaybackFlowController extends BasePlaybackFlowController<VideoOutputData> {

	/**
	 * Maps localization-type id, or -1 when the type is missing, to its descriptor localization;
	 * only localizations with at least one converted quality are stored, and it stays null when
	 * none qualify.
	 */
	private Map<Integer, DescriptorLocalization> mLangCodeToLocalizationMap = null;
    /**
     * Built in descriptor order from the same localizations as the map above, so a -1 entry can
     * appear here more than once while the map keeps only the last one.
     */
    private IviPlayerLocalization[] mSdkLocalizations = null;
	/**
	 * Keyed by the subtitle type id, which is also the Id given to each SDK timed text, so
	 * setCurrentSdkTimedText can look a file up from an SDK item.
	 */
	private Map<Integer, Subtitle> mLangCodeToSubtitleFileMap = null;
	private IviPlayerTimedText[] mSdkTimedTexts = null;
	/**
	 * Kept so that clearing subtitles can load the default subtitles file from resources.
	 */
	private Context mContext;

	public IviPlayerPlaybackFlowController(boolean isCanShowPlayerNotification,
                                          String session, Context context,
                                          RemotePlayerAdapterProvider remotePlayerAdapterProvider,
                                          RemoteDeviceController castController, int sdkVersionCode,
                                          VideoCacheProvider cacheProvider) {
		// The stub providers report profile 0, a non-child profile and zero subscriptions, and the
		// watch history updater drops every update.
		super(isCanShowPlayerNotification, context, remotePlayerAdapterProvider, castController, new ICurrentUserProvider() {
			@Override
			public long getActiveProfileId() {
				return 0;
			}

			@Override
			public boolean isActiveProfileChild() {
				return false;
			}
		},
		new ISubscriptionProvider() {
			@Override
			public int getActiveSubscriptionCount() {
				return 0;
			}
		},
        sdkVersionCode,
        cacheProvider, OkHttpHolder.sProvider,
        null, null, null,
                new WatchHistoryUpdater() {
                    @Override
                    public void updateWatchHistory(@NotNull ChangedData data) {

                    }
                },
                null);
		mContext = context;
		// The session argument is only checked here and not stored; createRpcContext reads the
		// session from the current user instead.
		Assert.assertFalse("user session must be not empty", TextUtils.isEmpty(session));
	}

	@Override
	public boolean isNeedToShowAdvs() {
		return false;
	}

	@Override
	public RpcContext createRpcContext(boolean useSession) {
		// The useSession flag is ignored, so every context carries the current user's session.
		return createRpcContext();
	}

    @Override
	public void updateUser(final RpcContext rpcContext) {}

	private RpcContext createRpcContext() {
        final User user = UserControllerImpl.getInstance().getCurrentUser();
        Assert.assertNotNull("user must be notnull", user);
        final String userSession = user.getSession();
        // Each call refreshes the base and actual app version fields before they are used below.
        mBaseAppVersion = IviSdk.getAppVersion();
        mActualAppVersion = IviSdk.getActualAppVersion();

        Assert.assertFalse("user session must be not empty", TextUtils.isEmpty(userSession));

        // The id sent is the player video's id when one is set, otherwise the trailer id.
        return RpcContextFactory.create(mBaseAppVersion, mCastAppVersion, mCastSubsiteId, user.id, userSession, null != mVideoForPlayer ? mVideoForPlayer.getId() : mTrailerId);
	}

    @Override
    public void processVideoDescriptor(VideoDescriptor videoDescriptor) {
        // The base processing runs first, then the SDK arrays are rebuilt from the same
        // descriptor.
        super.processVideoDescriptor(videoDescriptor);
        processVideoDescriptorLocal(videoDescriptor);
    }

    @Override
    public void fireOnContentSettings(VideoDescriptor videoDescriptor) {
        super.fireOnContentSettings(videoDescriptor);
        processVideoDescriptorLocal(videoDescriptor);
    }

    private void processVideoDescriptorLocal(VideoDescriptor videoDescriptor) {
        // A null descriptor clears all four fields, so the getters return null and
        // setCurrentSdkQuality returns false.
        if (videoDescriptor == null) {
            mLangCodeToLocalizationMap = null;
            mSdkLocalizations = null;
            mLangCodeToSubtitleFileMap = null;
            mSdkTimedTexts = null;
            return;
        }
        // Subtitles are taken only from the localization currently selected in content settings.
        final DescriptorLocalization descriptorLocalization = videoDescriptor.getLocalizationById(mContentSettingsController.getCurrentLocalizationId());
        final Subtitle[] currentLocalizationSubtitles = descriptorLocalization.subtitles;
        if (!ArrayUtils.isEmpty(currentLocalizationSubtitles)) {
			mLangCodeToSubtitleFileMap = new HashMap<Integer, Subtitle>();
            // Forced subtitles take precedence: three subtitles with one forced yield one timed
            // text, while none forced yields all three.
            Subtitle[] subtitles = ArrayUtils.filter(currentLocalizationSubtitles, new Checker() {
                @Override
                public boolean accept(Object o) {
                    return ((Subtitle) o).force;
                }
            });
            if (ArrayUtils.isEmpty(subtitles)) {
                //если не нашли форсовых, показываем обычные
                subtitles = currentLocalizationSubtitles;
            }
            mSdkTimedTexts = new IviPlayerTimedText[subtitles.length];
            final SparseArray<IviPlayerTimedText> subtitlesById = new SparseArray<IviPlayerTimedText>(mSdkTimedTexts.length);
            for (int i = 0; i < mSdkTimedTexts.length; i++) {
                final LocalizationType localizationType = subtitles[i].subtitleType;
                final Lang lang = localizationType.lang;
                mLangCodeToSubtitleFileMap.put(localizationType.id, subtitles[i]);
                // The display name prefers the language name and falls back to the subtitle type
                // title.
                mSdkTimedTexts[i] = new IviPlayerTimedText(localizationType.id, lang != null ? lang.name : localizationType.title, localizationType.title, localizationType.description, subtitles[i].force);
                subtitlesById.put(subtitles[i].id, mSdkTimedTexts[i]);
            }
        } else {
			mLangCodeToSubtitleFileMap = null;
            mSdkTimedTexts = null;
        }

        // The map is reset here and created lazily at the first localization with qualities.
        mLangCodeToLocalizationMap = null;
        final List<IviPlayerLocalization> sdkItems = new ArrayList<IviPlayerLocalization>();
        if (!ArrayUtils.isEmpty(videoDescriptor.localizations)) {
            for (final DescriptorLocalization descriptorLocalization1 : videoDescriptor.localizations) {
                // A localization whose qualities convert to an empty list is skipped and appears
                // neither in the map nor in the SDK array.
                final List<IviPlayerQuality> qualities = IviPlayerQualityConverter.fromQualities(descriptorLocalization1.qualities);
                if (!CollectionUtils.isEmpty(qualities)) {
                    if (mLangCodeToLocalizationMap == null) {
                        mLangCodeToLocalizationMap = new HashMap<Integer, DescriptorLocalization>();
                    }
                    final LocalizationType lt = descriptorLocalization1.localizationType;
                    if (lt != null) {
                        mLangCodeToLocalizationMap.put(lt.id, descriptorLocalization1);
                        final Lang lang = lt.lang;
                        sdkItems.add(new IviPlayerLocalization(lt.id, lang != null ? lang.name : null, lang != null ? lang.title : null, qualities.toArray(new IviPlayerQuality[qualities.size()]), null));
                    } else {
                        // Without a localization type the entry uses key -1 and takes its title
                        // from the first quality's title.
                        mLangCodeToLocalizationMap.put(-1, descriptorLocalization1);
                        sdkItems.add(new IviPlayerLocalization(-1, null, descriptorLocalization1.qualities[0].title, qualities.toArray(new IviPlayerQuality[qualities.size()]), null));
                    }
                }
            }
        }
        if (!sdkItems.isEmpty()) {
            //Показываем только те локализации, в которых есть хоть одно качество
            mSdkLocalizations = sdkItems.toArray(new IviPlayerLocalization[sdkItems.size()]);
        } else {
            mSdkLocalizations = null;
        }
    }

    public IviPlayerQuality getCurrentSdkQuality() {
        // When offline, the first quality of the current SDK localization is reported; otherwise,
        // or when that list is empty, the current quality key suffix is converted.
        if (isOffline()) {
            IviPlayerLocalization sdkLocalization = getCurrentSdkLocalization();
            if (sdkLocalization != null && !ArrayUtils.isEmpty(sdkLocalization.Qualities)) {
                return sdkLocalization.Qualities[0];
            }
        }
        final String currentQualityKey = mContentSettingsController.getCurrentQualityKey();
        return IviPlayerQualityConverter.fromQualitySuffix(currentQualityKey);
    }

    public boolean setCurrentSdkQuality(final IviPlayerQuality sdkQuality) {
        if (mLangCodeToLocalizationMap == null) {
            return false;
        }
        // The lookup uses the current localization id from content settings, so a localization
        // chosen outside this map returns false.
        final DescriptorLocalization locale = mLangCodeToLocalizationMap.get(mContentSettingsController.getCurrentLocalizationId());
        if (locale == null) {
            return false;
        }
        final Quality[] qualities = locale.qualities;
        if (ArrayUtils.isEmpty(qualities)) {
            return false;
        }
        //ищем соответствующее iviQuality
        final ContentQuality iviQuality = IviPlayerQualityConverter.fromSdk(sdkQuality);
        if (iviQuality == null) {
            return false;
        }
        // The first quality holding any file whose format name maps to the requested content
        // quality is applied, so qualities [SD, HD] asked for HD selects the second.
        for (final Quality q : qualities) {
            if (q == null) {
                continue;
            }
            for (final ContentFile mf : q.files) {
                if (mf == null) {
                    continue;
                }
                final String suffix = mf.getContentFormatName();
                if (iviQuality == ContentQuality.fromFormatName(suffix)) {
                    setQuality(q);
                    return true;
                }
            }
        }
        return false;
    }

    public IviPlayerLocalization getCurrentSdkLocalization() {
        // An unmatched current id falls back to the first entry; null is returned only when no
        // localization has qualities.
        if (ArrayUtils.isEmpty(mSdkLocalizations)) {
            return null;
        }
        final int currentId = mContentSettingsController.getCurrentLocalizationId();
        for (IviPlayerLocalization sdkLocalization : mSdkLocalizations) {
            if (currentId == sdkLocalization.Id) {
                return sdkLocalization;
            }
        }
        return mSdkLocalizations[0];
    }

    public boolean setCurrentSdkLocalization(final IviPlayerLocalization sdkLocalization) {
        final DescriptorLocalization localization;
        // A null argument, or an id missing from the map, applies an empty DescriptorLocalization;
        // false comes only from a non-null argument before the map exists.
        if (sdkLocalization == null) {
			localization = new DescriptorLocalization();
        } else if (mLangCodeToLocalizationMap != null) {
			final DescriptorLocalization mVideoDescriptorLocalization = mLangCodeToLocalizationMap.get(sdkLocalization.Id);
			if (mVideoDescriptorLocalization != null) {
				localization = mVideoDescriptorLocalization;
			} else {
				localization = new DescriptorLocalization();
			}
        } else {
        	return false;
        }
        setLocalization(localization);

		return true;
    }

    public IviPlayerTimedText getCurrentSdkTimedText() {
        if (ArrayUtils.isEmpty(mSdkTimedTexts)) {
            return null;
        }
        // Unlike the localization getter, an unmatched id gives null rather than the first entry.
        final int currentId = mContentSettingsController.getCurrentSubtitlesId();
        for (IviPlayerTimedText sdkTimedText : mSdkTimedTexts) {
            if (currentId == sdkTimedText.Id) {
                return sdkTimedText;
            }
        }
        return null;
    }

    public boolean setCurrentSdkTimedText(final IviPlayerTimedText sdkTimedText) {
        // Null or NONE switches to the default subtitles file and works even before any descriptor
        // has been processed.
        if (sdkTimedText == null || sdkTimedText.equals(IviPlayerTimedText.NONE)) {
            Assert.assertNotNull("Context must not be null", mContext);
            setSubtitlesFile(HolderSettingsProvider.getDefaultSubtitlesFile(mContext.getResources()));
            return true;
        }
        if (mLangCodeToSubtitleFileMap == null) {
            return false;
        }
        // The SDK Id is matched against subtitle type ids, the keys written while processing the
        // descriptor.
        Subtitle subtitle = mLangCodeToSubtitleFileMap.get(sdkTimedText.Id);
        if (subtitle != null) {
            setSubtitlesFile(subtitle);
            return true;
        }
        return false;
	}

    public IviPlayerLocalization[] getSdkLocalizations() {
		// The field itself is returned, so callers share the array that the next descriptor update
		// replaces.
		return mSdkLocalizations;
	}

    public IviPlayerTimedText[] getSdkTimedTexts() {
		return mSdkTimedTexts;
	}

	/**
	 * Supplies the SQLite storage singleton as the ad database; the private constructor leaves
	 * creation to the enclosing controller.
	 */
	public static class IviPlayerDatabaseFactory implements IAdvDatabase.Factory {
		private IviPlayerDatabaseFactory() {}

		@Override
		public IAdvDatabase create() {
			return DatabaseStorageSqliteImpl.getInstance();
		}
	}

	/**
	 * Builds ad RPC contexts with an empty session id, and the secondaryVersion argument is
	 * ignored.
	 */
	public static class IviPlayerRpcAdvContextFactory implements RpcAdvContextFactory {
		private IviPlayerRpcAdvContextFactory() {}

    	@Override
		public RpcAdvContext create(final RpcContext rpcContext, final int secondaryVersion) {
    		//пустой session id
    		return RpcContextFactory.create(rpcContext, "");
		}
    }

    @Override
    public RpcAdvContextFactory getRpcAdvContextFactory() {
        // A new factory is returned on each call; it holds no state.
        return new IviPlayerRpcAdvContextFactory();
    }

    @Override
    public IAdvDatabase.Factory getDatabaseFactory() {
        return new IviPlayerDatabaseFactory();
    }

    @Override
    public ImaController createImaController(Context context) {
        // Ads are disabled for this player, so no IMA controller is created.
        return null;
    }

    @Override
    public void setOnAdvErrorListener(OnAdvErrorListener listener) {
        //Не показываем рекламу в плеере, так что и не слушаем ошибки
    }
}
