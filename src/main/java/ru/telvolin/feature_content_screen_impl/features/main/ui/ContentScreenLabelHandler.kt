/*
 * Carries out the title screen's one-off labels on the Android side: starting the player activity,
 * opening purchase and auth screens through the view's router, leaving the screen, and showing the
 * full-description popup. It is a suspend function object, so ContentScreenController can pass it
 * directly as the label consumer. One instance is made per view and acts only through that view's
 * binding, router, dispatch and popup helper. HideTooltips is consumed by the favorites and rating
 * sub-features and is ignored here.
 */
package ru.telvolin.feature_content_screen_impl.features.main.ui

import android.graphics.drawable.Drawable
import androidx.activity.ComponentActivity
import ru.telvolin.feature_content_screen_impl.features.main.ContentScreenIntent
import ru.telvolin.feature_content_screen_impl.features.main.ContentScreenLabel
import ru.telvolin.feature_purchases_api.select_product.models.PurchaseFromAnalyticsData
import ru.telvolin.feature_smart_player_impl.feature.main.ui.PlayerActivity

class ContentScreenLabelHandler(private val view: ContentScreenView) : suspend (ContentScreenLabel) -> Unit {

    override suspend fun invoke(label: ContentScreenLabel) {
        view.apply {
            when (label) {
                is ContentScreenLabel.LaunchContent -> {
                    // Both player launches need an activity. If the view's context is not a
                    // ComponentActivity, the label is dropped without any error.
                    binding.rootView.context.let { context ->
                        if (context is ComponentActivity) {
                            PlayerActivity.getIntent(context, label.startParams).also {
                                // Content playback is started for a result, so its outcome returns
                                // to the activity tagged with this request code. The trailer
                                // launch below asks for no result.
                                context.startActivityForResult(it, 123321)
                            }
                        }
                    }
                }
                is ContentScreenLabel.LaunchTrailerFullscreen -> {
                    binding.rootView.context.let { context ->
                        if (context is ComponentActivity) {
                            context.startActivity(PlayerActivity.getIntent(context, label.videoStartParams))
                        }
                    }
                }
                is ContentScreenLabel.BuyContent -> {
                    // seasonNumber picks the analytics source. A null value, as when buying the
                    // whole title, gives "main". A number such as 3 gives "season_purchase", and
                    // the same number is passed on to the product screen.
                    with(label) {
                        router.navigateTo(
                            selectProductProvider.getSelectProductScreen(
                                contentType,
                                PurchaseFromAnalyticsData(
                                    screenName,
                                    actionText,
                                    if (seasonNumber == null) "main" else "season_purchase"
                                ),
                                details,
                                seasonNumber
                            )
                        )
                    }
                }
                is ContentScreenLabel.OpenAuth -> {
                    with(label) {
                        // isPopup picks the router call: addFragmentInFront for a popup, newChain
                        // otherwise.
                        if (isPopup) {
                            router.addFragmentInFront(screen)
                        } else {
                            router.newChain(screen)
                        }
                    }
                }
                is ContentScreenLabel.Exit -> {
                    // The view's handler moves the task to the back first, and then the router
                    // chain is finished.
                    view.moveTaskToBackHandler.invoke()
                    router.finishChain()
                }
                is ContentScreenLabel.HideTooltips -> {
                    // nothing to do here
                }
                is ContentScreenLabel.ShowFullDescription -> {
                    // show full description over the poster image
                    with(label) {
                        // This is null when the poster has no image yet, and the popup helper
                        // receives it as is.
                        val drawable: Drawable? = binding.posterImage.drawable

                        // Back on the popup hides it and then dispatches a view event. That event
                        // reaches the store as an intent, so the screen state follows what is
                        // shown.
                        val onBackClicked: () -> Unit = {
                            fullDescriptionPopupHelper.hide()
                            dispatch(ContentScreenView.Event.OnFullDescriptionBackClicked)
                        }
                        fullDescriptionPopupHelper.show(meta, drawable, onBackClicked)
                    }
                }
            }
        }
    }
}
