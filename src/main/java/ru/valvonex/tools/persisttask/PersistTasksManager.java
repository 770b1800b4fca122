/*
 * Runs persistable tasks on a shared worker pool and records each outcome in a pluggable storage.
 * Saves, deletes and loads go through one background handler thread. setStorage must be called
 * first; until then tasks still run, but nothing is saved or loaded. loadStoredTasks reads all
 * tasks on that thread, lets filters prune them, marks each key as loaded and resubmits it. When a
 * task ends, whether its key was marked decides if its record is deleted or written.
 */
package ru.valvonex.tools.persisttask;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.concurrent.Executor;

import ru.valvonex.tools.NamedThreadFactory;
import ru.valvonex.utils.CollectionUtils;
import ru.valvonex.utils.ThreadUtils;

/**
 * This pack of classes allows to serialize and execute long-running tasks
 *
 */
public final class PersistTasksManager {
    private static final int MSG_DELETE_TASK = 1;
    private static final int MSG_SAVE_TASK = 2;
    private static final int MSG_LOAD_ALL_TASKS = 3 ;
    /**
     * Tasks run here in parallel with each other and with the storage thread.
     */
    private static final Executor THREAD_POOL = ThreadUtils.getSlowUnboundWorkerPool();

    /**
     * Null until setStorage; executeTask and loadStoredTasks skip storage work while it is null.
     */
    private Handler mStorageHandler;
    private PersistTaskStorage mStorage;
    /**
     * Keys of tasks read back from storage that have not yet finished. The set is synchronized
     * because pool threads remove keys while the storage thread adds them.
     */
    private final Collection<String> mTasksFromStorage = Collections.synchronizedSet(new HashSet<>());

    public static class InstanceHolder {
        public static final PersistTasksManager INSTANCE = new PersistTasksManager();

        private InstanceHolder() {
        }
    }

    private PersistTasksManager() {
        //nothing
    }

    public static PersistTasksManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * A throwing task counts as failed, and the exception is only printed. A loaded task that
     * succeeds is deleted from storage. A loaded task that fails keeps its record. A task that was
     * never loaded is written once it ends, whatever its outcome.
     */
    private void executeTask(PersistTask persistTask) {
        boolean isSuccess = false;
        try {
            isSuccess = persistTask.execute();
        } catch (Throwable th) {
            th.printStackTrace();
        } finally {
            if (mStorage != null && mStorageHandler != null) {
                // remove both tests and clears the mark, so each loaded run decides only one
                // outcome.
                boolean existsInTasksList = mTasksFromStorage.remove(persistTask.getKey());
                if (isSuccess && existsInTasksList) {
                    mStorageHandler.sendMessage(mStorageHandler.obtainMessage(MSG_DELETE_TASK, persistTask));
                } else if (!existsInTasksList) {
                    mStorageHandler.sendMessage(
                            mStorageHandler.obtainMessage(MSG_SAVE_TASK, persistTask));
                }
            }
        }
    }

    private boolean handleStorageMessage(Message msg) {
        PersistTask persistTask;
        switch (msg.what) {
            case MSG_SAVE_TASK:
                persistTask = (PersistTask)msg.obj;
                mStorage.savePersistTask(persistTask);
                persistTask.onAddedToDatabase();
                break;
            case MSG_DELETE_TASK:
                persistTask = (PersistTask)msg.obj;
                mStorage.deletePersistTask(persistTask);
                break;
            case MSG_LOAD_ALL_TASKS:
                final Collection<PersistTask> persistTasks = mStorage.loadPersistTasks();
                // Filters get the storage and the live collection and may drop entries before any
                // of them runs.
                if (persistTasks != null && msg.obj != null) {
                    final ITaskFilter[] filters = (ITaskFilter[])msg.obj;
                    for (ITaskFilter filter : filters) {
                        filter.filter(mStorage, persistTasks);
                    }
                }

                if (!CollectionUtils.isEmpty(persistTasks)) {
                    for (PersistTask p : persistTasks) {
                        // The key is marked before submission so that executeTask can tell a
                        // reloaded task from a new one.
                        mTasksFromStorage.add(p.getKey());
                        execute(p);
                    }
                }
                break;
        }

        // Returning false lets the Handler fall through to its own handleMessage, which this plain
        // Handler leaves empty.
        return false;
    }

    public void execute(final PersistTask persistTask) {
        THREAD_POOL.execute(() -> executeTask(persistTask));
    }

    public Collection<PersistTask> getStoredTasksOfType(String taskType) {
        // Runs on the caller's thread rather than the storage thread, and needs setStorage to have
        // been called.
        return mStorage.getPersistTasksOfType(taskType);
    }

    public void loadStoredTasks(final ITaskFilter[] filters) {
        // Without storage the request is dropped; loading and filtering happen later on the
        // storage thread.
        if (mStorageHandler != null) {
            mStorageHandler.sendMessage(mStorageHandler.obtainMessage(MSG_LOAD_ALL_TASKS, filters));
        }
    }

    /**
     * Each call starts another handler thread and replaces both the storage and the handler.
     */
    public void setStorage(PersistTaskStorage storage) {
        mStorage = storage;
        final NamedThreadFactory nf = new NamedThreadFactory(PersistTasksManager.class.getName() + "_storage").slow();
        final HandlerThread storageThread = nf.newHandlerThread();
        storageThread.start();
        mStorageHandler = new Handler(storageThread.getLooper(), this::handleStorageMessage);
    }

}
