package ru.telvolin.music.database.savedplayback.dao;

import io.reactivex.Single;
import java.util.List;
import ru.telvolin.music.database.savedplayback.models.LinkMemento;

/** The Room DAO of the saved artists' links (LinkMemento table). */
public interface LinkDao {
    Single<List<LinkMemento>> getLinks(long artistId);
}
