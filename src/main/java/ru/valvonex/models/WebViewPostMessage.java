package ru.valvonex.models;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; WebViewPostMessageObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class WebViewPostMessage extends BaseValue {

    @Value
    public WebViewControl control;
}
