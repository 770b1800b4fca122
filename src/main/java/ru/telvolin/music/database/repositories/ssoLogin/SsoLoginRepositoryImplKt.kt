package ru.telvolin.music.database.repositories.ssoLogin
