package ru.telvolin.mtstv.screensaver.impl.model.data.repository;

import java.util.List;

import kotlin.collections.EmptyList;

public final class LocalScreensaverRepository {
    public String lastWatchedId;
    public List screensaverItems = EmptyList.INSTANCE;
}
