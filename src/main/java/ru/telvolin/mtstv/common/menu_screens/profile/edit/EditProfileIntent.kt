package ru.telvolin.mtstv.common.menu_screens.profile.edit

/** What the profile edit screen asks its view model to do. */
sealed interface EditProfileIntent

/** The screen has started: the edited profile is read again from the server. */
object OnStart : EditProfileIntent

/** The child-mode switch was toggled on the edited profile. */
object SwitchChildStatusIntent : EditProfileIntent

/** One-off events the view model sends to the profile edit screen. */
sealed interface EditProfileEvent {
    /** A message for the screen's snackbar. */
    class ShowComposeSnackbar(val snackbar: String) : EditProfileEvent
}

/** The change needs the PIN: [onPinConfirmed] applies it once the PIN is accepted. */
class ShowPinToEvent(val onPinConfirmed: () -> Unit) : EditProfileEvent
