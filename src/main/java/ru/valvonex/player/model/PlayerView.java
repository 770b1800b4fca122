package ru.valvonex.player.model;

import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;

import ru.valvonex.player.adapter.VideoGravity;

/** The view video is drawn into: a SurfaceView or a TextureView, with its surface. */
public interface PlayerView {

    /** Told of the life of the drawing surface. */
    interface PlayerViewListener {
        void surfaceCreated();

        void surfaceChanged(int width, int height);

        void surfaceDestroyed();
    }

    /** The SurfaceView's holder, or null for a TextureView. */
    SurfaceHolder getHolder();

    View getInnerView();

    ViewGroup getParent();

    Surface getSurface();

    void setVideoGravity(VideoGravity gravity);

    VideoGravity getVideoGravity();

    boolean isSurfaceView();

    void addCallBack(PlayerViewListener playerViewListener);

    void removeCallback();
}
