/*
 * Contract that turns a domain MgwLink into a deep-link string.
 */
package ru.telvolin.mtstv.huawei.api.mgw.domain.mapper;

import ru.telvolin.mtstv.huawei.api.mgw.domain.model.MgwLink;

public interface MgwDeeplinkMapper {

    String mapMgwLinkToDeepLink(MgwLink mgwLink);
}
