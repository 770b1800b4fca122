/*
 * Delegates Flow to upstream mapped into HandleDescriptionLoaded intents, the same mapping
 * DescriptionController applies to its data.
 */
package ru.telvolin.feature_content_screen_impl.features.description

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

private class LoadedDescriptionFlow(
    private val upstream: Flow<DescriptionData>
) :
    Flow<DescriptionStore.Intent> by upstream.map(DescriptionStore.Intent::HandleDescriptionLoaded)
