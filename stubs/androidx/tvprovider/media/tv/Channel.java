// Stands in for androidx.tvprovider:tvprovider's Channel (no version is served): a preview channel
// row as the ContentValues of android.media.tv.TvContract.Channels.
package androidx.tvprovider.media.tv;

import android.content.ContentValues;
import android.media.tv.TvContract;
import android.net.Uri;

/**
 * Only build and toContentValues exist here; the library's Channel also has fromCursor, getId and
 * getters for each column.
 */
public final class Channel {
    private final ContentValues values;

    private Channel(ContentValues values) {
        this.values = values;
    }

    public ContentValues toContentValues() {
        return new ContentValues(values);
    }

    public static final class Builder {
        private final ContentValues values = new ContentValues();

        public Builder setType(String type) {
            values.put(TvContract.Channels.COLUMN_TYPE, type);
            return this;
        }

        public Builder setDisplayName(String displayName) {
            values.put(TvContract.Channels.COLUMN_DISPLAY_NAME, displayName);
            return this;
        }

        public Builder setAppLinkIntentUri(Uri uri) {
            values.put(TvContract.Channels.COLUMN_APP_LINK_INTENT_URI, uri == null ? null : uri.toString());
            return this;
        }

        public Builder setInternalProviderFlag1(long flag) {
            values.put(TvContract.Channels.COLUMN_INTERNAL_PROVIDER_FLAG1, flag);
            return this;
        }

        public Channel build() {
            return new Channel(new ContentValues(values));
        }
    }
}
