/*
 * Runs a prepared Room query against the database held by a TrackViewDao_Impl and turns each
 * result row into a TrackView, handing the list back from call(). The DAO provides the database
 * handle and the converters that rebuild the storage type, availability and publish date values.
 * The int selector fixed at construction picks a switch branch in call(), finalize() and
 * readTrackViews(), and in each of these methods all branches run identical code. The query object
 * is released only from finalize(), so call() can run more than once on one instance until the
 * object is collected.
 */
package ru.telvolin.music.userscontentstorage.database.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.Callable;

import androidx.room.util.CursorUtil;

import androidx.room.util.DBUtil;

import ru.telvolin.music.users_content_storage_api.models.AvailableType;
import ru.telvolin.music.users_content_storage_api.models.StorageType;
import ru.telvolin.music.userscontentstorage.database.models.views.TrackView;

/**
 * Implements the raw Callable, so call() is typed as Object; callers receive an ArrayList of
 * TrackView and must cast it themselves.
 */
public final class TrackViewQueryCallable implements Callable {

	/**
	 * Switch selector for every method here; 0, 1 and any other value reach identical code, so no
	 * value is rejected.
	 */
	public final int classId;

	/**
	 * Prepared query with its bound arguments; every call() reads it and finalize() releases it.
	 */
	public final RoomSQLiteQuery statement;

	/**
	 * Supplies the database handle (__db) that the cursor is opened on and the converters
	 * (__converters) used while mapping rows.
	 */
	public final TrackViewDao_Impl dao;

	/**
	 * Parameter order differs from field order: the DAO comes first, the query second and the
	 * selector last. Only references are stored; no query runs until call().
	 */
	public TrackViewQueryCallable(TrackViewDao_Impl trackViewDao_Impl, RoomSQLiteQuery roomSQLiteQuery, int i) {
		this.classId = i;
		this.dao = trackViewDao_Impl;
		this.statement = roomSQLiteQuery;
	}

	/**
	 * Delegates to readTrackViews() for every selector; an exception from opening the cursor, from
	 * a missing column or from a converter propagates to whoever runs the callable.
	 */
	@Override // java.util.concurrent.Callable
	public final Object call() {
		switch (this.classId) {
			case 0:
				return readTrackViews();
			case 1:
				return readTrackViews();
			default:
				return readTrackViews();
		}
	}

	/**
	 * Runs only when the garbage collector finalizes this object, so the statement is released at
	 * collection time rather than when call() returns. Because call() never releases it, the
	 * statement stays usable across repeated calls.
	 */
	@Override
	public final void finalize() {
		switch (this.classId) {
			case 0:
				this.statement.release();
				return;
			case 1:
				this.statement.release();
				return;
			default:
				this.statement.release();
				return;
		}
	}

	// Every query variant maps the cursor rows to TrackView the same way.
	public final ArrayList readTrackViews() {
		// Each branch opens its own cursor from the same statement and builds a fresh list, so
		// nothing is shared between calls.
		switch (this.classId) {
			case 0: {
				// The cursor is opened on the DAO's database; the finally block below closes it
				// whether mapping finishes or throws partway.
				Cursor cursor = DBUtil.query(this.dao.__db, this.statement, false);
				try {
					// Column positions are looked up by name once, before the loop, so the mapping
					// does not depend on the query's column order. If any of the listed columns is
					// absent, getColumnIndexOrThrow throws here before a single row is read.
					int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
					int durationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
					int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
					int nameSurrogateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name_surrogate");
					int versionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "version");
					int originalIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "original_id");
					int explicitIndex = CursorUtil.getColumnIndexOrThrow(cursor, "explicit");
					int storageTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "storage_type");
					int tokenIndex = CursorUtil.getColumnIndexOrThrow(cursor, "token");
					int availableIndex = CursorUtil.getColumnIndexOrThrow(cursor, "available");
					int backgroundVideoUriIndex = CursorUtil.getColumnIndexOrThrow(cursor, "background_video_uri");
					int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
					int publishDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "publish_date");
					int albumIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "album_id");
					int albumNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "album_name");
					int volIndex = CursorUtil.getColumnIndexOrThrow(cursor, "vol");
					int positionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "position");
					int artistIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "artist_id");
					int artistNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "artist_name");
					int originalReleaseYearIndex = CursorUtil.getColumnIndexOrThrow(cursor, "original_release_year");
					int coverUriIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cover_uri");
					int isPermanentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_permanent");
					// Sized to the row count up front; a query with no rows skips the loop and
					// returns an empty list, not null.
					ArrayList<TrackView> list = new ArrayList<>(cursor.getCount());
					while (cursor.moveToNext()) {
						// _id is read as a primitive int with no isNull check, unlike the nullable
						// columns below; position is handled the same way.
						int id = cursor.getInt(idIndex);
						// Each nullable column is checked with isNull first, so an SQL NULL stays
						// null in the TrackView instead of being read as a number or string.
						Integer duration = cursor.isNull(durationIndex) ? null : Integer.valueOf(cursor.getInt(durationIndex));
						String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
						String nameSurrogate = cursor.isNull(nameSurrogateIndex) ? null : cursor.getString(nameSurrogateIndex);
						String version = cursor.isNull(versionIndex) ? null : cursor.getString(versionIndex);
						String originalId = cursor.isNull(originalIdIndex) ? null : cursor.getString(originalIdIndex);
						Integer explicitValue = cursor.isNull(explicitIndex) ? null : Integer.valueOf(cursor.getInt(explicitIndex));
						// The flag is stored as an integer: 0 maps to false, any other value (1,
						// or even 2) to true, and NULL stays null.
						Boolean explicit = explicitValue == null ? null : Boolean.valueOf(explicitValue.intValue() != 0);
						String storageTypeStr = cursor.isNull(storageTypeIndex) ? null : cursor.getString(storageTypeIndex);
						// The raw text, possibly null, is passed to the DAO's converter, which
						// decides how null or unrecognised strings become a StorageType.
						StorageType storageType = this.dao.__converters.storageTypeStrToStorageType(storageTypeStr);
						String token = cursor.isNull(tokenIndex) ? null : cursor.getString(tokenIndex);
						String availableStr = cursor.isNull(availableIndex) ? null : cursor.getString(availableIndex);
						// Same pattern as storage_type: availability text, or null, goes through
						// the converter to become an AvailableType.
						AvailableType available = this.dao.__converters.availableTypeStrToAvailableType(availableStr);
						String backgroundVideoUri = cursor.isNull(backgroundVideoUriIndex) ? null : cursor.getString(backgroundVideoUriIndex);
						String type = cursor.isNull(typeIndex) ? null : cursor.getString(typeIndex);
						// publish_date is read as a long timestamp; a NULL column passes null to
						// fromTimestamp, so that converter alone decides the resulting Date.
						Long publishTimestamp = cursor.isNull(publishDateIndex) ? null : Long.valueOf(cursor.getLong(publishDateIndex));
						Date publishDate = this.dao.__converters.fromTimestamp(publishTimestamp);
						String albumId = cursor.isNull(albumIdIndex) ? null : cursor.getString(albumIdIndex);
						String albumName = cursor.isNull(albumNameIndex) ? null : cursor.getString(albumNameIndex);
						// vol keeps its NULL as null, while position on the next line is a
						// primitive with no null check.
						Integer vol = cursor.isNull(volIndex) ? null : Integer.valueOf(cursor.getInt(volIndex));
						int position = cursor.getInt(positionIndex);
						String artistId = cursor.isNull(artistIdIndex) ? null : cursor.getString(artistIdIndex);
						String artistName = cursor.isNull(artistNameIndex) ? null : cursor.getString(artistNameIndex);
						String originalReleaseYear = cursor.isNull(originalReleaseYearIndex) ? null : cursor.getString(originalReleaseYearIndex);
						String coverUri = cursor.isNull(coverUriIndex) ? null : cursor.getString(coverUriIndex);
						Integer permanentValue = cursor.isNull(isPermanentIndex) ? null : Integer.valueOf(cursor.getInt(isPermanentIndex));
						// is_permanent follows the same rule as explicit: 0 is false, nonzero is
						// true, NULL stays null.
						Boolean permanent = permanentValue == null ? null : Boolean.valueOf(permanentValue.intValue() != 0);
						// Arguments are positional and must match the TrackView constructor's
						// order; swapping two String columns such as albumId and albumName would
						// still compile but store each value in the other's field.
						list.add(new TrackView(id, duration, name, nameSurrogate, version, originalId, explicit, storageType, token, available, backgroundVideoUri, type, publishDate, albumId, albumName, vol, position, artistId, artistName, originalReleaseYear, coverUri, permanent));
					}
					// Returned from inside try, so the finally block still closes the cursor
					// before the list reaches the caller.
					return list;
				} finally {
					cursor.close();
				}
			}
			// Identical column list and row mapping to the selector 0 branch; a change to the
			// TrackView columns or constructor has to be repeated here to keep the branches
			// consistent.
			case 1: {
				// Opens a separate cursor from the same statement; it is closed in this branch's
				// own finally block.
				Cursor cursor = DBUtil.query(this.dao.__db, this.statement, false);
				try {
					int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
					int durationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
					int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
					int nameSurrogateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name_surrogate");
					int versionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "version");
					int originalIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "original_id");
					int explicitIndex = CursorUtil.getColumnIndexOrThrow(cursor, "explicit");
					int storageTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "storage_type");
					int tokenIndex = CursorUtil.getColumnIndexOrThrow(cursor, "token");
					int availableIndex = CursorUtil.getColumnIndexOrThrow(cursor, "available");
					int backgroundVideoUriIndex = CursorUtil.getColumnIndexOrThrow(cursor, "background_video_uri");
					int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
					int publishDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "publish_date");
					int albumIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "album_id");
					int albumNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "album_name");
					int volIndex = CursorUtil.getColumnIndexOrThrow(cursor, "vol");
					int positionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "position");
					int artistIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "artist_id");
					int artistNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "artist_name");
					int originalReleaseYearIndex = CursorUtil.getColumnIndexOrThrow(cursor, "original_release_year");
					int coverUriIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cover_uri");
					int isPermanentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_permanent");
					// An empty result again yields an empty list rather than null.
					ArrayList<TrackView> list = new ArrayList<>(cursor.getCount());
					while (cursor.moveToNext()) {
						int id = cursor.getInt(idIndex);
						Integer duration = cursor.isNull(durationIndex) ? null : Integer.valueOf(cursor.getInt(durationIndex));
						String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
						String nameSurrogate = cursor.isNull(nameSurrogateIndex) ? null : cursor.getString(nameSurrogateIndex);
						String version = cursor.isNull(versionIndex) ? null : cursor.getString(versionIndex);
						String originalId = cursor.isNull(originalIdIndex) ? null : cursor.getString(originalIdIndex);
						Integer explicitValue = cursor.isNull(explicitIndex) ? null : Integer.valueOf(cursor.getInt(explicitIndex));
						Boolean explicit = explicitValue == null ? null : Boolean.valueOf(explicitValue.intValue() != 0);
						String storageTypeStr = cursor.isNull(storageTypeIndex) ? null : cursor.getString(storageTypeIndex);
						StorageType storageType = this.dao.__converters.storageTypeStrToStorageType(storageTypeStr);
						String token = cursor.isNull(tokenIndex) ? null : cursor.getString(tokenIndex);
						String availableStr = cursor.isNull(availableIndex) ? null : cursor.getString(availableIndex);
						AvailableType available = this.dao.__converters.availableTypeStrToAvailableType(availableStr);
						String backgroundVideoUri = cursor.isNull(backgroundVideoUriIndex) ? null : cursor.getString(backgroundVideoUriIndex);
						String type = cursor.isNull(typeIndex) ? null : cursor.getString(typeIndex);
						Long publishTimestamp = cursor.isNull(publishDateIndex) ? null : Long.valueOf(cursor.getLong(publishDateIndex));
						Date publishDate = this.dao.__converters.fromTimestamp(publishTimestamp);
						String albumId = cursor.isNull(albumIdIndex) ? null : cursor.getString(albumIdIndex);
						String albumName = cursor.isNull(albumNameIndex) ? null : cursor.getString(albumNameIndex);
						Integer vol = cursor.isNull(volIndex) ? null : Integer.valueOf(cursor.getInt(volIndex));
						int position = cursor.getInt(positionIndex);
						String artistId = cursor.isNull(artistIdIndex) ? null : cursor.getString(artistIdIndex);
						String artistName = cursor.isNull(artistNameIndex) ? null : cursor.getString(artistNameIndex);
						String originalReleaseYear = cursor.isNull(originalReleaseYearIndex) ? null : cursor.getString(originalReleaseYearIndex);
						String coverUri = cursor.isNull(coverUriIndex) ? null : cursor.getString(coverUriIndex);
						Integer permanentValue = cursor.isNull(isPermanentIndex) ? null : Integer.valueOf(cursor.getInt(isPermanentIndex));
						Boolean permanent = permanentValue == null ? null : Boolean.valueOf(permanentValue.intValue() != 0);
						// Constructor arguments follow the same order as in the selector 0 branch.
						list.add(new TrackView(id, duration, name, nameSurrogate, version, originalId, explicit, storageType, token, available, backgroundVideoUri, type, publishDate, albumId, albumName, vol, position, artistId, artistName, originalReleaseYear, coverUri, permanent));
					}
					return list;
				} finally {
					// Closing here frees the cursor even when a column lookup or converter throws.
					cursor.close();
				}
			}
			// Taken for every selector other than 0 and 1, with the same mapping as those
			// branches; edits to columns or conversions belong here as well.
			default: {
				// Same query, same database, separate cursor; the DAO's converters are shared with
				// the other branches.
				Cursor cursor = DBUtil.query(this.dao.__db, this.statement, false);
				try {
					int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
					int durationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
					int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
					int nameSurrogateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name_surrogate");
					int versionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "version");
					int originalIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "original_id");
					int explicitIndex = CursorUtil.getColumnIndexOrThrow(cursor, "explicit");
					int storageTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "storage_type");
					int tokenIndex = CursorUtil.getColumnIndexOrThrow(cursor, "token");
					int availableIndex = CursorUtil.getColumnIndexOrThrow(cursor, "available");
					int backgroundVideoUriIndex = CursorUtil.getColumnIndexOrThrow(cursor, "background_video_uri");
					int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
					int publishDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "publish_date");
					int albumIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "album_id");
					int albumNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "album_name");
					int volIndex = CursorUtil.getColumnIndexOrThrow(cursor, "vol");
					int positionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "position");
					int artistIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "artist_id");
					int artistNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "artist_name");
					int originalReleaseYearIndex = CursorUtil.getColumnIndexOrThrow(cursor, "original_release_year");
					int coverUriIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cover_uri");
					int isPermanentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_permanent");
					// As above, sized from the cursor's row count and empty, not null, when no
					// rows match.
					ArrayList<TrackView> list = new ArrayList<>(cursor.getCount());
					while (cursor.moveToNext()) {
						int id = cursor.getInt(idIndex);
						Integer duration = cursor.isNull(durationIndex) ? null : Integer.valueOf(cursor.getInt(durationIndex));
						String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
						String nameSurrogate = cursor.isNull(nameSurrogateIndex) ? null : cursor.getString(nameSurrogateIndex);
						String version = cursor.isNull(versionIndex) ? null : cursor.getString(versionIndex);
						String originalId = cursor.isNull(originalIdIndex) ? null : cursor.getString(originalIdIndex);
						Integer explicitValue = cursor.isNull(explicitIndex) ? null : Integer.valueOf(cursor.getInt(explicitIndex));
						Boolean explicit = explicitValue == null ? null : Boolean.valueOf(explicitValue.intValue() != 0);
						String storageTypeStr = cursor.isNull(storageTypeIndex) ? null : cursor.getString(storageTypeIndex);
						StorageType storageType = this.dao.__converters.storageTypeStrToStorageType(storageTypeStr);
						String token = cursor.isNull(tokenIndex) ? null : cursor.getString(tokenIndex);
						String availableStr = cursor.isNull(availableIndex) ? null : cursor.getString(availableIndex);
						AvailableType available = this.dao.__converters.availableTypeStrToAvailableType(availableStr);
						String backgroundVideoUri = cursor.isNull(backgroundVideoUriIndex) ? null : cursor.getString(backgroundVideoUriIndex);
						String type = cursor.isNull(typeIndex) ? null : cursor.getString(typeIndex);
						Long publishTimestamp = cursor.isNull(publishDateIndex) ? null : Long.valueOf(cursor.getLong(publishDateIndex));
						Date publishDate = this.dao.__converters.fromTimestamp(publishTimestamp);
						String albumId = cursor.isNull(albumIdIndex) ? null : cursor.getString(albumIdIndex);
						String albumName = cursor.isNull(albumNameIndex) ? null : cursor.getString(albumNameIndex);
						Integer vol = cursor.isNull(volIndex) ? null : Integer.valueOf(cursor.getInt(volIndex));
						int position = cursor.getInt(positionIndex);
						String artistId = cursor.isNull(artistIdIndex) ? null : cursor.getString(artistIdIndex);
						String artistName = cursor.isNull(artistNameIndex) ? null : cursor.getString(artistNameIndex);
						String originalReleaseYear = cursor.isNull(originalReleaseYearIndex) ? null : cursor.getString(originalReleaseYearIndex);
						String coverUri = cursor.isNull(coverUriIndex) ? null : cursor.getString(coverUriIndex);
						Integer permanentValue = cursor.isNull(isPermanentIndex) ? null : Integer.valueOf(cursor.getInt(isPermanentIndex));
						Boolean permanent = permanentValue == null ? null : Boolean.valueOf(permanentValue.intValue() != 0);
						// Same positional argument order as the other branches; keep all three in
						// step with the TrackView constructor.
						list.add(new TrackView(id, duration, name, nameSurrogate, version, originalId, explicit, storageType, token, available, backgroundVideoUri, type, publishDate, albumId, albumName, vol, position, artistId, artistName, originalReleaseYear, coverUri, permanent));
					}
					// The list is built fresh on each call, so callers may keep it without it
					// being changed by a later call.
					return list;
				} finally {
					// Runs on both normal return and exception, so this branch never leaves a
					// cursor open.
					cursor.close();
				}
			}
		}
	}
}
