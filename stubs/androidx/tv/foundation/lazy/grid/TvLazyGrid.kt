// Stands in for androidx.tv:tv-foundation (not served by any registry): TV lazy grid scopes and spans, handed on to Compose foundation's lazy grids.
package androidx.tv.foundation.lazy.grid

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

typealias TvLazyGridItemScope = LazyGridItemScope
typealias TvLazyGridItemSpanScope = LazyGridItemSpanScope
typealias TvGridItemSpan = GridItemSpan

/** A span of [currentLineSpan] cells in the current line. */
fun TvGridItemSpan(currentLineSpan: Int): TvGridItemSpan = GridItemSpan(currentLineSpan)
