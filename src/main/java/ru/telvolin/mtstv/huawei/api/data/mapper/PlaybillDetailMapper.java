/*
 * Converts programme data between the platform's lite playbill, the UI details model and the EPG
 * bottom program model; the last two convert into each other.
 */
package ru.telvolin.mtstv.huawei.api.data.mapper;

import ru.elsavo.common_api.entity.channel.EpgBottomProgramForUI;
import ru.elsavo.common_api.entity.channel.PlaybillDetailsForUI;
import ru.telvolin.mtstv.huawei.api.data.entity.channels.PlaybillLite;

public interface PlaybillDetailMapper {

    PlaybillDetailsForUI detailsFromPlaybillLite(PlaybillLite livePlaybillLite);

    EpgBottomProgramForUI toEpgBottomProgram(PlaybillDetailsForUI playbillBottomProgram);

    PlaybillDetailsForUI toPlaybillDetails(EpgBottomProgramForUI epgBottomProgram);
}
