/*
 * Gives typed, direct access to the views of the TV player control layout, so callers do not have
 * to look each one up again. inflate builds the view_tv_player_control tree without attaching it,
 * adds it to the parent only when asked, and then hands the root to bind. bind looks up every
 * required child by id in a fixed sequence and stops at the first one that is absent, throwing a
 * NullPointerException that names that id. When every lookup succeeds, bind passes the views to
 * the constructor, which stores them in final fields. getRoot returns the outer FrameLayout, which
 * is also stored as flTvPlayerControlRoot.
 */
package ru.telvolin.mtstv.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.leanback.widget.HorizontalGridView;
import androidx.viewbinding.ViewBinding;

import atv.version.mts.R;

import ru.telvolin.mtstv.UtilKt;
import ru.telvolin.mtstv.common.media.tv.controls.detailsView.EpgDetailsView;
import ru.telvolin.mtstv.common.media.tv.controls.tvPlayer.TvPlayerSeekBar;

/**
 * Instances are only meant to come out of bind or inflate, since the public constructor accepts
 * whatever references it is given without checking them.
 */
public final class ViewTvPlayerControlBinding implements ViewBinding {
    /**
     * When built through bind, this is the same object as flTvPlayerControlRoot, because bind
     * passes its cast root into both positions.
     */
    public final FrameLayout rootView;
    public final ConstraintLayout clTvControl;
    public final ConstraintLayout clTvPlayer;
    public final ConstraintLayout clTvPlayerControlContainer;
    public final CardView cvDetails;
    public final CardView cvEpgButton;
    public final CardView cvFavButton;
    public final CardView cvPlayPause;
    public final CardView cvSettings;
    public final CardView cvToLive;
    public final CardView cvWatchFromStart;
    /**
     * Custom view type; bind casts the looked-up view to it, so a layout that declares a different
     * class under this id fails with a ClassCastException.
     */
    public final EpgDetailsView details;
    public final FrameLayout flTvPlayerControlRoot;
    /**
     * A ConstraintLayout Group only references other views by id and draws nothing itself.
     */
    public final Group groupBookmark;
    public final HorizontalGridView hgvPrograms;
    public final ImageView ivAgeRating;
    public final ImageView ivFavButton;
    public final ImageView ivLive;
    public final ImageView ivPlayPause;
    public final ImageView ivToKion;
    public final LinearLayout llTimeLeft;
    public final TvPlayerSeekBar sbTimeline;
    public final TextView tvBookmarkBtn;
    public final TextView tvBookmarkTitle;
    /**
     * Declared as an ImageView even though its name follows the text view prefix used by the
     * neighbouring fields.
     */
    public final ImageView tvChannelLogo;
    public final TextView tvChannelNumber;
    public final TextView tvChannelTitle;
    public final TextClock tvClock;
    public final TextView tvDetails;
    public final TextView tvEpgButton;
    public final TextView tvFavButton;
    public final TextView tvPlayPause;
    public final TextClock tvPlayerDate;
    public final TextView tvProgramTitle;
    public final TextView tvRecordLabel;
    public final TextView tvSettings;
    public final TextView tvTimeLeft;
    public final TextView tvToKion;
    public final TextView tvToLive;
    public final TextView tvWatchFromStart;

    /**
     * Stores references only and does no lookups or null checks, so the non-null guarantee for
     * every field comes from bind.
     */
    public ViewTvPlayerControlBinding(FrameLayout rootView, ConstraintLayout clTvControl, ConstraintLayout clTvPlayer, ConstraintLayout clTvPlayerControlContainer, CardView cvDetails, CardView cvEpgButton, CardView cvFavButton, CardView cvPlayPause, CardView cvSettings, CardView cvToLive, CardView cvWatchFromStart, EpgDetailsView details, FrameLayout flTvPlayerControlRoot, Group groupBookmark, HorizontalGridView hgvPrograms, ImageView ivAgeRating, ImageView ivFavButton, ImageView ivLive, ImageView ivPlayPause, ImageView ivToKion, LinearLayout llTimeLeft, TvPlayerSeekBar sbTimeline, TextView tvBookmarkBtn, TextView tvBookmarkTitle, ImageView tvChannelLogo, TextView tvChannelNumber, TextView tvChannelTitle, TextClock tvClock, TextView tvDetails, TextView tvEpgButton, TextView tvFavButton, TextView tvPlayPause, TextClock tvPlayerDate, TextView tvProgramTitle, TextView tvRecordLabel, TextView tvSettings, TextView tvTimeLeft, TextView tvToKion, TextView tvToLive, TextView tvWatchFromStart) {
        this.rootView = rootView;
        this.clTvControl = clTvControl;
        this.clTvPlayer = clTvPlayer;
        this.clTvPlayerControlContainer = clTvPlayerControlContainer;
        this.cvDetails = cvDetails;
        this.cvEpgButton = cvEpgButton;
        this.cvFavButton = cvFavButton;
        this.cvPlayPause = cvPlayPause;
        this.cvSettings = cvSettings;
        this.cvToLive = cvToLive;
        this.cvWatchFromStart = cvWatchFromStart;
        this.details = details;
        this.flTvPlayerControlRoot = flTvPlayerControlRoot;
        this.groupBookmark = groupBookmark;
        this.hgvPrograms = hgvPrograms;
        this.ivAgeRating = ivAgeRating;
        this.ivFavButton = ivFavButton;
        this.ivLive = ivLive;
        this.ivPlayPause = ivPlayPause;
        this.ivToKion = ivToKion;
        this.llTimeLeft = llTimeLeft;
        this.sbTimeline = sbTimeline;
        this.tvBookmarkBtn = tvBookmarkBtn;
        this.tvBookmarkTitle = tvBookmarkTitle;
        this.tvChannelLogo = tvChannelLogo;
        this.tvChannelNumber = tvChannelNumber;
        this.tvChannelTitle = tvChannelTitle;
        this.tvClock = tvClock;
        this.tvDetails = tvDetails;
        this.tvEpgButton = tvEpgButton;
        this.tvFavButton = tvFavButton;
        this.tvPlayPause = tvPlayPause;
        this.tvPlayerDate = tvPlayerDate;
        this.tvProgramTitle = tvProgramTitle;
        this.tvRecordLabel = tvRecordLabel;
        this.tvSettings = tvSettings;
        this.tvTimeLeft = tvTimeLeft;
        this.tvToKion = tvToKion;
        this.tvToLive = tvToLive;
        this.tvWatchFromStart = tvWatchFromStart;
    }

    /**
     * Returns the top-level FrameLayout, the view that inflate creates and that a caller places on
     * screen.
     */
    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }

    /**
     * Each required view is checked in a fixed order, and the first missing id is the one
     * reported. For example, if both cv_details and tv_clock are absent, the break happens while i
     * still holds R.id.cv_details, so only cv_details appears in the message.
     */
    @NonNull
    public static ViewTvPlayerControlBinding bind(@NonNull View rootView) {
        // id of the view currently looked up, reported when it is missing
        int i;
        // Any failed lookup uses break to leave this block, skipping the return and falling
        // through to the throw below.
        missing:
        {
            // Required to exist, but checked for presence only; no field keeps the guideline.
            i = R.id.bottom_horizontal_guideline;
            if ((Guideline) UtilKt.findChildViewById(rootView, R.id.bottom_horizontal_guideline) == null) break missing;
            i = R.id.cl_tv_control;
            ConstraintLayout clTvControl = (ConstraintLayout) UtilKt.findChildViewById(rootView, R.id.cl_tv_control);
            if (clTvControl == null) break missing;
            i = R.id.cl_tv_player;
            ConstraintLayout clTvPlayer = (ConstraintLayout) UtilKt.findChildViewById(rootView, R.id.cl_tv_player);
            if (clTvPlayer == null) break missing;
            i = R.id.cl_tv_player_control_container;
            ConstraintLayout clTvPlayerControlContainer = (ConstraintLayout) UtilKt.findChildViewById(rootView, R.id.cl_tv_player_control_container);
            if (clTvPlayerControlContainer == null) break missing;
            i = R.id.cv_details;
            CardView cvDetails = (CardView) UtilKt.findChildViewById(rootView, R.id.cv_details);
            if (cvDetails == null) break missing;
            i = R.id.cv_epg_button;
            CardView cvEpgButton = (CardView) UtilKt.findChildViewById(rootView, R.id.cv_epg_button);
            if (cvEpgButton == null) break missing;
            i = R.id.cv_fav_button;
            CardView cvFavButton = (CardView) UtilKt.findChildViewById(rootView, R.id.cv_fav_button);
            if (cvFavButton == null) break missing;
            i = R.id.cv_play_pause;
            CardView cvPlayPause = (CardView) UtilKt.findChildViewById(rootView, R.id.cv_play_pause);
            if (cvPlayPause == null) break missing;
            i = R.id.cv_settings;
            CardView cvSettings = (CardView) UtilKt.findChildViewById(rootView, R.id.cv_settings);
            if (cvSettings == null) break missing;
            i = R.id.cv_to_live;
            CardView cvToLive = (CardView) UtilKt.findChildViewById(rootView, R.id.cv_to_live);
            if (cvToLive == null) break missing;
            i = R.id.cv_watch_from_start;
            CardView cvWatchFromStart = (CardView) UtilKt.findChildViewById(rootView, R.id.cv_watch_from_start);
            if (cvWatchFromStart == null) break missing;
            i = R.id.details;
            EpgDetailsView details = (EpgDetailsView) UtilKt.findChildViewById(rootView, R.id.details);
            if (details == null) break missing;
            // The root must be a FrameLayout, otherwise a ClassCastException occurs here. That can
            // only happen after all earlier lookups have succeeded.
            FrameLayout frameLayout = (FrameLayout) rootView;
            // From here on, i is reassigned before each lookup, so a later miss never reports a
            // stale id.
            i = R.id.group_bookmark;
            Group groupBookmark = (Group) UtilKt.findChildViewById(rootView, R.id.group_bookmark);
            if (groupBookmark == null) break missing;
            i = R.id.hgv_programs;
            HorizontalGridView hgvPrograms = (HorizontalGridView) UtilKt.findChildViewById(rootView, R.id.hgv_programs);
            if (hgvPrograms == null) break missing;
            i = R.id.iv_age_rating;
            ImageView ivAgeRating = (ImageView) UtilKt.findChildViewById(rootView, R.id.iv_age_rating);
            if (ivAgeRating == null) break missing;
            i = R.id.iv_fav_button;
            ImageView ivFavButton = (ImageView) UtilKt.findChildViewById(rootView, R.id.iv_fav_button);
            if (ivFavButton == null) break missing;
            i = R.id.iv_live;
            ImageView ivLive = (ImageView) UtilKt.findChildViewById(rootView, R.id.iv_live);
            if (ivLive == null) break missing;
            i = R.id.iv_play_pause;
            ImageView ivPlayPause = (ImageView) UtilKt.findChildViewById(rootView, R.id.iv_play_pause);
            if (ivPlayPause == null) break missing;
            i = R.id.iv_to_kion;
            ImageView ivToKion = (ImageView) UtilKt.findChildViewById(rootView, R.id.iv_to_kion);
            if (ivToKion == null) break missing;
            // Required but not stored, like the two guidelines and tv_bookmark.
            i = R.id.ll_left_header;
            if ((LinearLayout) UtilKt.findChildViewById(rootView, R.id.ll_left_header) == null) break missing;
            i = R.id.ll_time_left;
            LinearLayout llTimeLeft = (LinearLayout) UtilKt.findChildViewById(rootView, R.id.ll_time_left);
            if (llTimeLeft == null) break missing;
            i = R.id.sb_timeline;
            TvPlayerSeekBar sbTimeline = (TvPlayerSeekBar) UtilKt.findChildViewById(rootView, R.id.sb_timeline);
            if (sbTimeline == null) break missing;
            // Presence-only check, like the bottom guideline.
            i = R.id.top_horizontal_guideline;
            if ((Guideline) UtilKt.findChildViewById(rootView, R.id.top_horizontal_guideline) == null) break missing;
            // tv_bookmark must exist, but only tv_bookmark_btn and tv_bookmark_title get fields.
            i = R.id.tv_bookmark;
            if ((TextView) UtilKt.findChildViewById(rootView, R.id.tv_bookmark) == null) break missing;
            i = R.id.tv_bookmark_btn;
            TextView tvBookmarkBtn = (TextView) UtilKt.findChildViewById(rootView, R.id.tv_bookmark_btn);
            if (tvBookmarkBtn == null) break missing;
            i = R.id.tv_bookmark_title;
            TextView tvBookmarkTitle = (TextView) UtilKt.findChildViewById(rootView, R.id.tv_bookmark_title);
            if (tvBookmarkTitle == null) break missing;
            i = R.id.tv_channel_logo;
            ImageView tvChannelLogo = (ImageView) UtilKt.findChildViewById(rootView, R.id.tv_channel_logo);
            if (tvChannelLogo == null) break missing;
            i = R.id.tv_channel_number;
            TextView tvChannelNumber = (TextView) UtilKt.findChildViewById(rootView, R.id.tv_channel_number);
            if (tvChannelNumber == null) break missing;
            i = R.id.tv_channel_title;
            TextView tvChannelTitle = (TextView) UtilKt.findChildViewById(rootView, R.id.tv_channel_title);
            if (tvChannelTitle == null) break missing;
            i = R.id.tv_clock;
            TextClock tvClock = (TextClock) UtilKt.findChildViewById(rootView, R.id.tv_clock);
            if (tvClock == null) break missing;
            i = R.id.tv_details;
            TextView tvDetails = (TextView) UtilKt.findChildViewById(rootView, R.id.tv_details);
            if (tvDetails == null) break missing;
            i = R.id.tv_epg_button;
            TextView tvEpgButton = (TextView) UtilKt.findChildViewById(rootView, R.id.tv_epg_button);
            if (tvEpgButton == null) break missing;
            i = R.id.tv_fav_button;
            TextView tvFavButton = (TextView) UtilKt.findChildViewById(rootView, R.id.tv_fav_button);
            if (tvFavButton == null) break missing;
            i = R.id.tv_play_pause;
            TextView tvPlayPause = (TextView) UtilKt.findChildViewById(rootView, R.id.tv_play_pause);
            if (tvPlayPause == null) break missing;
            i = R.id.tv_player_date;
            TextClock tvPlayerDate = (TextClock) UtilKt.findChildViewById(rootView, R.id.tv_player_date);
            if (tvPlayerDate == null) break missing;
            i = R.id.tv_program_title;
            TextView tvProgramTitle = (TextView) UtilKt.findChildViewById(rootView, R.id.tv_program_title);
            if (tvProgramTitle == null) break missing;
            i = R.id.tv_record_label;
            TextView tvRecordLabel = (TextView) UtilKt.findChildViewById(rootView, R.id.tv_record_label);
            if (tvRecordLabel == null) break missing;
            i = R.id.tv_settings;
            TextView tvSettings = (TextView) UtilKt.findChildViewById(rootView, R.id.tv_settings);
            if (tvSettings == null) break missing;
            i = R.id.tv_time_left;
            TextView tvTimeLeft = (TextView) UtilKt.findChildViewById(rootView, R.id.tv_time_left);
            if (tvTimeLeft == null) break missing;
            i = R.id.tv_to_kion;
            TextView tvToKion = (TextView) UtilKt.findChildViewById(rootView, R.id.tv_to_kion);
            if (tvToKion == null) break missing;
            i = R.id.tv_to_live;
            TextView tvToLive = (TextView) UtilKt.findChildViewById(rootView, R.id.tv_to_live);
            if (tvToLive == null) break missing;
            i = R.id.tv_watch_from_start;
            TextView tvWatchFromStart = (TextView) UtilKt.findChildViewById(rootView, R.id.tv_watch_from_start);
            if (tvWatchFromStart == null) break missing;
            // frameLayout is passed twice, once as rootView and once as flTvPlayerControlRoot, so
            // both fields hold the root.
            return new ViewTvPlayerControlBinding(frameLayout, clTvControl, clTvPlayer, clTvPlayerControlContainer, cvDetails, cvEpgButton, cvFavButton, cvPlayPause, cvSettings, cvToLive, cvWatchFromStart, details, frameLayout, groupBookmark, hgvPrograms, ivAgeRating, ivFavButton, ivLive, ivPlayPause, ivToKion, llTimeLeft, sbTimeline, tvBookmarkBtn, tvBookmarkTitle, tvChannelLogo, tvChannelNumber, tvChannelTitle, tvClock, tvDetails, tvEpgButton, tvFavButton, tvPlayPause, tvPlayerDate, tvProgramTitle, tvRecordLabel, tvSettings, tvTimeLeft, tvToKion, tvToLive, tvWatchFromStart);
        }
        // Turns the numeric id kept in i into its full resource name for the error message.
        String resourceName = rootView.getResources().getResourceName(i);
        // A missing view is reported as a NullPointerException, not as a null return, so callers
        // never get a half-filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static ViewTvPlayerControlBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false still lets the parent supply layout parameters, but
        // defers adding the view. When attachToParent is true, parent must be non-null, or addView
        // throws.
        View root = inflater.inflate(R.layout.view_tv_player_control, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Inflated and attached views go through the same checks as views supplied directly to
        // bind.
        return bind(root);
    }
}
