/*
 * Declares read access to the selected program, channel and category, plus a three-argument
 * Function3 returned by getGoToChannelSubscribeCallBack.
 */
package ru.telvolin.mtstv.common.media.tv.controls.detailsView;

import kotlin.jvm.functions.Function3;

import ru.telvolin.epg_domain.model.PlayBillCategory;
import ru.elsavo.common_api.entity.channel.ChannelForUi;
import ru.elsavo.common_api.entity.channel.PlaybillDetailsForUI;

public interface EpgDetailsContract {
    PlaybillDetailsForUI getSelectedProgram();

    ChannelForUi getSelectedChannel();

    PlayBillCategory getSelectedCategory();

    Function3 getGoToChannelSubscribeCallBack();
}
