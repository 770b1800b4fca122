// Stand-in for the Android TV home screen's TV provider (authority android.media.tv) and its tv_input service: the
// host's part, which this machine lacks (not the platform's provider). The start harness (StartAppRun) registers it.
package homescreen;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.tv.ITvInputManager;
import android.media.tv.TvContract;
import android.net.Uri;
import android.os.IInterface;
import android.os.ParcelFileDescriptor;
import android.provider.BaseColumns;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Keeps, in memory, the rows apps insert into its tables (channel, preview_program, watch_next_program, as the paths
 * of TvContract name them), each given a new _id, and answers queries, updates and deletes on a whole table, on one row
 * (channel/7) or on a channel's preview programmes (preview_program?channel=7). A channel's logo (channel/7/logo) is
 * written to a file of its own. Its tv_input service ({@link #tvInputService()}) knows no inputs and takes a request
 * to show a channel on the home screen as the home screen does: the channel becomes browsable.
 */
public final class TvProviderStandIn extends ContentProvider {

    private final Map<String, Map<Long, ContentValues>> tables = new LinkedHashMap<>();
    private final Map<Long, File> logos = new LinkedHashMap<>();
    private long lastId;

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<ContentValues> rows = rows(uri);
        String[] columns = projection;
        if (columns == null) {
            Set<String> all = new LinkedHashSet<>();
            rows.forEach(row -> all.addAll(row.keySet()));
            columns = all.toArray(new String[0]);
        }
        MatrixCursor cursor = new MatrixCursor(columns);
        for (ContentValues row : rows) {
            Object[] values = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                values[i] = row.get(columns[i]);
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        ContentValues row = new ContentValues(values);
        row.put(BaseColumns._ID, ++lastId);
        tables.computeIfAbsent(uri.getPathSegments().get(0), table -> new LinkedHashMap<>()).put(lastId, row);
        return ContentUris.withAppendedId(uri, lastId);
    }

    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        List<ContentValues> rows = rows(uri);
        rows.forEach(row -> row.putAll(values));
        return rows.size();
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        List<ContentValues> rows = rows(uri);
        Map<Long, ContentValues> table = tables.get(uri.getPathSegments().get(0));
        rows.forEach(row -> table.remove(row.getAsLong(BaseColumns._ID)));
        return rows.size();
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /** A channel's logo (channel/{id}/logo), kept in a file of its own. */
    @Override
    public synchronized ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        List<String> path = uri.getPathSegments();
        if (path.size() != 3 || !path.get(0).equals("channel") || !path.get(2).equals("logo")) {
            throw new FileNotFoundException("no file at " + uri);
        }
        long channelId = Long.parseLong(path.get(1));
        try {
            File logo = logos.containsKey(channelId) ? logos.get(channelId) : File.createTempFile("channel-logo-", ".png");
            logo.deleteOnExit();
            logos.put(channelId, logo);
            return ParcelFileDescriptor.open(logo, ParcelFileDescriptor.parseMode(mode));
        } catch (IOException e) {
            throw new FileNotFoundException(e.toString());
        }
    }

    /**
     * The tv_input service (ITvInputManager) as the home screen's host answers an app: no TV inputs, and a channel's
     * browsable request shows that channel (its row's browsable set to 1); other calls do nothing and answer
     * nothing (empty, 0, false or null).
     */
    public IInterface tvInputService() {
        return (IInterface) Proxy.newProxyInstance(ITvInputManager.class.getClassLoader(), new Class<?>[] {ITvInputManager.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("requestChannelBrowsable")) {
                        ContentValues browsable = new ContentValues();
                        browsable.put(TvContract.Channels.COLUMN_BROWSABLE, 1);
                        update((Uri) args[0], browsable, null, null);
                    }
                    Class<?> type = method.getReturnType();
                    if (type == List.class) {
                        return new ArrayList<>();
                    }
                    return type.isPrimitive() && type != void.class ? Array.get(Array.newInstance(type, 1), 0) : null;
                });
    }

    /** The rows [uri] names: a table, one row of it ({table}/{id}), or a channel's preview programmes (?channel={id}). */
    private List<ContentValues> rows(Uri uri) {
        List<String> path = uri.getPathSegments();
        Map<Long, ContentValues> table = tables.getOrDefault(path.get(0), Map.of());
        String channel = uri.getQueryParameter("channel");
        List<ContentValues> rows = new ArrayList<>();
        for (ContentValues row : table.values()) {
            boolean named = path.size() < 2 || row.getAsLong(BaseColumns._ID) == Long.parseLong(path.get(1));
            if (named && (channel == null || channel.equals(row.getAsString(TvContract.PreviewPrograms.COLUMN_CHANNEL_ID)))) {
                rows.add(row);
            }
        }
        return rows;
    }
}
