/*
 * Adapts a TextureView to the PlayerView contract, so the player can render into a texture-backed
 * view rather than a SurfaceView. addCallBack turns the texture listener's available and
 * size-changed events into PlayerViewListener surfaceCreated and surfaceChanged calls. The
 * destroyed event releases the Surface that getSurface builds lazily and caches. The video gravity
 * is only stored and handed back to callers.
 */
package ru.valvonex.player.model;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import ru.valvonex.player.adapter.VideoGravity;

public class PlayerTextureView implements PlayerView {

    private final TextureView mTextureView;

    private TextureView.SurfaceTextureListener mSurfaceTextureListener;

    private VideoGravity mVideoGravity;

    /**
     * Built on the first getSurface call and reused until the texture is destroyed; null means
     * none exists for the current texture.
     */
    private Surface mSurface;

    public PlayerTextureView(final TextureView textureView) {
        mTextureView = textureView;
        mVideoGravity = VideoGravity.NO_GRAVITY;
    }


    @Override
    public void addCallBack(final PlayerViewListener playerViewListener) {
        // TextureView holds a single listener, so each call replaces the previous one and only the
        // latest PlayerViewListener is notified.
        mTextureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
                playerViewListener.surfaceCreated();
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
                playerViewListener.surfaceChanged(width, height);
            }

            // Returning true lets TextureView release the SurfaceTexture; the cached Surface is
            // released here so that a new one is made for the next texture.
            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                if (mSurface != null) {
                    mSurface.release();
                    mSurface = null;
                }
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

            }
        });
    }

    @Override
    public void removeCallback() {

    }

    @Override
    public SurfaceHolder getHolder() {
        // A TextureView has no SurfaceHolder, so null comes back; isSurfaceView returning false
        // marks this kind of view.
        return null;
    }

    @Override
    public boolean isSurfaceView() {
        return false;
    }

    @Override
    public View getInnerView() {
        return mTextureView;
    }

    @Override
    public ViewGroup getParent() {
        // Null while the view is detached; the cast assumes any parent is a ViewGroup.
        return (ViewGroup) mTextureView.getParent();
    }

    @Override
    public Surface getSurface() {
        if (mSurface != null) {
            return mSurface;
        }
        // Wraps the SurfaceTexture the view has right now, so the first call belongs after
        // surfaceCreated, before which the view has no texture.
        mSurface = new Surface(mTextureView.getSurfaceTexture());
        return mSurface;
    }

    @Override
    public VideoGravity getVideoGravity() {
        return mVideoGravity;
    }

    @Override
    public void setVideoGravity(final VideoGravity videoGravity) {
        mVideoGravity = videoGravity;
    }
}
