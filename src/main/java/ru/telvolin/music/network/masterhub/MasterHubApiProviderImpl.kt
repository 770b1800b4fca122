package ru.telvolin.music.network.masterhub

import ru.telvolin.music.data.user.UserCenter

/** The master-hub API together with the user center whose user it serves. */
class MasterHubApiProviderImpl(
    private val masterHubApi: MasterHubApi,
    private val userCenter: UserCenter
) : MasterHubApiProvider
