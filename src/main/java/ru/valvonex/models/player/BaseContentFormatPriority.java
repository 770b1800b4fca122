/*
 * Orders content-format holders by the position of their format's class in this list, so classes
 * placed earlier rank first; two formats of the same MediaFormat class are ordered by their
 * Quality instead.
 */
package ru.valvonex.models.player;

import java.util.Comparator;
import java.util.LinkedList;

import ru.valvonex.models.format.ContentFormat;
import ru.valvonex.models.format.ContentFormatBased;
import ru.valvonex.models.format.MediaFormat;
import ru.valvonex.utils.Assert;

public class BaseContentFormatPriority<F extends ContentFormat> extends LinkedList<Class<F>> implements
        ContentFormatPriority<F> {

    /**
     * Reads the list live on each comparison; both formats must be non-null and their classes
     * present in the list, or the assertions fail. Example: with classes A then B in the list, an
     * A format against a B format gives 0 - 1 = -1, so A sorts first.
     */
    private final Comparator<ContentFormatBased> mComparator = (ContentFormatBased lhs, ContentFormatBased rhs) -> {
        ContentFormat lhsCf = lhs.getContentFormat();
        ContentFormat rhsCf = rhs.getContentFormat();
        Assert.assertNotNull(lhsCf);
        Assert.assertNotNull(rhsCf);

        // The same instance compares equal before any index lookup.
        if (lhsCf == rhsCf) {
            return 0;
        }

        Class<? extends ContentFormat> lhsCFClass = lhsCf.getClass();
        Class<? extends ContentFormat> rhsCFClass = rhsCf.getClass();
        int lhsIndex = indexOf(lhsCFClass);
        int rhsIndex = indexOf(rhsCFClass);
        Assert.assertTrue(lhsIndex >= 0);
        Assert.assertTrue(rhsIndex >= 0);

        if (lhsCFClass == rhsCFClass && (lhsCf instanceof MediaFormat) && (rhsCf instanceof
                MediaFormat)) {
            return ((MediaFormat) lhsCf).Quality.compareTo(((MediaFormat) rhsCf).Quality);
        } else {
            return lhsIndex - rhsIndex;
        }
    };

    @Override
    public Comparator<ContentFormatBased> getComparator() {
        return mComparator;
    }
}
