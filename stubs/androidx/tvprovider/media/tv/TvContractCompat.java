// Stands in for androidx.tvprovider:tvprovider (no version is served): the TvContractCompat
// constants and helpers the home-screen channel code calls, handing on to android.media.tv.TvContract.
package androidx.tvprovider.media.tv;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.tv.TvContract;
import android.net.Uri;

public final class TvContractCompat {

    public static final String ACTION_REQUEST_CHANNEL_BROWSABLE = "android.media.tv.action.REQUEST_CHANNEL_BROWSABLE";
    public static final String EXTRA_CHANNEL_ID = "android.media.tv.extra.CHANNEL_ID";

    private TvContractCompat() {
    }

    public static Uri buildPreviewProgramsUriForChannel(long channelId) {
        return TvContract.buildPreviewProgramsUriForChannel(channelId);
    }

    public static Uri buildWatchNextProgramUri(long watchNextProgramId) {
        return TvContract.buildWatchNextProgramUri(watchNextProgramId);
    }

    public static Uri buildChannelLogoUri(long channelId) {
        return TvContract.buildChannelLogoUri(channelId);
    }

    /** Asks the system to show the app's preview channel on the home screen. */
    public static void requestChannelBrowsable(Context context, long channelId) {
        // A RuntimeException from the platform call is caught and turned into a broadcast to a
        // fixed receiver in the com.android.tv package; the library's requestChannelBrowsable
        // makes only the platform call, and only on Android O or later.
        try {
            TvContract.requestChannelBrowsable(context, channelId);
        } catch (RuntimeException e) {
            // Older launchers take the request as a broadcast to the TV app instead.
            Intent intent = new Intent(ACTION_REQUEST_CHANNEL_BROWSABLE)
                    .putExtra(EXTRA_CHANNEL_ID, channelId)
                    .setPackage("com.android.tv")
                    .setComponent(new ComponentName("com.android.tv", "com.android.tv.receiver.ChannelBrowsableReceiver"));
            context.sendBroadcast(intent);
        }
    }

    public static final class Channels {
        public static final Uri CONTENT_URI = TvContract.Channels.CONTENT_URI;
        public static final String TYPE_PREVIEW = TvContract.Channels.TYPE_PREVIEW;
        public static final String COLUMN_TYPE = TvContract.Channels.COLUMN_TYPE;
        public static final String COLUMN_DISPLAY_NAME = TvContract.Channels.COLUMN_DISPLAY_NAME;
        public static final String COLUMN_APP_LINK_INTENT_URI = TvContract.Channels.COLUMN_APP_LINK_INTENT_URI;
        public static final String COLUMN_INTERNAL_PROVIDER_FLAG1 = TvContract.Channels.COLUMN_INTERNAL_PROVIDER_FLAG1;

        private Channels() {
        }
    }

    public static final class PreviewProgramColumns {
        public static final int TYPE_MOVIE = TvContract.PreviewPrograms.TYPE_MOVIE;
        public static final int ASPECT_RATIO_16_9 = TvContract.PreviewPrograms.ASPECT_RATIO_16_9;
        public static final int ASPECT_RATIO_MOVIE_POSTER = 5;

        private PreviewProgramColumns() {
        }
    }

    public static final class PreviewPrograms {
        public static final Uri CONTENT_URI = TvContract.PreviewPrograms.CONTENT_URI;

        private PreviewPrograms() {
        }
    }

    public static final class WatchNextPrograms {
        public static final Uri CONTENT_URI = TvContract.WatchNextPrograms.CONTENT_URI;
        public static final int TYPE_MOVIE = TvContract.WatchNextPrograms.TYPE_MOVIE;
        public static final int WATCH_NEXT_TYPE_CONTINUE = TvContract.WatchNextPrograms.WATCH_NEXT_TYPE_CONTINUE;

        private WatchNextPrograms() {
        }
    }
}
