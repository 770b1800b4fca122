package ru.telvolin.music.userscontentstorage.database.dao

/** The Room DAO of album_mview (the stored albums with their artists and track counts); no caller reads album views yet. */
internal interface AlbumMViewDao
