/*
 * Wraps the views of the epg_view layout in typed final fields, so callers reach the channel,
 * program and category grids, the details panel and the status texts directly. inflate builds the
 * layout and hands its root to bind. bind looks up each required child by id and stops at the
 * first null, throwing a NullPointerException that names that id. Otherwise it passes the views it
 * found to the constructor, which only stores them.
 */
package ru.telvolin.mtstv.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.leanback.widget.VerticalGridView;
import androidx.viewbinding.ViewBinding;

import atv.version.mts.R;

import ru.telvolin.mtstv.UtilKt;
import ru.telvolin.mtstv.common.media.tv.controls.detailsView.EpgDetailsView;

public final class EpgViewBinding implements ViewBinding {
  /**
   * Root of the layout, filled by bind's cast of the passed view to ConstraintLayout and returned
   * by getRoot.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout clChannels;

  @NonNull
  public final ConstraintLayout clPrograms;

  @NonNull
  public final EpgDetailsView details;

  @NonNull
  public final TextView favEmptyDescEpg;

  @NonNull
  public final LinearLayout fragmentPlayerChannelsRoot;

  @NonNull
  public final LinearLayout llFavouriteDesc;

  @NonNull
  public final LinearLayout llTeleLike;

  @NonNull
  public final TextView tvEmptyArchive;

  @NonNull
  public final TextView tvEmptyEpg;

  @NonNull
  public final TextView tvLoadingEpg;

  @NonNull
  public final VerticalGridView vgvCategories;

  @NonNull
  public final VerticalGridView vgvChannels;

  @NonNull
  public final VerticalGridView vgvPrograms;

  /**
   * Stores each argument as given, without checks; bind confirms that each view exists before
   * calling this, passing them in field order.
   */
  public EpgViewBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout clChannels,
      @NonNull ConstraintLayout clPrograms, @NonNull EpgDetailsView details,
      @NonNull TextView favEmptyDescEpg, @NonNull LinearLayout fragmentPlayerChannelsRoot,
      @NonNull LinearLayout llFavouriteDesc, @NonNull LinearLayout llTeleLike,
      @NonNull TextView tvEmptyArchive, @NonNull TextView tvEmptyEpg,
      @NonNull TextView tvLoadingEpg, @NonNull VerticalGridView vgvCategories,
      @NonNull VerticalGridView vgvChannels, @NonNull VerticalGridView vgvPrograms) {
    this.rootView = rootView;
    this.clChannels = clChannels;
    this.clPrograms = clPrograms;
    this.details = details;
    this.favEmptyDescEpg = favEmptyDescEpg;
    this.fragmentPlayerChannelsRoot = fragmentPlayerChannelsRoot;
    this.llFavouriteDesc = llFavouriteDesc;
    this.llTeleLike = llTeleLike;
    this.tvEmptyArchive = tvEmptyArchive;
    this.tvEmptyEpg = tvEmptyEpg;
    this.tvLoadingEpg = tvLoadingEpg;
    this.vgvCategories = vgvCategories;
    this.vgvChannels = vgvChannels;
    this.vgvPrograms = vgvPrograms;
  }

  /**
   * Exposes the root ConstraintLayout as a plain View to meet the ViewBinding contract.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * parent may be null only when attachToParent is false, because parent.addView runs in the other
   * case.
   */
  @NonNull
  public static EpgViewBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Giving parent with attach set to false lets the inflater build layout parameters suited to
    // parent, while the check below decides whether to attach.
    View root = inflater.inflate(R.layout.epg_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EpgViewBinding bind(@NonNull View rootView) {
    // Each lookup that fails leaves the block with its id, used for the error message.
    int id;
    // Lookups run in alphabetical order of the id names and stop at the first null, so only the
    // earliest missing view is reported. With details and tv_empty_epg both absent, id holds
    // R.id.details when the block is left, and tv_empty_epg is never searched.
    missingId: {
      id = R.id.cl_channels;
      LinearLayout clChannels = UtilKt.findChildViewById(rootView, R.id.cl_channels);
      if (clChannels == null) {
        break missingId;
      }

      id = R.id.cl_programs;
      ConstraintLayout clPrograms = UtilKt.findChildViewById(rootView, R.id.cl_programs);
      if (clPrograms == null) {
        break missingId;
      }

      id = R.id.details;
      EpgDetailsView details = UtilKt.findChildViewById(rootView, R.id.details);
      if (details == null) {
        break missingId;
      }

      id = R.id.fav_empty_desc_epg;
      TextView favEmptyDescEpg = UtilKt.findChildViewById(rootView, R.id.fav_empty_desc_epg);
      if (favEmptyDescEpg == null) {
        break missingId;
      }

      id = R.id.fragment_player_channels_root;
      LinearLayout fragmentPlayerChannelsRoot = UtilKt.findChildViewById(rootView, R.id.fragment_player_channels_root);
      if (fragmentPlayerChannelsRoot == null) {
        break missingId;
      }

      id = R.id.ll_favourite_desc;
      LinearLayout llFavouriteDesc = UtilKt.findChildViewById(rootView, R.id.ll_favourite_desc);
      if (llFavouriteDesc == null) {
        break missingId;
      }

      id = R.id.ll_tele_like;
      LinearLayout llTeleLike = UtilKt.findChildViewById(rootView, R.id.ll_tele_like);
      if (llTeleLike == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other type throws ClassCastException here, after
      // the first seven lookups have already succeeded.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      id = R.id.tv_empty_archive;
      TextView tvEmptyArchive = UtilKt.findChildViewById(rootView, R.id.tv_empty_archive);
      if (tvEmptyArchive == null) {
        break missingId;
      }

      id = R.id.tv_empty_epg;
      TextView tvEmptyEpg = UtilKt.findChildViewById(rootView, R.id.tv_empty_epg);
      if (tvEmptyEpg == null) {
        break missingId;
      }

      id = R.id.tv_loading_epg;
      TextView tvLoadingEpg = UtilKt.findChildViewById(rootView, R.id.tv_loading_epg);
      if (tvLoadingEpg == null) {
        break missingId;
      }

      id = R.id.vgv_categories;
      VerticalGridView vgvCategories = UtilKt.findChildViewById(rootView, R.id.vgv_categories);
      if (vgvCategories == null) {
        break missingId;
      }

      id = R.id.vgv_channels;
      VerticalGridView vgvChannels = UtilKt.findChildViewById(rootView, R.id.vgv_channels);
      if (vgvChannels == null) {
        break missingId;
      }

      id = R.id.vgv_programs;
      VerticalGridView vgvPrograms = UtilKt.findChildViewById(rootView, R.id.vgv_programs);
      if (vgvPrograms == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups found a view; returning here skips the error path.
      return new EpgViewBinding(rootView_, clChannels, clPrograms, details,
          favEmptyDescEpg, fragmentPlayerChannelsRoot, llFavouriteDesc, llTeleLike, tvEmptyArchive,
          tvEmptyEpg, tvLoadingEpg, vgvCategories, vgvChannels, vgvPrograms);
    }
    // getResourceName turns the stored int into a full resource name, so a missing tv_empty_epg
    // yields Missing required view with ID: followed by the package name and :id/tv_empty_epg.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
