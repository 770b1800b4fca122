/*
 * A user report: sender name, email and uid, subject and body, app log and version, and flags for
 * cancelling, waiting for approval and writing to the database.
 */
package ru.valvonex.models.report;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; BaseReportObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class BaseReport extends BaseValue {

    @Value
    public String appLog;

    @Value
    public int appVersion;

    @Value
    public String body;

    @Value
    public String email;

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
}
