/*
 * Binds the book details layout to a holder of six typed views under a ConstraintLayout root.
 * inflate creates the layout from its resource and passes it to bind, which looks up nine child
 * ids in order and casts each result to its expected type. The two guidelines and the QR
 * background must exist for bind to succeed, but the holder keeps only the author, close,
 * description, image, QR code and title views. The first missing id aborts the bind with a
 * NullPointerException that names it.
 */
package ru.telvolin.mtstv.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import atv.version.mts.R;

import ru.telvolin.mtstv.UtilKt;
import ru.telvolin.mtstv.core.view_utils.views.NotCrashableImageView;

public final class FragmentBookDetailsBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final TextView authorText;
    @NonNull
    public final ImageView closeImage;
    @NonNull
    public final TextView descriptionText;
    @NonNull
    public final NotCrashableImageView imageView;
    @NonNull
    public final ImageView qrCodeImage;
    @NonNull
    public final TextView titleText;

    public FragmentBookDetailsBinding(@NonNull ConstraintLayout rootView,
                                      @NonNull TextView authorText, @NonNull ImageView closeImage,
                                      @NonNull TextView descriptionText,
                                      @NonNull NotCrashableImageView imageView,
                                      @NonNull ImageView qrCodeImage, @NonNull TextView titleText) {
        this.rootView = rootView;
        this.authorText = authorText;
        this.closeImage = closeImage;
        this.descriptionText = descriptionText;
        this.imageView = imageView;
        this.qrCodeImage = qrCodeImage;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentBookDetailsBinding bind(@NonNull View rootView) {
        int id;
        // The checks run in the order below. If both authorText and titleText were missing, only
        // authorText would be reported, because the block exits at the first failure.
        missingId: {
            id = R.id.authorText;
            TextView authorText = (TextView) UtilKt.findChildViewById(rootView, id);
            if (authorText == null) {
                break missingId;
            }

            id = R.id.closeImage;
            ImageView closeImage = (ImageView) UtilKt.findChildViewById(rootView, id);
            if (closeImage == null) {
                break missingId;
            }

            id = R.id.descriptionText;
            TextView descriptionText = (TextView) UtilKt.findChildViewById(rootView, id);
            if (descriptionText == null) {
                break missingId;
            }

            id = R.id.guideLineEnd;
            // The result is cast to Guideline, so a view with this id but of another type fails
            // with ClassCastException rather than the missing-id error.
            Guideline guideLineEnd = (Guideline) UtilKt.findChildViewById(rootView, id);
            if (guideLineEnd == null) {
                break missingId;
            }

            id = R.id.guideLineStart;
            Guideline guideLineStart = (Guideline) UtilKt.findChildViewById(rootView, id);
            if (guideLineStart == null) {
                break missingId;
            }

            id = R.id.imageView;
            NotCrashableImageView imageView = (NotCrashableImageView) UtilKt.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.qrBackground;
            LinearLayout qrBackground = (LinearLayout) UtilKt.findChildViewById(rootView, id);
            if (qrBackground == null) {
                break missingId;
            }

            id = R.id.qrCodeImage;
            ImageView qrCodeImage = (ImageView) UtilKt.findChildViewById(rootView, id);
            if (qrCodeImage == null) {
                break missingId;
            }

            id = R.id.titleText;
            TextView titleText = (TextView) UtilKt.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // The root is cast only here, after every id has been found. A root of another type
            // therefore fails with ClassCastException, not with the missing-id message.
            return new FragmentBookDetailsBinding((ConstraintLayout) rootView, authorText,
                    closeImage, descriptionText, imageView, qrCodeImage, titleText);
        }
        // id still holds the value that broke the block. getResourceName turns it into the
        // package:type/entry form used in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static FragmentBookDetailsBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent,
                                                     boolean attachToParent) {
        // When parent is given, it only supplies layout params during inflation. It must be
        // non-null when attachToParent is true, or addView fails.
        View root = inflater.inflate(R.layout.fragment_book_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
