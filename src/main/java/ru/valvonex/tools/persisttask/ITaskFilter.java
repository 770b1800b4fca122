package ru.valvonex.tools.persisttask;

import java.util.Collection;

/** Looks over the stored tasks before they run; may delete or merge some in the storage. */
public interface ITaskFilter {

    void filter(PersistTaskStorage storage, Collection<PersistTask> list);
}
