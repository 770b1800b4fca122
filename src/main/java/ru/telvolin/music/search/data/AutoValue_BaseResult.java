/*
 * Immutable value holder for a search result: item type, query text, item list, pager and a local
 * flag, with equality based on values. equals accepts any BaseResult and compares through its
 * accessors, so a different BaseResult subclass holding the same values compares equal.
 */
package ru.telvolin.music.search.data;

import java.util.List;

import ru.telvolin.music.network.response.ApiPager;

public final class AutoValue_BaseResult extends BaseResult {
    public final ItemType type;
    public final String query;
    public final List items;
    public final ApiPager pager;
    public final boolean local;

    public AutoValue_BaseResult(ItemType type, String query, List items, ApiPager pager, boolean local) {
        this.type = type;
        this.query = query;
        this.items = items;
        this.pager = pager;
        this.local = local;
    }

    @Override
    public final ItemType type() { return this.type; }

    @Override
    public final String query() { return this.query; }

    @Override
    public final List items() { return this.items; }

    @Override
    public final ApiPager pager() { return this.pager; }

    @Override
    public final boolean local() { return this.local; }

    @Override
    public final String toString() { return "BaseResult{type=" + this.type + ", query=" + this.query + ", items=" + this.items + ", pager=" + this.pager + ", local=" + this.local + "}"; }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        } else {
            boolean equal = o instanceof BaseResult;
            if (equal) {
                BaseResult that = (BaseResult)o;
                equal = false;

                // Fields are compared in declaration order and stop at the first mismatch. A null
                // type, query, items or pager throws NullPointerException, because equals is
                // called on it directly.
                ItemType otherType = that.type();
                if (this.type.equals(otherType)) {
                    if (this.query.equals(that.query())) {
                        if (this.items.equals(that.items())) {
                            if (this.pager.equals(that.pager()) && this.local == that.local()) {
                                equal = true;
                            }
                        }
                    }
                }

                return equal;
            } else {
                return false;
            }
        }
    }

    /**
     * Each field's hash is XORed into a running value that is multiplied by 1000003, starting with
     * type. local adds 1231 for true and 1237 for false, the values Boolean.hashCode uses, which
     * keeps the hash consistent with equals.
     */
    @Override
    public final int hashCode() { return ((((this.type.hashCode() ^ 1000003) * 1000003 ^ this.query.hashCode()) * 1000003 ^ this.items.hashCode()) * 1000003 ^ this.pager.hashCode()) * 1000003 ^ (this.local ? 1231 : 1237); }
}
