/*
 * Backing-store contract that the task manager uses to save, delete, query and reload tasks.
 */
package ru.valvonex.tools.persisttask;

import java.util.Collection;

public interface PersistTaskStorage {
    void savePersistTask(PersistTask persistTask);
    void deletePersistTask(PersistTask persistTask);
    Collection<PersistTask> getPersistTasksOfType(String taskName);
    Collection<PersistTask> loadPersistTasks();
}
