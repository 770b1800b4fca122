/*
 * Wraps an Android SurfaceView as a PlayerView, handing out its holder, surface and parent, and
 * stores a video gravity value that it does not itself apply to the view.
 */
package ru.valvonex.player.model;

import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import ru.valvonex.player.adapter.VideoGravity;

public class PlayerSurfaceView implements PlayerView {

    private final SurfaceView mSurfaceView;
    private SurfaceHolder.Callback mSurfaceCallback;
    private VideoGravity mVideoGravity;

    /**
     * Gravity starts as NO_GRAVITY until setVideoGravity changes it.
     */
    public PlayerSurfaceView(final SurfaceView surfaceView) {
        mSurfaceView = surfaceView;
        mVideoGravity = VideoGravity.NO_GRAVITY;
    }

    @Override
    public SurfaceHolder getHolder() {
        // Returns null for a null view; getSurface() dereferences this result directly, so it
        // needs a non-null SurfaceView.
        return mSurfaceView == null ? null : mSurfaceView.getHolder();
    }

    @Override
    public View getInnerView() {
        return mSurfaceView;
    }

    @Override
    public ViewGroup getParent() {
        // The cast assumes the view's parent, if there is one, is a ViewGroup; with no parent it
        // returns null.
        return (ViewGroup) mSurfaceView.getParent();
    }

    @Override
    public Surface getSurface() {
        return getHolder().getSurface();
    }

    @Override
    public void setVideoGravity(VideoGravity gravity) {
        mVideoGravity = gravity;
    }

    @Override
    public VideoGravity getVideoGravity() {
        return mVideoGravity;
    }

    @Override
    public boolean isSurfaceView() {
        return true;
    }

    @Override
    public void removeCallback() {

    }

    @Override
    public void addCallBack(PlayerViewListener playerViewListener) {

    }
}
