/*
 * Plain holder of a parent's UI type, id and title, each marked @Value; the no-argument
 * constructor leaves all three null.
 */
package ru.valvonex.models;

import ru.valvonex.processor.Value;

public final class RocketParent {

    @Value
    public String uiType;
    @Value
    public String uiId;
    @Value
    public String uiTitle;

    public RocketParent(String uiType, String uiId, String uiTitle) {
        this.uiType = uiType;
        this.uiId = uiId;
        this.uiTitle = uiTitle;
    }

    public RocketParent() {
    }
}
