package ru.telvolin.music.database.playaudio.daoes;

import java.util.List;
import ru.telvolin.music.database.playaudio.models.PlayAudioBundle;

/** The Room DAO behind PlayAudioBundleDao_Impl: the queries that class carries out. */
public interface PlayAudioBundleDao {
    long insert(PlayAudioBundle track);
    int delete(PlayAudioBundle track);
    List<PlayAudioBundle> items();
    List<PlayAudioBundle> items(int limit);
}
