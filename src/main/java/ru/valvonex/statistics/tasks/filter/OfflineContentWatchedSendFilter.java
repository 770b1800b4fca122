/*
 * Task filter that keeps, for each watch id, only the offline content.watched task with the most
 * watched seconds. It deletes the rest from both storage and the given list. Tasks of other types
 * pass through untouched.
 */
package ru.valvonex.statistics.tasks.filter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import ru.valvonex.logging.L;
import ru.valvonex.statistics.tasks.OfflineContentWatchedSendAction;
import ru.valvonex.tools.persisttask.ITaskFilter;
import ru.valvonex.tools.persisttask.PersistTask;
import ru.valvonex.tools.persisttask.PersistTaskStorage;
import ru.valvonex.utils.Assert;

public class OfflineContentWatchedSendFilter implements ITaskFilter {
    @Override
    public void filter(PersistTaskStorage storage, Collection<PersistTask> list) {
        // tasks holds the current winner for each watchid, and copyTasks collects the losers and
        // broken tasks to delete. A null watchid is a valid HashMap key, so tasks with a null
        // watchid compete with each other.
        HashMap<String, OfflineContentWatchedSendAction> tasks = new HashMap<>();
        ArrayList<OfflineContentWatchedSendAction> copyTasks = new ArrayList<>();
        for (PersistTask task : list) {
            if (task instanceof OfflineContentWatchedSendAction) {
                OfflineContentWatchedSendAction taskItem = (OfflineContentWatchedSendAction) task;
                try {
                    Assert.assertNotNull(taskItem.mStatisticsBlock);
                    String watchId = taskItem.mStatisticsBlock.RpcContext.watchid;
                    if (tasks.containsKey(watchId)) {
                        final OfflineContentWatchedSendAction previous = tasks.get(watchId);
                        final JSONObject object1 = new JSONObject(taskItem.mStatisticsBlock.JsonContext);
                        final JSONObject object2 = new JSONObject(previous.mStatisticsBlock.JsonContext);
                        final int seconds1 = object1.getInt("seconds");
                        final int seconds2 = object2.getInt("seconds");
                        // A tie keeps the task seen first. Example: watchid A with seconds 30,
                        // then A with 50, deletes the 30 task and keeps the 50 one.
                        if (seconds1 <= seconds2) {
                            copyTasks.add(taskItem);
                        } else {
                            copyTasks.add(previous);
                            tasks.put(watchId, taskItem);
                        }
                    } else {
                        tasks.put(watchId, taskItem);
                    }
                } catch (JSONException | NullPointerException e) {
                    L.e(e);
                    copyTasks.add(taskItem);
                }
            }
        }
        for (PersistTask task : copyTasks) {
            storage.deletePersistTask(task);
        }
        list.removeAll(copyTasks);
    }
}
