/*
 * View binding for the item_queue layout. bind looks up seven children, keeps all of them, and
 * pairs them with the root ConstraintLayout. inflate creates a detached root, optionally attaches
 * it, then calls bind. The title and subtitle ids must resolve to ScrollingTextView, a project
 * view class, not a plain TextView.
 */
package ru.telvolin.feature_mts_music_impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import atv.version.mts.R;

import ru.telvolin.mtstv.UtilKt;
import ru.telvolin.mtstv.core.view_utils.views.ScrollingTextView;

public final class ItemQueueBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView equalizerIcon;

    @NonNull
    public final ImageView favoriteIcon;

    @NonNull
    public final ImageView playingIconDim;

    @NonNull
    public final ImageView playingItemFrame;

    @NonNull
    public final ImageView queueItemImage;

    @NonNull
    public final ScrollingTextView queueItemSubtitle;

    @NonNull
    public final ScrollingTextView queueItemTitle;

    public ItemQueueBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView equalizerIcon, @NonNull ImageView favoriteIcon, @NonNull ImageView playingIconDim, @NonNull ImageView playingItemFrame, @NonNull ImageView queueItemImage, @NonNull ScrollingTextView queueItemSubtitle, @NonNull ScrollingTextView queueItemTitle) {
        this.rootView = rootView;
        this.equalizerIcon = equalizerIcon;
        this.favoriteIcon = favoriteIcon;
        this.playingIconDim = playingIconDim;
        this.playingItemFrame = playingItemFrame;
        this.queueItemImage = queueItemImage;
        this.queueItemSubtitle = queueItemSubtitle;
        this.queueItemTitle = queueItemTitle;
    }

    @NonNull
    public static ItemQueueBinding bind(@NonNull View view) {
        // id is updated before every lookup, so the exception names the first id that came back
        // null. For example, equalizerIcon found but favoriteIcon absent leaves id at
        // favoriteIcon.
        int id = R.id.equalizerIcon;
        ImageView equalizerIcon = (ImageView) UtilKt.findChildViewById(view, R.id.equalizerIcon);
        if (equalizerIcon != null) {
            id = R.id.favoriteIcon;
            ImageView favoriteIcon = (ImageView) UtilKt.findChildViewById(view, R.id.favoriteIcon);
            if (favoriteIcon != null) {
                id = R.id.playingIconDim;
                ImageView playingIconDim = (ImageView) UtilKt.findChildViewById(view, R.id.playingIconDim);
                if (playingIconDim != null) {
                    id = R.id.playingItemFrame;
                    ImageView playingItemFrame = (ImageView) UtilKt.findChildViewById(view, R.id.playingItemFrame);
                    if (playingItemFrame != null) {
                        id = R.id.queueItemImage;
                        ImageView queueItemImage = (ImageView) UtilKt.findChildViewById(view, R.id.queueItemImage);
                        if (queueItemImage != null) {
                            id = R.id.queueItemSubtitle;
                            // The cast to ScrollingTextView means a plain TextView under this id
                            // throws ClassCastException, not the missing-view message.
                            ScrollingTextView queueItemSubtitle = (ScrollingTextView) UtilKt.findChildViewById(view, R.id.queueItemSubtitle);
                            if (queueItemSubtitle != null) {
                                id = R.id.queueItemTitle;
                                ScrollingTextView queueItemTitle = (ScrollingTextView) UtilKt.findChildViewById(view, R.id.queueItemTitle);
                                if (queueItemTitle != null) {
                                    // Reached only when all seven lookups are non-null. The view
                                    // itself is cast to ConstraintLayout, so a root of any other
                                    // class throws ClassCastException here.
                                    return new ItemQueueBinding((ConstraintLayout) view, equalizerIcon, favoriteIcon, playingIconDim, playingItemFrame, queueItemImage, queueItemSubtitle, queueItemTitle);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Thrown after the first failed lookup. getResourceName expands the stored id to its full
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ItemQueueBinding inflate(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is false, so the inflated item root comes back rather than viewGroup.
        // viewGroup, when given, only supplies layout params.
        View root = layoutInflater.inflate(R.layout.item_queue, viewGroup, false);
        if (attachToParent) {
            // Attached only after inflation, so attachToParent true with a null viewGroup throws
            // NullPointerException from addView.
            viewGroup.addView(root);
        }
        return bind(root);
    }
}
