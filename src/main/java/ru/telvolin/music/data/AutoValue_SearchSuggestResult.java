/*
 * Immutable value holding a query part, the best result and a list of suggestions, with equality
 * and hashing over all three fields. The fields are public and final, so they can be read directly
 * as well as through the accessors.
 */
package ru.telvolin.music.data;

import java.util.List;

import ru.telvolin.music.search.data.BestResult;

public final class AutoValue_SearchSuggestResult extends SearchSuggestResult {
    public final String part;
    public final BestResult best;
    public final List suggestions;

    public AutoValue_SearchSuggestResult(String part, BestResult best, List suggestions) {
        this.part = part;
        this.best = best;
        this.suggestions = suggestions;
    }

    @Override
    public String part() {
        return part;
    }

    @Override
    public BestResult best() {
        return best;
    }

    @Override
    public List suggestions() {
        return suggestions;
    }

    @Override
    public String toString() {
        return "SearchSuggestResult{"
                + "part=" + part
                + ", best=" + best
                + ", suggestions=" + suggestions
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof SearchSuggestResult) {
            SearchSuggestResult that = (SearchSuggestResult) o;
            // part and best may be null and are equal only to null; suggestions is dereferenced
            // directly, so it must be non-null. Any SearchSuggestResult is compared through its
            // accessors, not only this class.
            return ((this.part == null) ? (that.part() == null) : this.part.equals(that.part()))
                    && ((this.best == null) ? (that.best() == null) : this.best.equals(that.best()))
                    && this.suggestions.equals(that.suggestions());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Each field is mixed in by multiplying by 1000003 and then XOR-ing its hash; a null part
        // or best adds 0, matching the null handling in equals.
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= (part == null) ? 0 : part.hashCode();
        h$ *= 1000003;
        h$ ^= (best == null) ? 0 : best.hashCode();
        h$ *= 1000003;
        h$ ^= suggestions.hashCode();
        return h$;
    }
}
