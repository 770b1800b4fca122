package ru.telvolin.mtstv.common.menu_screens.reminders;

/**
 * Has no members, so implementing it adds no obligations.
 */
public interface OnReminderActionListener {
}
