package ru.valvonex.tools.persisttask;

/** A task kept in the database until it has run successfully (statistics to send and the like). */
public interface PersistTask {

    /** Runs the task; true when it is done and can be deleted. */
    boolean execute();

    void onAddedToDatabase();

    /** Identifies the task among the stored ones. */
    String getKey();
}
