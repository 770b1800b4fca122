/*
 * Read-only access to a reminder's description, title and URL strings.
 */
package ru.telvolin.mtstv.common.reminder.future_reminder;

public interface State {

    String getDescription();

    String getTitle();

    String getUrl();
}
