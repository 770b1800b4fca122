/*
 * Holds a ChannelConverter and a ProgramConverter as public fields; both are created before the
 * constructor body runs, so they already exist when the constructor passes this and the given
 * RoomDatabase to each Room adapter it builds.
 */
package ru.telvolin.epg_data.storage.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityUpsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.work.impl.model.WorkSpecDao_Impl$2;
import androidx.work.impl.model.WorkTagDao_Impl$1;
import androidx.work.impl.model.WorkTagDao_Impl$2;

import ru.telvolin.epg_data.storage.converters.ChannelConverter;
import ru.telvolin.epg_data.storage.converters.ProgramConverter;

@SuppressWarnings({"all", "unchecked"})
public final class ProgramsDao_Impl {
    public final ChannelConverter __channelConverter = new ChannelConverter();

    public final ProgramConverter __programConverter = new ProgramConverter();

    public ProgramsDao_Impl(@NonNull final RoomDatabase __db) {
        new WorkTagDao_Impl$2(this, __db, 3);
        // An EntityUpsertionAdapter joins an insertion adapter with an update adapter, so Room can
        // insert a row and update it instead when the insert conflicts.
        new EntityUpsertionAdapter(
                new WorkTagDao_Impl$1(this, __db, 8),
                new WorkSpecDao_Impl$2(this, __db, 4));
    }

}
