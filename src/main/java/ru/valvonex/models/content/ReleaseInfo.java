package ru.valvonex.models.content;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; ReleaseInfoObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class ReleaseInfo extends BaseValue {

    @Value
    public String date_interval_max;

    @Value
    public String date_interval_min;

    /** Whether a release date is known. */
    public boolean isPresent() {
        return date_interval_min != null && !date_interval_min.isEmpty();
    }

    /** Start of the release interval in milliseconds, 0 when unknown. */
    public long getDateIntervalMin() {
        return ru.valvonex.utils.DateUtils.getTimestamp(ru.valvonex.utils.DateUtils.parseShortIviDate(date_interval_min));
    }
}
