/*
 * Holds direct references to the views of the advertising-animation layout, so callers can reach
 * them without repeated id lookups. A caller either calls inflate, which inflates the layout and
 * hands the new tree to bind, or calls bind on a tree it already has. bind looks up each required
 * child by id and passes the results to the constructor, which stores them in final fields;
 * nothing is looked up again afterwards. If any required child is absent, bind throws rather than
 * returning a binding with a null field, so every field of a returned instance refers to a view
 * found in that tree.
 */
package ru.telvolin.mtstv.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import atv.version.mts.R;

import com.airbnb.lottie.LottieAnimationView;

import ru.telvolin.mtstv.UtilKt;

/**
 * All fields are public, final and set once in the constructor, so a binding stays tied to the
 * single view tree it was built from; binding another tree needs a new call to bind.
 */
public final class ViewAdvertisingAnimationBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout because bind casts the view it receives to that class; getRoot
   * returns this field.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Declared as a Lottie animation view, so besides ImageView behaviour it gives callers Lottie's
   * animation playback controls.
   */
  @NonNull
  public final LottieAnimationView addFavoriteImage;

  @NonNull
  public final TextView adsSerialDescription;

  @NonNull
  public final ImageView adsSerialPoster;

  @NonNull
  public final TextView adsSerialTitle;

  @NonNull
  public final TextView adsSerialYearCountryGenre;

  @NonNull
  public final TextView adsText;

  @NonNull
  public final TextView adsTextBottom;

  @NonNull
  public final ConstraintLayout advertisingScreenCartoons;

  @NonNull
  public final ConstraintLayout advertisingScreenMovies;

  @NonNull
  public final ConstraintLayout advertisingScreenSerials;

  @NonNull
  public final ImageView arrowAdvertising;

  @NonNull
  public final ImageView arrowAdvertisingBottom;

  @NonNull
  public final TextView btnOpenSelection;

  @NonNull
  public final TextView btnOpenSelectionMovies;

  @NonNull
  public final LinearLayout btnWatchAllSerials;

  @NonNull
  public final LinearLayout btnWatchLater;

  @NonNull
  public final ConstraintLayout containerAdsSerialDescription;

  @NonNull
  public final FrameLayout containerAdsView;

  /**
   * greySquare and greySquareBottom are held as plain View, so only generic View operations are
   * available on them without a cast.
   */
  @NonNull
  public final View greySquare;

  @NonNull
  public final View greySquareBottom;

  @NonNull
  public final ImageView imagePlay;

  /**
   * Found by id under rootView, unlike rootView itself, which is bind's argument cast to
   * ConstraintLayout; the two fields are filled by different means.
   */
  @NonNull
  public final ConstraintLayout rootAdvertisingAnimation;

  @NonNull
  public final ConstraintLayout rootAdvertisingAnimationBottom;

  @NonNull
  public final TextView watchAllSeriesTV;

  @NonNull
  public final TextView watchLaterTextView;

  public ViewAdvertisingAnimationBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView addFavoriteImage, @NonNull TextView adsSerialDescription,
      @NonNull ImageView adsSerialPoster, @NonNull TextView adsSerialTitle,
      @NonNull TextView adsSerialYearCountryGenre, @NonNull TextView adsText,
      @NonNull TextView adsTextBottom, @NonNull ConstraintLayout advertisingScreenCartoons,
      @NonNull ConstraintLayout advertisingScreenMovies,
      @NonNull ConstraintLayout advertisingScreenSerials, @NonNull ImageView arrowAdvertising,
      @NonNull ImageView arrowAdvertisingBottom, @NonNull TextView btnOpenSelection,
      @NonNull TextView btnOpenSelectionMovies, @NonNull LinearLayout btnWatchAllSerials,
      @NonNull LinearLayout btnWatchLater,
      @NonNull ConstraintLayout containerAdsSerialDescription,
      @NonNull FrameLayout containerAdsView, @NonNull View greySquare,
      @NonNull View greySquareBottom, @NonNull ImageView imagePlay,
      @NonNull ConstraintLayout rootAdvertisingAnimation,
      @NonNull ConstraintLayout rootAdvertisingAnimationBottom, @NonNull TextView watchAllSeriesTV,
      @NonNull TextView watchLaterTextView) {
    this.rootView = rootView;
    this.addFavoriteImage = addFavoriteImage;
    this.adsSerialDescription = adsSerialDescription;
    this.adsSerialPoster = adsSerialPoster;
    this.adsSerialTitle = adsSerialTitle;
    this.adsSerialYearCountryGenre = adsSerialYearCountryGenre;
    this.adsText = adsText;
    this.adsTextBottom = adsTextBottom;
    this.advertisingScreenCartoons = advertisingScreenCartoons;
    this.advertisingScreenMovies = advertisingScreenMovies;
    this.advertisingScreenSerials = advertisingScreenSerials;
    this.arrowAdvertising = arrowAdvertising;
    this.arrowAdvertisingBottom = arrowAdvertisingBottom;
    this.btnOpenSelection = btnOpenSelection;
    this.btnOpenSelectionMovies = btnOpenSelectionMovies;
    this.btnWatchAllSerials = btnWatchAllSerials;
    this.btnWatchLater = btnWatchLater;
    this.containerAdsSerialDescription = containerAdsSerialDescription;
    this.containerAdsView = containerAdsView;
    this.greySquare = greySquare;
    this.greySquareBottom = greySquareBottom;
    this.imagePlay = imagePlay;
    this.rootAdvertisingAnimation = rootAdvertisingAnimation;
    this.rootAdvertisingAnimationBottom = rootAdvertisingAnimationBottom;
    this.watchAllSeriesTV = watchAllSeriesTV;
    this.watchLaterTextView = watchLaterTextView;
  }

  /**
   * Returns the same object that was passed to bind, so after inflate it is the inflated root,
   * whether or not that root was added to parent.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * parent may be null only when attachToParent is false, because the true branch calls
   * parent.addView on it.
   */
  @NonNull
  public static ViewAdvertisingAnimationBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets a non-null parent supply layout params for the new
    // root while leaving it detached; attaching happens below only on request.
    View root = inflater.inflate(R.layout.view_advertising_animation, parent, false);
    if (attachToParent) {
      // Attaching after inflation keeps the returned root as the inflated view rather than parent;
      // with attachToParent false, adding getRoot() to a hierarchy is left to the caller.
      parent.addView(root);
    }
    // Binding runs after addView, so a layout missing a required id throws here with the root
    // already added to parent.
    return bind(root);
  }

  /**
   * Looks up 32 ids and keeps 25 of the found views in fields, plus the cast root; each lookup
   * runs only if every earlier one has succeeded.
   */
  @NonNull
  public static ViewAdvertisingAnimationBinding bind(@NonNull View rootView) {
    // Every required child is looked up in turn; the first missing id is reported.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the id that
    // failed; only a full pass reaches the return inside it, so the code after the block runs only
    // on failure.
    missingId: {
      id = R.id.add_favorite_image;
      LottieAnimationView addFavoriteImage = UtilKt.findChildViewById(rootView, id);
      if (addFavoriteImage == null) {
        break missingId;
      }

      // ads_animation_header_movies and the two lookups after it have no matching field, yet a
      // layout lacking any of them still makes bind throw.
      id = R.id.ads_animation_header_movies;
      TextView adsAnimationHeaderMovies = UtilKt.findChildViewById(rootView, id);
      if (adsAnimationHeaderMovies == null) {
        break missingId;
      }

      id = R.id.ads_description_movies;
      TextView adsDescriptionMovies = UtilKt.findChildViewById(rootView, id);
      if (adsDescriptionMovies == null) {
        break missingId;
      }

      id = R.id.ads_image_poster_movies;
      ImageView adsImagePosterMovies = UtilKt.findChildViewById(rootView, id);
      if (adsImagePosterMovies == null) {
        break missingId;
      }

      id = R.id.ads_serial_description;
      TextView adsSerialDescription = UtilKt.findChildViewById(rootView, id);
      if (adsSerialDescription == null) {
        break missingId;
      }

      id = R.id.ads_serial_poster;
      ImageView adsSerialPoster = UtilKt.findChildViewById(rootView, id);
      if (adsSerialPoster == null) {
        break missingId;
      }

      id = R.id.ads_serial_title;
      TextView adsSerialTitle = UtilKt.findChildViewById(rootView, id);
      if (adsSerialTitle == null) {
        break missingId;
      }

      id = R.id.ads_serial_year_country_genre;
      TextView adsSerialYearCountryGenre = UtilKt.findChildViewById(rootView, id);
      if (adsSerialYearCountryGenre == null) {
        break missingId;
      }

      id = R.id.ads_text;
      TextView adsText = UtilKt.findChildViewById(rootView, id);
      if (adsText == null) {
        break missingId;
      }

      id = R.id.ads_text_bottom;
      TextView adsTextBottom = UtilKt.findChildViewById(rootView, id);
      if (adsTextBottom == null) {
        break missingId;
      }

      // advertising_animation_header, advertising_description, advertising_image_for_serials and
      // advertising_image_poster are likewise required but not kept; removing one from the layout
      // breaks bind even though no field refers to it.
      id = R.id.advertising_animation_header;
      TextView advertisingAnimationHeader = UtilKt.findChildViewById(rootView, id);
      if (advertisingAnimationHeader == null) {
        break missingId;
      }

      id = R.id.advertising_description;
      TextView advertisingDescription = UtilKt.findChildViewById(rootView, id);
      if (advertisingDescription == null) {
        break missingId;
      }

      id = R.id.advertising_image_for_serials;
      CardView advertisingImageForSerials = UtilKt.findChildViewById(rootView, id);
      if (advertisingImageForSerials == null) {
        break missingId;
      }

      id = R.id.advertising_image_poster;
      ImageView advertisingImagePoster = UtilKt.findChildViewById(rootView, id);
      if (advertisingImagePoster == null) {
        break missingId;
      }

      id = R.id.advertising_screen_cartoons;
      ConstraintLayout advertisingScreenCartoons = UtilKt.findChildViewById(rootView, id);
      if (advertisingScreenCartoons == null) {
        break missingId;
      }

      id = R.id.advertising_screen_movies;
      ConstraintLayout advertisingScreenMovies = UtilKt.findChildViewById(rootView, id);
      if (advertisingScreenMovies == null) {
        break missingId;
      }

      id = R.id.advertising_screen_serials;
      ConstraintLayout advertisingScreenSerials = UtilKt.findChildViewById(rootView, id);
      if (advertisingScreenSerials == null) {
        break missingId;
      }

      id = R.id.arrow_advertising;
      ImageView arrowAdvertising = UtilKt.findChildViewById(rootView, id);
      if (arrowAdvertising == null) {
        break missingId;
      }

      id = R.id.arrow_advertising_bottom;
      ImageView arrowAdvertisingBottom = UtilKt.findChildViewById(rootView, id);
      if (arrowAdvertisingBottom == null) {
        break missingId;
      }

      id = R.id.btn_open_selection;
      TextView btnOpenSelection = UtilKt.findChildViewById(rootView, id);
      if (btnOpenSelection == null) {
        break missingId;
      }

      id = R.id.btn_open_selection_movies;
      TextView btnOpenSelectionMovies = UtilKt.findChildViewById(rootView, id);
      if (btnOpenSelectionMovies == null) {
        break missingId;
      }

      id = R.id.btn_watch_all_serials;
      LinearLayout btnWatchAllSerials = UtilKt.findChildViewById(rootView, id);
      if (btnWatchAllSerials == null) {
        break missingId;
      }

      id = R.id.btn_watch_later;
      LinearLayout btnWatchLater = UtilKt.findChildViewById(rootView, id);
      if (btnWatchLater == null) {
        break missingId;
      }

      id = R.id.container_ads_serial_description;
      ConstraintLayout containerAdsSerialDescription = UtilKt.findChildViewById(rootView, id);
      if (containerAdsSerialDescription == null) {
        break missingId;
      }

      id = R.id.container_adsView;
      FrameLayout containerAdsView = UtilKt.findChildViewById(rootView, id);
      if (containerAdsView == null) {
        break missingId;
      }

      id = R.id.grey_square;
      View greySquare = UtilKt.findChildViewById(rootView, id);
      if (greySquare == null) {
        break missingId;
      }

      id = R.id.grey_square_bottom;
      View greySquareBottom = UtilKt.findChildViewById(rootView, id);
      if (greySquareBottom == null) {
        break missingId;
      }

      id = R.id.image_play;
      ImageView imagePlay = UtilKt.findChildViewById(rootView, id);
      if (imagePlay == null) {
        break missingId;
      }

      id = R.id.root_advertising_animation;
      ConstraintLayout rootAdvertisingAnimation = UtilKt.findChildViewById(rootView, id);
      if (rootAdvertisingAnimation == null) {
        break missingId;
      }

      id = R.id.root_advertising_animation_bottom;
      ConstraintLayout rootAdvertisingAnimationBottom = UtilKt.findChildViewById(rootView, id);
      if (rootAdvertisingAnimationBottom == null) {
        break missingId;
      }

      id = R.id.watch_all_series_TV;
      TextView watchAllSeriesTV = UtilKt.findChildViewById(rootView, id);
      if (watchAllSeriesTV == null) {
        break missingId;
      }

      id = R.id.watch_later_text_view;
      TextView watchLaterTextView = UtilKt.findChildViewById(rootView, id);
      if (watchLaterTextView == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens only after every lookup has passed; a root of any
      // other class throws ClassCastException at this point.
      return new ViewAdvertisingAnimationBinding((ConstraintLayout) rootView, addFavoriteImage,
          adsSerialDescription, adsSerialPoster, adsSerialTitle, adsSerialYearCountryGenre,
          adsText, adsTextBottom, advertisingScreenCartoons, advertisingScreenMovies,
          advertisingScreenSerials, arrowAdvertising, arrowAdvertisingBottom, btnOpenSelection,
          btnOpenSelectionMovies, btnWatchAllSerials, btnWatchLater,
          containerAdsSerialDescription, containerAdsView, greySquare, greySquareBottom, imagePlay,
          rootAdvertisingAnimation, rootAdvertisingAnimationBottom, watchAllSeriesTV,
          watchLaterTextView);
    }
    // Reached only through a break; getResourceName turns the numeric id into a name of the form
    // package:type/entry, and if the id is unknown to rootView's Resources it throws
    // Resources.NotFoundException itself instead.
    String missingId = rootView.getResources().getResourceName(id);
    // The resource name goes into the message, so a missing btn_watch_later, for example, reads
    // "Missing required view with ID: <package>:id/btn_watch_later".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
