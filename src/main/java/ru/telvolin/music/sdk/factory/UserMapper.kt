package ru.telvolin.music.sdk.factory

import ru.telvolin.music.data.user.UserData
import ru.telvolin.music.sdk.data.user.SdkUser

/** The player's user as the SDK shows it: the account id and whether its subscription is valid. */
class UserMapper : Mapper<UserData, SdkUser> {
    override fun apply(from: UserData): SdkUser = SdkUser(id = from.id(), isSubscribed = from.isSubscribed)
}
