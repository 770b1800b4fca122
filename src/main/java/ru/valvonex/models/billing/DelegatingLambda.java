/*
 * Adapts one int argument to several callback interfaces, so one small object can be handed to
 * listener sets, consumers and element checkers. The int classId picks which target invoke and
 * accept forward to, and the int value is passed as the first argument to every target. Both
 * fields are set once in the constructor and never change.
 */
package ru.valvonex.models.billing;

import androidx.media3.common.Player;
import androidx.media3.common.util.Consumer;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.ExoPlayerImpl;

import com.google.android.exoplayer2.drm.DrmSessionEventListener;

import java.util.List;

import ru.valvonex.models.content.DescriptorLocalization;
import ru.valvonex.models.content.Subtitle;
import ru.valvonex.models.content.Video;
import ru.valvonex.models.content.VideoDescriptor;
import ru.valvonex.player.flow.BasePlaybackFlowController;
import ru.valvonex.player.model.EpisodesHolderImpl;
import ru.valvonex.player.model.HolderSettingsProvider;
import ru.valvonex.player.settings.ContentSettingsController;
import ru.valvonex.utils.Checker;

public final class DelegatingLambda implements ListenerSet.Event, Consumer, com.google.android.exoplayer2.util.ListenerSet.Event, com.google.android.exoplayer2.util.Consumer, Checker {
    public final /* synthetic */ int classId;
    public final /* synthetic */ int value;

    /**
     * Arguments come in the order value, classId, which is the reverse of the field declarations;
     * for example new DelegatingLambda(3, 1) stores value 3 and classId 1.
     */
    public /* synthetic */ DelegatingLambda(int value, int classId) {
        this.classId = classId;
        this.value = value;
    }

    /**
     * Reports a DRM session acquisition to the given dispatcher with value as the argument, and
     * ignores classId.
     */
    @Override // androidx.media3.common.util.Consumer,
    // com.google.android.exoplayer2.util.Consumer
    public final void accept_2(Object obj) {
        ((DrmSessionEventListener.EventDispatcher) obj).drmSessionAcquired(this.value);
    }

    @Override
    public final void invoke(Object obj) {
        // Only classId 1 goes to the media3 listener, and every other id goes to the
        // com.google.android.exoplayer2 listener. The object passed must therefore match the id,
        // or the cast throws ClassCastException.
        switch (this.classId) {
            case 1:
                int ignored = ExoPlayerImpl.$r8$clinit;
                ((Player.Listener) obj).onRepeatModeChanged(this.value);
                return;
            default:
                int ignoredLegacy = com.google.android.exoplayer2.ExoPlayerImpl.$r8$clinit;
                ((com.google.android.exoplayer2.Player.Listener) obj).onRepeatModeChanged(this.value);
                return;
        }
    }

    @Override
    public final boolean accept(Object obj) {
        // Ids 12 to 18 each pick a static helper and cast the element to that helper's type, and
        // any other id falls through to the ContentSettingsController helper, which expects a
        // DescriptorLocalization. For example, classId 17 with value 5 calls the
        // EpisodesHolderImpl helper with 5 and the element cast to Video.
        switch (this.classId) {
            case 12:
                return DescriptorLocalization.$r8$lambda$gJKOXrCAzRprP2ppL_AJVDIsluU(this.value, (Subtitle) obj);
            case 13:
                return VideoDescriptor.$r8$lambda$oJStup9_oHGgb5_bqOaWvKTBG_g(this.value, (DescriptorLocalization) obj);
            case 14:
                return BasePlaybackFlowController.$r8$lambda$abq0qpVqVnkW5D_DH0cRQeQnnVE(this.value, (DescriptorLocalization) obj);
            case 15:
                return BasePlaybackFlowController.$r8$lambda$H_BhenD4KrSRIFhkh76SdnFm_10(this.value, (Subtitle) obj);
            case 16:
                return EpisodesHolderImpl.$r8$lambda$_KG3PNnwU3I_br094cNtAQMe7Wk(this.value, (List) obj);
            case 17:
                return EpisodesHolderImpl.$r8$lambda$3kYYT80LqrRK_B_4W1COzcwm0a4(this.value, (Video) obj);
            case 18:
                return HolderSettingsProvider.$r8$lambda$IYrhMcf0Jl58XQFRggMvidmM_eQ(this.value, (DescriptorLocalization) obj);
            default:
                return ContentSettingsController.$r8$lambda$_xMMXlOjD8I8O0yD_7EgW_vkFl8(this.value, (DescriptorLocalization) obj);
        }
    }
}
