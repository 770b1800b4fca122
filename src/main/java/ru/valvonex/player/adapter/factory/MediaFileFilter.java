package ru.valvonex.player.adapter.factory;

import java.util.Collections;
import java.util.List;

import ru.valvonex.models.files.MediaFile;
import ru.valvonex.models.player.ContentFormatPriority;

/** Like MediaFormatFilter, and orders the files of each quality by the format priority. */
public class MediaFileFilter extends MediaFormatFilter {

    public MediaFileFilter(ContentFormatPriority priority, MediaAdapterFactory factory) {
        super(priority, factory);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void sort(List<MediaFile> files) {
        Collections.sort(files, mPriority.getComparator());
    }
}
