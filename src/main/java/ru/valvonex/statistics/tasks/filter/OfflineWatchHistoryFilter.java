/*
 * Task filter that merges offline watch history tasks sharing an app version and session into the
 * first such task in the list. It deletes the merged and incomplete tasks, then saves the
 * survivors back to storage.
 */
package ru.valvonex.statistics.tasks.filter;

import java.util.ArrayList;
import java.util.Collection;

import ru.valvonex.statistics.tasks.OfflineWatchHistoryAction;
import ru.valvonex.tools.persisttask.ITaskFilter;
import ru.valvonex.tools.persisttask.PersistTask;
import ru.valvonex.tools.persisttask.PersistTaskStorage;
import ru.valvonex.utils.ArrayUtils;
import ru.valvonex.utils.CollectionUtils;
import ru.valvonex.utils.StringUtils;

public class OfflineWatchHistoryFilter implements ITaskFilter {
    @Override
    public void filter(PersistTaskStorage storage, Collection<PersistTask> list) {
        ArrayList<PersistTask> deleteTasks = new ArrayList<>();
        ArrayList<OfflineWatchHistoryAction> concatTasks = new ArrayList<>();
        for (PersistTask task : list) {
            if (task instanceof OfflineWatchHistoryAction) {
                final OfflineWatchHistoryAction taskItem = (OfflineWatchHistoryAction) task;
                // A task with a null session or null history goes straight to deletion.
                if (taskItem.session != null && taskItem.history != null) {
                    OfflineWatchHistoryAction concatItem = CollectionUtils.find(concatTasks, it -> sameSession(taskItem, it));
                    if (concatItem == null) {
                        concatTasks.add(taskItem);
                        continue;
                    } else {
                        // Histories from later tasks are appended to the first one, so order
                        // follows the list. Example: A and B, both with session s and version 5
                        // and with histories [h1] and [h2], leave A with [h1, h2] and B deleted.
                        concatItem.history = ArrayUtils.concat(concatItem.history, taskItem.history);
                    }
                }
                deleteTasks.add(task);
            }
        }
        //Удаляем слитые и неполные OfflineWatchHistoryAction.
        for (PersistTask task : deleteTasks) {
            storage.deletePersistTask(task);
        }
        list.removeAll(deleteTasks);
        //Конкатенация правил watch_history в рамках session и appVersion
        // и сохранение общей таски вместо удаленных.
        final OfflineWatchHistoryAction[] concatItems = ArrayUtils.toArray(concatTasks, OfflineWatchHistoryAction.class);
        if (concatItems != null) {
            for (final OfflineWatchHistoryAction concatItem : concatItems) {
                // Every surviving task is saved again, including ones that absorbed nothing.
                storage.savePersistTask(concatItem);
            }
        }
    }

    /**
     * Two tasks match only when both appVersion and the session strings are equal.
     */
    private static boolean sameSession(OfflineWatchHistoryAction left, OfflineWatchHistoryAction right) {
        return left.appVersion == right.appVersion && StringUtils.equals(left.session, right.session);
    }
}
