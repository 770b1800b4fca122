package okio

import ru.elsavo.common_api.entity.ContentProvider
import ru.telvolin.mtstv.huawei.api.data.entity.vod.findCustomFieldStringByName
import ru.telvolin.mtstv.huawei.api.domain.model.NamedParameter

/**
 * The partner cinema a VOD comes from, by its "cinema" custom field ("ivi", "amediateka",
 * "megogo", "start"); the platform's own content (no or another value) is [ContentProvider.MTS].
 */
fun List<NamedParameter>?.getContentProvider(): ContentProvider {
    val cinema = findCustomFieldStringByName("cinema")?.trim()?.uppercase() ?: return ContentProvider.MTS
    return ContentProvider.values().firstOrNull { it.name == cinema } ?: ContentProvider.MTS
}
