package ru.telvolin.music.network.masterhub

/** Gives the master-hub API to the account-status facade (which takes it but reads nothing from it). */
interface MasterHubApiProvider
