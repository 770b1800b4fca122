/*
 * Success callback for the age dialog: it saves the shownAgeChecker flag to the checker's
 * preferences with an asynchronous apply, then dispatches OnAgeVerificationSucceed.
 */
package ru.telvolin.feature_content_screen_impl.features.main.ui

internal class HandleAgeVerificationRequestedAction(
    private val view: ContentScreenView
) : () -> Unit {

    override fun invoke() {
        view.ageVerificationChecker.prefs.edit().putBoolean("shownAgeChecker", true).apply()
        view.dispatch(ContentScreenView.Event.OnAgeVerificationSucceed)
    }
}
