package ru.valvonex.models.report;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; DatabaseReportObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class DatabaseReport extends BaseValue {

    @Value
    public String appLog;

    @Value
    public int appVersion;

    @Value
    public String body;

    @Value
    public String email;

    @Value
    public int id;

    @Value
    public boolean isCancelled;

    @Value
    public String name;

    @Value
    public String subject;

    @Value
    public String uid;

    @Value
    public boolean waitForApprove;

    @Value
    public boolean writeToDatabase;

    public DatabaseReport() {
    }

    /** A stored report, read from the current row of the report table. */
    public DatabaseReport(android.database.Cursor cursor) {
        id = cursor.getInt(cursor.getColumnIndexOrThrow("id"));
        appVersion = cursor.getInt(cursor.getColumnIndexOrThrow("app_version"));
        name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
        email = cursor.getString(cursor.getColumnIndexOrThrow("email"));
        subject = cursor.getString(cursor.getColumnIndexOrThrow("subject"));
        body = cursor.getString(cursor.getColumnIndexOrThrow("body"));
        uid = cursor.getString(cursor.getColumnIndexOrThrow("uid"));
    }

    /** The report's columns of the report table (the id is assigned by the database). */
    public static android.content.ContentValues getContentValues(BaseReport report) {
        final android.content.ContentValues values = new android.content.ContentValues();
        values.put("app_version", report.appVersion);
        values.put("name", report.name);
        values.put("email", report.email);
        values.put("subject", report.subject);
        values.put("body", report.body);
        values.put("uid", report.uid);
        return values;
    }
}
