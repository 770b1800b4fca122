package ru.valvonex.sdk.player;

import android.content.Context;

import ru.valvonex.player.adapter.RemotePlayerAdapterProvider;
import ru.valvonex.player.cache.VideoCacheProvider;
import ru.valvonex.player.cast.RemoteDeviceController;
import ru.valvonex.player.session.OnAdvErrorListener;

/**
 * The online SDK flow with ads: the same as IviPlayerPlaybackFlowController, but ad blocks are
 * played and their errors reach the listener. IMA stays off (no IMA controller).
 */
class AdvIviPlaybackFlowController extends IviPlayerPlaybackFlowController {

    public AdvIviPlaybackFlowController(boolean isCanShowPlayerNotification,
                                        String session, Context context,
                                        RemotePlayerAdapterProvider remotePlayerAdapterProvider,
                                        RemoteDeviceController castController, int sdkVersionCode,
                                        VideoCacheProvider cacheProvider) {
        super(isCanShowPlayerNotification, session, context, remotePlayerAdapterProvider, castController,
                sdkVersionCode, cacheProvider);
    }

    @Override
    public boolean isNeedToShowAdvs() {
        return true;
    }

    @Override
    public void setOnAdvErrorListener(OnAdvErrorListener listener) {
        mOnAdvErrorListener = listener;
    }
}
