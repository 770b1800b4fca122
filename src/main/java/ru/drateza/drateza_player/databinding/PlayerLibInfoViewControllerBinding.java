/*
 * Binds the player statistics layout to typed view references. inflate creates the view tree
 * without attaching it, optionally adds it to the parent, then hands the root to bind. bind looks
 * up each required child by ID in a fixed order and bundles them with the root. The first lookup
 * that comes back null aborts with an exception naming that view's resource, so a partly bound
 * object is never returned. The root is cast to a ConstraintLayout and exposed through getRoot.
 */
package ru.drateza.drateza_player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import atv.version.mts.R;

import com.github.mikephil.charting.charts.LineChart;

import ru.telvolin.mtstv.UtilKt;

public final class PlayerLibInfoViewControllerBinding implements ViewBinding {
    public final ImageView close;
    public final LinearLayout linearLayout;
    public final TextView playerStatsDropframes;
    public final LineChart playerStatsHealthChart;
    public final TextView playerStatsManifestBitrate;
    public final TextView playerStatsManifestBitrateAverage;
    public final TextView playerStatsNetworkDownSpeed;
    public final LineChart playerStatsNwChart;
    public final TextView playerStatsRes;
    public final TextView playerStatsSize;
    public final LineChart playerStatsSpeedChart;
    /**
     * The inflated root; every other field was looked up from it in bind.
     */
    public final ConstraintLayout rootView;

    /**
     * Arguments are positional and several share a type (six TextViews and three LineCharts), so
     * bind must pass them in exactly this order, or values land in the wrong fields with no
     * compile error.
     */
    public PlayerLibInfoViewControllerBinding(ConstraintLayout constraintLayout, ImageView imageView, LinearLayout linearLayout, TextView textView, LineChart lineChart, TextView textView2, TextView textView3, TextView textView4, LineChart lineChart2, TextView textView5, TextView textView6, LineChart lineChart3) {
        this.rootView = constraintLayout;
        this.close = imageView;
        this.linearLayout = linearLayout;
        this.playerStatsDropframes = textView;
        this.playerStatsHealthChart = lineChart;
        this.playerStatsManifestBitrate = textView2;
        this.playerStatsManifestBitrateAverage = textView3;
        this.playerStatsNetworkDownSpeed = textView4;
        this.playerStatsNwChart = lineChart2;
        this.playerStatsRes = textView5;
        this.playerStatsSize = textView6;
        this.playerStatsSpeedChart = lineChart3;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static PlayerLibInfoViewControllerBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToParent false so the parent still supplies layout params, while the
        // actual add happens below under the caller's flag.
        View root = inflater.inflate(R.layout.player_lib_info_view_controller, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PlayerLibInfoViewControllerBinding bind(@NonNull View rootView) {
        // id always holds the resource ID of the lookup about to run, so when the chain stops, the
        // throw below reports exactly the view that was missing.
        int id = R.id.close;
        ImageView imageView = (ImageView) UtilKt.findChildViewById(rootView, R.id.close);
        if (imageView != null) {
            id = R.id.linearLayout;
            LinearLayout linearLayout = (LinearLayout) UtilKt.findChildViewById(rootView, R.id.linearLayout);
            if (linearLayout != null) {
                id = R.id.player_stats_dropframes;
                TextView textView = (TextView) UtilKt.findChildViewById(rootView, R.id.player_stats_dropframes);
                if (textView != null) {
                    id = R.id.player_stats_health_chart;
                    LineChart lineChart = (LineChart) UtilKt.findChildViewById(rootView, R.id.player_stats_health_chart);
                    if (lineChart != null) {
                        // The root is cast only after the first four children are found; a root
                        // that is not a ConstraintLayout fails here with a ClassCastException, not
                        // the missing-view message.
                        ConstraintLayout constraintLayout = (ConstraintLayout) rootView;
                        id = R.id.player_stats__manifest_bitrate;
                        TextView textView2 = (TextView) UtilKt.findChildViewById(rootView, R.id.player_stats__manifest_bitrate);
                        if (textView2 != null) {
                            id = R.id.player_stats__manifest_bitrate_average;
                            TextView textView3 = (TextView) UtilKt.findChildViewById(rootView, R.id.player_stats__manifest_bitrate_average);
                            if (textView3 != null) {
                                id = R.id.player_stats_network_down_speed;
                                TextView textView4 = (TextView) UtilKt.findChildViewById(rootView, R.id.player_stats_network_down_speed);
                                if (textView4 != null) {
                                    id = R.id.player_stats_nw_chart;
                                    LineChart lineChart2 = (LineChart) UtilKt.findChildViewById(rootView, R.id.player_stats_nw_chart);
                                    if (lineChart2 != null) {
                                        id = R.id.player_stats_res;
                                        TextView textView5 = (TextView) UtilKt.findChildViewById(rootView, R.id.player_stats_res);
                                        if (textView5 != null) {
                                            id = R.id.player_stats_size;
                                            TextView textView6 = (TextView) UtilKt.findChildViewById(rootView, R.id.player_stats_size);
                                            if (textView6 != null) {
                                                id = R.id.player_stats_speed_chart;
                                                LineChart lineChart3 = (LineChart) UtilKt.findChildViewById(rootView, R.id.player_stats_speed_chart);
                                                if (lineChart3 != null) {
                                                    // Reached only when all eleven child lookups
                                                    // returned non-null.
                                                    return new PlayerLibInfoViewControllerBinding(constraintLayout, imageView, linearLayout, textView, lineChart, textView2, textView3, textView4, lineChart2, textView5, textView6, lineChart3);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if close and linearLayout are found but player_stats_dropframes is not, id was
        // last set to that ID, so the message ends with its full name from getResourceName.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
