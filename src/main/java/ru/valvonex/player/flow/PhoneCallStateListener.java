package ru.valvonex.player.flow;

/**
 * Told of phone calls, so that playback pauses while a call is active and resumes after it.
 */
public interface PhoneCallStateListener {

    /** active is true from ringing or off-hook until the call ends. */
    void onPhoneCallStateChanged(boolean active);
}
