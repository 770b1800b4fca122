/*
 * Maps content payment models to the string tokens used in data and answers questions about arrays
 * of them. fromToken and fromTokens turn tokens into constants, and getToken and toString give the
 * token back, so a value survives a round trip. Each static has* predicate takes an array of types
 * and reduces to a membership test through ArrayUtils.indexOf, either for one type or for any of
 * several.
 */
package ru.valvonex.models.content;

import java.util.HashSet;

import ru.valvonex.mapping.value.TokenizedEnum;
import ru.valvonex.utils.ArrayUtils;
import ru.valvonex.utils.Assert;

public enum ContentPaidType implements TokenizedEnum<ContentPaidType> {
    /**
     * The tokens are referenced by qualified name because they are declared below the constants;
     * as compile-time constant strings they are inlined, so their values are already set when each
     * constant is built.
     */
    AVOD(ContentPaidType.TOKEN_AVOD),
    EST(ContentPaidType.TOKEN_EST),
    TVOD(ContentPaidType.TOKEN_TVOD),
    SVOD(ContentPaidType.TOKEN_SVOD);

    private static final String TOKEN_AVOD = "AVOD";
    private static final String TOKEN_EST = "EST";
    private static final String TOKEN_SVOD = "SVOD";
    private static final String TOKEN_TVOD = "TVOD";

    /**
     * Fixed groupings of types; COLLECTIONS_PAID_TYPES holds two groups, SVOD alone and TVOD
     * together with EST.
     */
    public static final ContentPaidType[] COLLECTION_PAID_TYPES_FOR_COMIGO = new ContentPaidType[]{SVOD, AVOD};
    public static final ContentPaidType[][] COLLECTIONS_PAID_TYPES = new ContentPaidType[][]{{SVOD}, {TVOD, EST}};

    public final String Token;

    ContentPaidType(String token) {Token = token;}

    @Override
    public ContentPaidType getDefault() {
        return AVOD;
    }

    @Override
    public String getToken() {
        return Token;
    }

    /**
     * Matching is exact and case-sensitive against each constant's token, and a null or unknown
     * token yields null; for example "svod" gives null while "SVOD" gives SVOD.
     */
    public static ContentPaidType fromToken(String token) {
        if (token != null) {
            for (ContentPaidType type : values()) {
                if (type.Token.equals(token)) {
                    return type;
                }
            }
        }
        return null;
    }

    /**
     * Unknown or null tokens are dropped and repeats collapse through the set, so {"EST", "EST",
     * "x"} gives the single-element {EST}. The set does not keep input order, and null or empty
     * input gives an empty array.
     */
    public static ContentPaidType[] fromTokens(String[] tokens) {
        final HashSet<ContentPaidType> paidTypesSet = new HashSet<>();
        if (tokens != null && tokens.length > 0) {
            for (String token : tokens) {
                final ContentPaidType paidType = fromToken(token);
                if (paidType != null) {
                    paidTypesSet.add(paidType);
                }
            }
        }
        return paidTypesSet.toArray(new ContentPaidType[paidTypesSet.size()]);
    }

    /**
     * Содержит бесплатный контент
     *
     * @return да/нет
     */
    public static boolean hasAvod(ContentPaidType[] paidTypes) {
        return hasPaidType(paidTypes, AVOD);
    }

    /**
     * Содержит EST или TVOD
     *
     * @return да/нет
     */
    public static boolean hasBlockbuster(ContentPaidType[] paidTypes) {
        return hasPaidTypes(paidTypes, EST, ContentPaidType.TVOD);
    }

    public static boolean hasEst(ContentPaidType[] paidTypes) {
        return hasPaidType(paidTypes, EST);
    }

    /**
     * An empty array counts as free as well, so this is true either with no types listed or with
     * AVOD among them.
     */
    public static boolean hasFree(ContentPaidType[] paidTypes) {
        return ArrayUtils.isEmpty(paidTypes) || hasAvod(paidTypes);
    }

    /**
     * True only for a one-element array holding that type: {SVOD} with SVOD gives true, while
     * {SVOD, AVOD} gives false.
     */
    public static boolean hasOnly(ContentPaidType paidType, ContentPaidType[] paidTypes) {
        return paidTypes != null
                && paidTypes.length == 1
                && hasPaidType(paidTypes, paidType);
    }

    /**
     * По подписке или за деньги
     *
     * @return да/нет
     */
    public static boolean hasPaid(ContentPaidType[] paidTypes) {
        return hasPaidTypes(paidTypes, EST, ContentPaidType.TVOD, ContentPaidType.SVOD);
    }

    private static boolean hasPaidType(ContentPaidType[] paidTypes, ContentPaidType paidType) {
        Assert.assertNotNull(paidType);
        return ArrayUtils.indexOf(paidTypes, paidType) >= 0;
    }

    /**
     * Asserts that at least one type is searched for, then returns true at the first one found; an
     * empty paidTypes array is never a match.
     */
    private static boolean hasPaidTypes(ContentPaidType[] paidTypes, ContentPaidType... paidTypesToSearch) {
        Assert.assertFalse(ArrayUtils.isEmpty(paidTypesToSearch));

        if (!ArrayUtils.isEmpty(paidTypes)) {
            for (ContentPaidType paidType : paidTypesToSearch) {
                if (ArrayUtils.indexOf(paidTypes, paidType) >= 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Содержит подписочный контент
     *
     * @return да/нет
     */
    public static boolean hasSvod(ContentPaidType[] paidTypes) {
        return hasPaidType(paidTypes, SVOD);
    }

    /**
     * Содержит TVOD контент
     *
     * @return да/нет
     */
    public static boolean hasTvod(ContentPaidType[] paidTypes) {
        return hasPaidType(paidTypes, ContentPaidType.TVOD);
    }

    @Override
    public String toString() {
        return Token;
    }
}
