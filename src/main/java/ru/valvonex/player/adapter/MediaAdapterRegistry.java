/*
 * Lazily created process-wide registry that builds media adapter factories and format filters.
 * Preferred-player providers live in two maps keyed by MediaFormat class, a static default one and
 * a per-instance one. getFactory merges the two maps, with instance entries taking precedence, and
 * passes the result to an AdvancedMediaAdapterFactory that wraps a SimpleMediaAdapterFactory.
 * Format priority starts with the class named in sSelectedPriorityClassName, when one is set,
 * followed by ADVANCED_PRIORITY. getMediaFilter caches one filter per factory and content class,
 * built from that priority the first time the pair is requested.
 */
package ru.valvonex.player.adapter;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import ru.valvonex.logging.L;
import ru.valvonex.mapi.AbTestsManager;
import ru.valvonex.models.files.MediaFile;
import ru.valvonex.models.format.ContentFormatBased;
import ru.valvonex.models.format.MediaFormat;
import ru.valvonex.models.format.Widevine;
import ru.valvonex.models.player.BaseContentFormatPriority;
import ru.valvonex.models.player.ContentFormatPriority;
import ru.valvonex.models.player.downloads.PlayerMediaFormatPriorities;
import ru.valvonex.models.player.settings.PlayerSettings;
import ru.valvonex.player.adapter.factory.AdvancedMediaAdapterFactory;
import ru.valvonex.player.adapter.factory.BaseMediaAdapterFactory;
import ru.valvonex.player.adapter.factory.MediaAdapterFactory;
import ru.valvonex.player.adapter.factory.MediaFileFilter;
import ru.valvonex.player.adapter.factory.MediaFilter;
import ru.valvonex.player.adapter.factory.MediaFormatFilter;
import ru.valvonex.player.adapter.factory.PreferredPlayerProvider;
import ru.valvonex.player.adapter.factory.SimpleMediaAdapterFactory;
import ru.valvonex.player.cast.RemoteDeviceController;
import ru.valvonex.tools.PreferencesManager;
import ru.valvonex.utils.Assert;

public class MediaAdapterRegistry implements MediaAdapterProvider {
    private static final Object INSTANCE_LOCK = new Object();
    /**
     * volatile is required for the double-checked locking in getInstance, so a thread that reads a
     * non-null value also sees a fully constructed object.
     */
    private static volatile MediaAdapterProvider sInstance;

    //принудительно выбранное имя класса формата, который ставится первым в getActualPriority()
    public static String sSelectedPriorityClassName;

    /**
     * Shared by all instances; the synchronizedMap wrapper makes each single put, remove or get
     * synchronized.
     */
    private static final Map<Class<? extends MediaFormat>, PreferredPlayerProvider> DEFAULT_PREFERRED_PLAYER_PROVIDERS
            = Collections.synchronizedMap(new HashMap<Class<? extends MediaFormat>, PreferredPlayerProvider>());
    /**
     * Two-level cache keyed by factory, then by content class; it has no synchronized wrapper and
     * is guarded by synchronizing on the map itself in getMediaFilter.
     */
    private final Map<MediaAdapterFactory, Map<Class<? extends ContentFormatBased>, MediaFilter>> mFilters
            = new HashMap<MediaAdapterFactory, Map<Class<? extends ContentFormatBased>, MediaFilter>>();

    //предпочтительные плееры этого экземпляра, дополняют DEFAULT_PREFERRED_PLAYER_PROVIDERS
    private final Map<Class<? extends MediaFormat>, PreferredPlayerProvider> mPreferredPlayerProviders
            = Collections.synchronizedMap(new HashMap<Class<? extends MediaFormat>, PreferredPlayerProvider>());

    /**
     * A null provider removes the mapping for the class, and a null class makes the call do
     * nothing.
     */
    public static void setDefaultPreferredPlayerProvider(final Class<? extends MediaFormat> cls, final PreferredPlayerProvider provider) {
        if (cls != null) {
            if (provider != null) {
                DEFAULT_PREFERRED_PLAYER_PROVIDERS.put(cls, provider);
            } else {
                DEFAULT_PREFERRED_PLAYER_PROVIDERS.remove(cls);
            }
        }
    }

    @Override
    public void setPreferredPlayerProvider(final Class<? extends MediaFormat> cls, final PreferredPlayerProvider provider) {
        if (cls != null) {
            if (provider != null) {
                mPreferredPlayerProviders.put(cls, provider);
            } else {
                mPreferredPlayerProviders.remove(cls);
            }
        }
    }

    /**
     * Keys by the format's runtime class, so an instance of a subclass registers under that
     * subclass, not under MediaFormat.
     */
    public static void setDefaultPreferredPlayerProvider(final MediaFormat format, final PreferredPlayerProvider provider) {
        if (format != null) {
            setDefaultPreferredPlayerProvider(format.getClass(), provider);
        }
    }

    @Override
    public void setPreferredPlayerProvider(final MediaFormat format, final PreferredPlayerProvider provider) {
        if (format != null) {
            setPreferredPlayerProvider(format.getClass(), provider);
        }
    }

    /**
     * The first check avoids locking once the instance exists; the second, inside the lock, stops
     * two racing threads from both creating one.
     */
    public static MediaAdapterProvider getInstance() {
        if (sInstance == null) {
            synchronized (INSTANCE_LOCK) {
                if (sInstance == null) {
                    sInstance = new MediaAdapterRegistry();
                }
            }
        }
        return sInstance;
    }

    private Map<Class<? extends MediaFormat>, PreferredPlayerProvider> getPreferredPlayerProviders() {
        if (mPreferredPlayerProviders == null) {
            return DEFAULT_PREFERRED_PLAYER_PROVIDERS;
        } else if (DEFAULT_PREFERRED_PLAYER_PROVIDERS == null) {
            return mPreferredPlayerProviders;
        } else {
            Assert.assertNotNull(DEFAULT_PREFERRED_PLAYER_PROVIDERS);
            Assert.assertNotNull(mPreferredPlayerProviders);

            // Starts from a copy of the defaults, and putAll then overwrites matching keys with
            // instance entries; for example, default Widevine→A plus instance Widevine→B yields B.
            // Each call builds a new map, so setter calls made later do not change factories that
            // were already built.
            final Map<Class<? extends MediaFormat>, PreferredPlayerProvider> ppp = new HashMap<Class<? extends MediaFormat>, PreferredPlayerProvider>(DEFAULT_PREFERRED_PLAYER_PROVIDERS);
            ppp.putAll(mPreferredPlayerProviders);
            return ppp;
        }
    }


    public static void setForceUseMediaPlayer(boolean value) {
        // Forcing puts Widevine first in getActualPriority, and switching it off clears the
        // override; the flag is also stored under "pref_force_use_media_player".
        sSelectedPriorityClassName = value ? Widevine.class.getName() : null;
        PreferencesManager.getInst().put("pref_force_use_media_player", value);
    }

    @Override
    public ContentFormatPriority getActualPriority() {
        // An anonymous subclass with an instance initializer, so each call builds a new priority
        // list; the selected name is read once into a local in case the static field changes
        // meanwhile.
        return new BaseContentFormatPriority() {
            {
                final String selectedClassName = sSelectedPriorityClassName;
                if (selectedClassName != null) {
                    try {
                        // The class is resolved by name through reflection; an unknown name is
                        // logged and skipped, which leaves only ADVANCED_PRIORITY.
                        final Class cls = Class.forName(selectedClassName);
                        add(cls);
                    } catch (ClassNotFoundException e) {
                        L.ee(e);
                    }
                }

                addAll(PlayerMediaFormatPriorities.ADVANCED_PRIORITY);
            }
        };
    }

    @Override
    public MediaAdapterFactory getFactory(final PlayerSettings playerSettings, final RemotePlayerAdapterProvider remotePlayerAdapterProvider,
                                          final RemoteDeviceController remoteDeviceController, final AbTestsManager abTestsManager) {
        final BaseMediaAdapterFactory simpleFactory = new SimpleMediaAdapterFactory(remotePlayerAdapterProvider,
                remoteDeviceController, playerSettings);

        // Each call creates a new pair of factories that use the providers merged at this moment.
        return new AdvancedMediaAdapterFactory(getPreferredPlayerProviders(), simpleFactory, playerSettings, abTestsManager);
    }

    @Override
    public ContentFormatPriority getSupportedContentFormats() {
        return PlayerMediaFormatPriorities.ADVANCED_PRIORITY;
    }

    @Override
    public <T extends ContentFormatBased> MediaFilter getMediaFilter(final MediaAdapterFactory f,
                                                                     final Class<T> cls) {
        // A null factory or class returns null without touching the cache.
        if ((f != null) && (cls != null)) {
            MediaFilter mf;
            // Lookup and creation happen under one lock, so two threads cannot build two filters
            // for the same factory and class.
            synchronized (mFilters) {
                Map<Class<? extends ContentFormatBased>, MediaFilter> map = mFilters.get(f);
                mf = (map != null) ? map.get(cls) : null;
                if (mf == null) {
                    // Only the exact classes MediaFormat and MediaFile are matched; any other
                    // class yields null, and nothing is cached for it. A cached filter keeps the
                    // priority it was built with, so a later setForceUseMediaPlayer does not
                    // change it.
                    if (cls == MediaFormat.class) {
                        mf = new MediaFormatFilter(getActualPriority(), f);
                    } else if (cls == MediaFile.class) {
                        mf = new MediaFileFilter(getActualPriority(), f);
                    }

                    if (mf != null) {
                        if (map == null) {
                            map = new HashMap<Class<? extends ContentFormatBased>, MediaFilter>();
                            mFilters.put(f, map);
                        }
                        map.put(cls, mf);
                    }
                }

            }
            return mf;
        }
        return null;
    }
}
