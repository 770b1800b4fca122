package ru.valvonex.download.offlinecatalog;

import ru.valvonex.models.ContentRatingData;

/** Requests the rating data of a video (isVideo) or compilation; the listener gets it or null. */
public interface ContentRatingDataChecker {
    void checkContentRatingData(int id, boolean isVideo, Listener listener);

    interface Listener {
        void updated(ContentRatingData model);
    }
}
