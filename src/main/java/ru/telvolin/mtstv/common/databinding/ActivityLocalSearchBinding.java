/*
 * Holds typed references to the views of the local search screen so callers don't repeat lookups.
 * inflate creates the layout without attaching it, optionally adds it to the parent, then hands it
 * to bind. bind looks up every required child by id in a fixed order and builds the binding only
 * when all are found. The id variable tracks the lookup in progress, so a failed lookup leaves the
 * labelled block and the thrown error names that exact view. All fields are final and set only in
 * the constructor, so a binding never changes after creation.
 */
package ru.telvolin.mtstv.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import atv.version.mts.R;

import ru.telvolin.mtstv.UtilKt;

public final class ActivityLocalSearchBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final TextView searchDescription;

    public final LinearLayout searchInputMethodPanel;

    public final ImageView searchKeyboardBtn;

    public final TextView searchMsg;

    public final ConstraintLayout searchNavPanel;

    public final EditText searchQueryEdit;

    public final RecyclerView searchSuggestionsList;

    public final View searchVoiceAnimationFrame;

    public final ImageView searchVoiceBtn;

    public final FrameLayout searchVoiceButtonLayout;

    public final ProgressBar searchingProgressbar;

    /**
     * Stores each view as given, without checks. Calling bind is the path that guarantees no
     * argument is null.
     */
    public ActivityLocalSearchBinding(ConstraintLayout rootView, TextView searchDescription,
            LinearLayout searchInputMethodPanel, ImageView searchKeyboardBtn, TextView searchMsg,
            ConstraintLayout searchNavPanel, EditText searchQueryEdit,
            RecyclerView searchSuggestionsList, View searchVoiceAnimationFrame,
            ImageView searchVoiceBtn, FrameLayout searchVoiceButtonLayout,
            ProgressBar searchingProgressbar) {
        this.rootView = rootView;
        this.searchDescription = searchDescription;
        this.searchInputMethodPanel = searchInputMethodPanel;
        this.searchKeyboardBtn = searchKeyboardBtn;
        this.searchMsg = searchMsg;
        this.searchNavPanel = searchNavPanel;
        this.searchQueryEdit = searchQueryEdit;
        this.searchSuggestionsList = searchSuggestionsList;
        this.searchVoiceAnimationFrame = searchVoiceAnimationFrame;
        this.searchVoiceBtn = searchVoiceBtn;
        this.searchVoiceButtonLayout = searchVoiceButtonLayout;
        this.searchingProgressbar = searchingProgressbar;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    /**
     * parent must be non-null when attachToParent is true, because addView is then called on it.
     */
    @NonNull
    public static ActivityLocalSearchBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Passing the parent with attach set to false lets the inflater build layout params from
        // the parent without adding the view. The add happens separately, just below, only on
        // request.
        View root = inflater.inflate(R.layout.activity_local_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Expects the root of activity_local_search, which is cast to ConstraintLayout below. It
     * either returns a complete binding or throws, and never returns null.
     */
    @NonNull
    public static ActivityLocalSearchBinding bind(@NonNull View rootView) {
        // Updated before each lookup so that, after a break, it still holds the id of the view
        // that could not be found.
        int id;
        // Any failed lookup breaks out of this block and skips the return. Control reaches the
        // throw after the block only in that case, with id naming the failed view.
        missingId:
        {
            // The container and the four overscan guidelines are only checked for presence. If any
            // is absent, bind throws with its resource name like any other required view.
            id = R.id.detailsFragmentContainer;
            FrameLayout detailsFragmentContainer = (FrameLayout) UtilKt.findChildViewById(rootView, id);
            if (detailsFragmentContainer == null) {
                break missingId;
            }
            id = R.id.overscanGuidelineBottom;
            Guideline overscanGuidelineBottom = (Guideline) UtilKt.findChildViewById(rootView, id);
            if (overscanGuidelineBottom == null) {
                break missingId;
            }
            id = R.id.overscanGuidelineEnd;
            Guideline overscanGuidelineEnd = (Guideline) UtilKt.findChildViewById(rootView, id);
            if (overscanGuidelineEnd == null) {
                break missingId;
            }
            id = R.id.overscanGuidelineStart;
            Guideline overscanGuidelineStart = (Guideline) UtilKt.findChildViewById(rootView, id);
            if (overscanGuidelineStart == null) {
                break missingId;
            }
            id = R.id.overscanGuidelineTop;
            Guideline overscanGuidelineTop = (Guideline) UtilKt.findChildViewById(rootView, id);
            if (overscanGuidelineTop == null) {
                break missingId;
            }
            id = R.id.searchDescription;
            TextView searchDescription = (TextView) UtilKt.findChildViewById(rootView, id);
            if (searchDescription == null) {
                break missingId;
            }
            id = R.id.searchInputMethodPanel;
            LinearLayout searchInputMethodPanel = (LinearLayout) UtilKt.findChildViewById(rootView, id);
            if (searchInputMethodPanel == null) {
                break missingId;
            }
            id = R.id.searchKeyboardBtn;
            ImageView searchKeyboardBtn = (ImageView) UtilKt.findChildViewById(rootView, id);
            if (searchKeyboardBtn == null) {
                break missingId;
            }
            id = R.id.searchMsg;
            TextView searchMsg = (TextView) UtilKt.findChildViewById(rootView, id);
            if (searchMsg == null) {
                break missingId;
            }
            id = R.id.searchNavPanel;
            ConstraintLayout searchNavPanel = (ConstraintLayout) UtilKt.findChildViewById(rootView, id);
            if (searchNavPanel == null) {
                break missingId;
            }
            id = R.id.searchQueryEdit;
            EditText searchQueryEdit = (EditText) UtilKt.findChildViewById(rootView, id);
            if (searchQueryEdit == null) {
                break missingId;
            }
            id = R.id.searchSuggestionsList;
            RecyclerView searchSuggestionsList = (RecyclerView) UtilKt.findChildViewById(rootView, id);
            if (searchSuggestionsList == null) {
                break missingId;
            }
            id = R.id.searchVoiceAnimationFrame;
            // Fetched as a plain View with no cast, so a view of any type carrying this id is
            // accepted.
            View searchVoiceAnimationFrame = UtilKt.findChildViewById(rootView, id);
            if (searchVoiceAnimationFrame == null) {
                break missingId;
            }
            id = R.id.searchVoiceBtn;
            ImageView searchVoiceBtn = (ImageView) UtilKt.findChildViewById(rootView, id);
            if (searchVoiceBtn == null) {
                break missingId;
            }
            id = R.id.searchVoiceButtonLayout;
            FrameLayout searchVoiceButtonLayout = (FrameLayout) UtilKt.findChildViewById(rootView, id);
            if (searchVoiceButtonLayout == null) {
                break missingId;
            }
            // The root is cast before the last lookup. A root that is not a ConstraintLayout
            // therefore fails with ClassCastException before the progress bar is checked.
            ConstraintLayout rootView_ = (ConstraintLayout) rootView;
            id = R.id.searchingProgressbar;
            ProgressBar searchingProgressbar = (ProgressBar) UtilKt.findChildViewById(rootView, id);
            if (searchingProgressbar == null) {
                break missingId;
            }

            return new ActivityLocalSearchBinding(rootView_, searchDescription,
                                                  searchInputMethodPanel, searchKeyboardBtn,
                                                  searchMsg, searchNavPanel, searchQueryEdit,
                                                  searchSuggestionsList, searchVoiceAnimationFrame,
                                                  searchVoiceBtn, searchVoiceButtonLayout,
                                                  searchingProgressbar
            );
        }
        // getResourceName gives a package:type/entry string. For example, a failed searchMsg
        // lookup yields a message ending in id/searchMsg. If the id is unknown to these resources,
        // it throws Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
