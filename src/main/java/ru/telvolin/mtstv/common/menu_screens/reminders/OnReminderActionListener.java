package ru.telvolin.mtstv.common.menu_screens.reminders;

/**
 * What the reminders list reports to the screen showing it.
 */
public interface OnReminderActionListener {

    /** The reminder row at adapter position pos was clicked. */
    void onReminderClicked(int pos);

    /** The reminder at adapter position pos is to be deleted. */
    void onDeleteClicked(int pos);
}
