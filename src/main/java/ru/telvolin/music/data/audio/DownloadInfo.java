package ru.telvolin.music.data.audio;

import androidx.annotation.NonNull;

import okhttp3.HttpUrl;

/**
 * One way to download a track, as the download info lists it: the codec and bitrate of the file,
 * whether its volume is normalised (gain), and the address that tells where the file is.
 */
public class DownloadInfo {
    public Codec codec;
    /** In kilobits per second. */
    public int bitrate;
    public boolean gain;
    public HttpUrl downloadInfoUrl;

    @NonNull
    @Override
    public String toString() {
        return "DownloadInfo{codec=" + codec + ", bitrate=" + bitrate + ", gain=" + gain
                + ", downloadInfoUrl=" + downloadInfoUrl + '}';
    }
}
