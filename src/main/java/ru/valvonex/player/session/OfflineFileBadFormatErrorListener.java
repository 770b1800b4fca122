package ru.valvonex.player.session;

/** A downloaded file could not be played because its format is broken; url is its local url. */
public interface OfflineFileBadFormatErrorListener {
    void onOfflineFileBadFormatError(String url);
}
