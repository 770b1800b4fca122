/*
 * Read-only view of a subscriber: its id, its custom fields as named parameters, and its first
 * login time as a string.
 */
package ru.telvolin.mtstv.huawei.api.data.entity.subscriptions;

import java.util.List;

import ru.telvolin.mtstv.huawei.api.domain.model.NamedParameter;

public interface Subscriber {

    java.lang.String getSubscriberId();

    List<NamedParameter> getCustomFields();

    java.lang.String getFirstLoginTime();
}
