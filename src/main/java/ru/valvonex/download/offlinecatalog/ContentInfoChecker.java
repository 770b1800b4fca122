package ru.valvonex.download.offlinecatalog;

import ru.valvonex.models.OfflineFile;
import ru.valvonex.models.content.IContent;

/** Requests the content card of an offline file; the listener gets it, or null on failure. */
public interface ContentInfoChecker {
    void checkContentInfo(OfflineFile file, Listener listener);

    interface Listener {
        void updated(IContent content);
    }
}
