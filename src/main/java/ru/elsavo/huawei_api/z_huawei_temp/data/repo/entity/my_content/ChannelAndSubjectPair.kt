/*
 * Immutable pair of a channel id and a subject id, neither nullable.
 */
package ru.elsavo.huawei_api.z_huawei_temp.data.repo.entity.my_content

data class ChannelAndSubjectPair(
    val channelId: String,
    val subjectId: String,
)
