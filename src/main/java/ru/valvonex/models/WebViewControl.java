package ru.valvonex.models;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; WebViewControlObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class WebViewControl extends BaseValue {

    @Value
    public Action action;

    @Value(jsonKey = "action_params")
    public ActionParams actionParams;
}
