package ru.telvolin.mtstv.common.menu_screens.reminders;

import android.widget.Button;

import ru.telvolin.mtstv.huawei.api.data.entity.reminder.QueryReminderResult;

/**
 * What the reminders list reports to the screen showing it.
 */
public interface OnReminderActionListener {

    /** The row button showing reminder got focus. */
    void onReminderFocused(QueryReminderResult.Content reminder, Button button);

    /** The reminder row at adapter position pos was clicked. */
    void onReminderClicked(int pos);

    /** The reminder at adapter position pos is to be deleted. */
    void onDeleteClicked(int pos);
}
