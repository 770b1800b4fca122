/*
 * Wraps the view in the PlayerView type that matches its runtime class, so callers can pass either
 * kind of video view without checking which one it is.
 */
package ru.valvonex.player.model;

import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;

/** Wraps a SurfaceView or a TextureView in its PlayerView. */
public final class PlayerViewFactory {

    private PlayerViewFactory() {
    }

    public static PlayerView getPlayerView(final View view) {
        if (view instanceof SurfaceView) {
            return new PlayerSurfaceView((SurfaceView) view);
        }
        if (view instanceof TextureView) {
            return new PlayerTextureView((TextureView) view);
        }
        // Any other view ends here, including null, because instanceof is false for null.
        throw new IllegalArgumentException("player view must be a SurfaceView or a TextureView: " + view);
    }
}
