/*
 * Runnable that captures a MediaAdapterController$9 instance, a PlaybackListener, a
 * MediaPlayerProxy and two ints, then on run forwards all five to one of two static methods of
 * MediaAdapterController$9 chosen by classId. All captured values are final fields set at
 * construction, so the call sees them as they were when the Runnable was built.
 */
package ru.valvonex.player.adapter;

public final class MediaAdapterController$9$$ExternalSyntheticLambda1 implements Runnable {
    public final int classId;
    public final MediaAdapterController$9 owner;
    public final PlaybackListener listener;
    public final MediaPlayerProxy proxy;
    public final int value;
    public final int extra;

    /**
     * The constructor takes classId as its last argument but assigns it first; callers must pass
     * it in that last position.
     */
    public MediaAdapterController$9$$ExternalSyntheticLambda1(MediaAdapterController$9 mediaAdapterController, PlaybackListener playbackListener, MediaPlayerProxy mediaPlayerProxy, int value, int extra, int classId) {
        this.classId = classId;
        this.owner = mediaAdapterController;
        this.listener = playbackListener;
        this.proxy = mediaPlayerProxy;
        this.value = value;
        this.extra = extra;
    }

    @Override
    public final void run() {
        // classId 0 selects $r8$lambda$8J9j7ZCkQduos8Ue6k_StFj6Mpw; every other value selects
        // $r8$lambda$U7_J0eXo64u6WKFoqdWUUABv_cU.
        switch (this.classId) {
            case 0:
                MediaAdapterController$9.$r8$lambda$8J9j7ZCkQduos8Ue6k_StFj6Mpw(this.owner, this.listener, this.proxy, this.value, this.extra);
                return;
            default:
                MediaAdapterController$9.$r8$lambda$U7_J0eXo64u6WKFoqdWUUABv_cU(this.owner, this.listener, this.proxy, this.value, this.extra);
                return;
        }
    }
}
