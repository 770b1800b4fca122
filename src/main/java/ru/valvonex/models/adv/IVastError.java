package ru.valvonex.models.adv;

/** A VAST error: its code and text, reported through the ad's error pixels. */
public interface IVastError {

    int getErrorCode();

    String getDescription();

    /** Fires the ad's error pixels with this error's code. */
    void sendToServer(Adv adv);

    /** Fires the given error pixels with this error's code. */
    void sendToServer(String[] urls);
}
