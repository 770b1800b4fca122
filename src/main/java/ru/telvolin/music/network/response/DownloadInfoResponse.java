package ru.telvolin.music.network.response;

import java.util.ArrayList;
import java.util.List;

import ru.telvolin.music.data.audio.DownloadInfo;

/** The ways to download one track (see {@link ru.telvolin.music.data.parser.jsonParsers.DownloadInfoParser}). */
public class DownloadInfoResponse {
    public final List<DownloadInfo> info = new ArrayList<>();
}
