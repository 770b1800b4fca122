/*
 * Contract that turns a LinkResponse from the server into the domain MgwLink that shelf items hold
 * as their link.
 */
package ru.telvolin.mtstv.huawei.api.mgw.data;

import ru.telvolin.mtstv.huawei.api.mgw.data.entity.LinkResponse;
import ru.telvolin.mtstv.huawei.api.mgw.domain.model.MgwLink;

public interface MgwLinkMapper {

    MgwLink mapMgwLink(LinkResponse response);
}
