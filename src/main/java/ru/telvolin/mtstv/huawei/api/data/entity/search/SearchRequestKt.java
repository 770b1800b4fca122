/*
 * Static helpers that prepare parts of a search request. One adjusts a SearchFilter's VOD types in
 * place. The other reuses or creates a SearchExcluder, sets its sitcom flag, a default subject
 * list and the rating, and returns it. Both change and return the object passed in, so callers
 * that share it see the change.
 */
package ru.telvolin.mtstv.huawei.api.data.entity.search;

import java.util.List;

import ru.telvolin.mtstv.utils.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class SearchRequestKt {
    // Merges the filter's current VOD types with the given ones; leaves them null when none are set
    public static final SearchFilter _access$getVodSearchFilter(SearchFilter filter, List vodTypes) {
        List currentVodTypes = filter.getVodTypes();
        // When the filter has no VOD types yet, the given list is ignored and the field stays
        // null. Otherwise TuplesKt.combineOrChoose decides the new list.
        filter.setVodTypes(currentVodTypes != null ? TuplesKt.combineOrChoose(currentVodTypes, vodTypes) : null);
        return filter;
    }

    public static final SearchExcluder getVodSerialsExcluder(SearchExcluder searchExcluder, String ratingId) {
        if (searchExcluder == null) {
            // A null excluder is replaced by a new one built with only ratingId. The rating is set
            // again below on every path anyway.
            searchExcluder = new SearchExcluder((String) null, (String) null, (String) null, ratingId, (String) null, (String) null, (String) null, (String) null, (String) null, (String) null, (String) null, 2039, (DefaultConstructorMarker) null);
        }
        searchExcluder.setSubSitcomSearchFlag();
        List subjectID = searchExcluder.getSubjectID();
        // Only an existing but empty subject list gets the default. A null list stays null and a
        // non-empty one is kept as is.
        if (subjectID != null && subjectID.isEmpty()) {
            searchExcluder.setSubjectID(CollectionsKt.listOf("blockstb"));
        }
        // This runs on both paths, so a reused excluder's previous rating is always overwritten.
        searchExcluder.setRatingID(ratingId);
        return searchExcluder;
    }
}
