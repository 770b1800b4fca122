/*
 * Null-tolerant helpers that answer size, lookup, filter, map and build questions over object
 * arrays, a few primitive arrays and collections. Most methods treat a null container as empty and
 * return null, -1, false or 0 instead of throwing. Methods that produce arrays keep the input's
 * runtime component type through newArray and componentType, and toTypedArray infers a shared
 * class when no type is given. Behaviour comes in as Checker, Transform and EachVisitor callbacks,
 * so callers need no loops of their own.
 */
package ru.valvonex.utils;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.TreeSet;

/** Null-safe static helpers over arrays (and a few over collections). Extension functions are in ArrayUtils.kt. */
public final class ArrayUtils {

    /**
     * Being zero-length, these shared arrays can be handed to any caller without copying.
     */
    public static final byte[] EMPTY_BYTE_ARRAY = new byte[0];
    public static final int[] EMPTY_INT_ARRAY = new int[0];
    public static final String[] EMPTY_STRING_ARRAY = new String[0];

    private ArrayUtils() {
    }

    // ---- emptiness and length ----

    public static <T> boolean isEmpty(T[] arr) {
        return arr == null || arr.length == 0;
    }

    public static boolean isEmpty(int[] arr) {
        return arr == null || arr.length == 0;
    }

    public static boolean isEmpty(long[] arr) {
        return arr == null || arr.length == 0;
    }

    public static boolean isEmpty(byte[] arr) {
        return arr == null || arr.length == 0;
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static <T> boolean notEmpty(T[] arr) {
        return !isEmpty(arr);
    }

    public static boolean notEmpty(int[] arr) {
        return !isEmpty(arr);
    }

    public static boolean notEmpty(long[] arr) {
        return !isEmpty(arr);
    }

    public static boolean notEmpty(byte[] arr) {
        return !isEmpty(arr);
    }

    public static boolean notEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }

    /** True when the array is empty or holds only nulls. */
    public static <T> boolean isDeepEmpty(T[] arr) {
        // A null array also counts as deep-empty. For example, {null, null} gives true and {null,
        // "a"} gives false.
        if (arr != null) {
            for (T item : arr) {
                if (item != null) return false;
            }
        }
        return true;
    }

    public static <T> int getLength(T[] arr) {
        return arr == null ? 0 : arr.length;
    }

    public static int getLength(int[] arr) {
        return arr == null ? 0 : arr.length;
    }

    /**
     * Works for any array type, primitive ones included, through reflection. A non-array object
     * makes Array.getLength throw IllegalArgumentException.
     */
    public static int getArrayLength(Object arr) {
        return arr == null ? 0 : Array.getLength(arr);
    }

    public static <T> int sizeOf(T[] arr) {
        return arr == null ? 0 : arr.length;
    }

    public static int sizeOf(int[] arr) {
        return arr == null ? 0 : arr.length;
    }

    public static int sizeOf(Collection<?> collection) {
        return collection == null ? 0 : collection.size();
    }

    public static <T> boolean inRange(T[] arr, int index) {
        // Valid indexes run from 0 to length - 1, so index 3 on a three-item array gives false.
        return arr != null && index >= 0 && index < arr.length;
    }

    public static boolean inRange(int[] arr, int index) {
        return arr != null && index >= 0 && index < arr.length;
    }

    public static boolean inRange(boolean[] arr, int index) {
        return arr != null && index >= 0 && index < arr.length;
    }

    public static boolean inRange(Collection<?> collection, int index) {
        return collection != null && index >= 0 && index < collection.size();
    }

    public static <T> T get(T[] arr, int index) {
        // Null comes back both for an out-of-range index and for a stored null, so callers cannot
        // tell these cases apart.
        return inRange(arr, index) ? arr[index] : null;
    }

    public static <T> T get(List<T> list, int index) {
        return inRange(list, index) ? list.get(index) : null;
    }

    public static <T> Optional<T> getItemSafe(T[] arr, int index) {
        // Empty both when the index is out of range and when the slot holds null.
        return Optional.ofNullable(get(arr, index));
    }

    // ---- lookup ----

    public static <T> T find(T[] arr, Checker<T> checker) {
        if (arr != null) {
            // Returns the first accepted item. Null items are passed to the checker unfiltered.
            for (T item : arr) {
                if (checker.accept(item)) return item;
            }
        }
        return null;
    }

    public static <T> T find(Collection<T> collection, Checker<T> checker) {
        if (collection != null) {
            for (T item : collection) {
                if (checker.accept(item)) return item;
            }
        }
        return null;
    }

    public static <T> boolean any(T[] arr, Checker<T> checker) {
        // Delegates to indexOfAccepted, so it stops at the first accepted item.
        return indexOfAccepted(arr, checker) >= 0;
    }

    public static <T> boolean any(Collection<T> collection, Checker<T> checker) {
        if (collection != null) {
            for (T item : collection) {
                if (checker.accept(item)) return true;
            }
        }
        return false;
    }

    public static <T> boolean none(T[] arr, Checker<T> checker) {
        return !any(arr, checker);
    }

    public static <T> boolean contains(T[] arr, Checker<T> checker) {
        return any(arr, checker);
    }

    public static <T> int indexOfAccepted(T[] arr, Checker<T> checker) {
        if (arr != null) {
            for (int i = 0; i < arr.length; i++) {
                if (checker.accept(arr[i])) return i;
            }
        }
        return -1;
    }

    public static <T> int indexOf(T[] arr, T value) {
        if (arr != null) {
            for (int i = 0; i < arr.length; i++) {
                // Objects.equals lets a null value match the first null slot.
                if (Objects.equals(arr[i], value)) return i;
            }
        }
        return -1;
    }

    public static int indexOf(int[] arr, int value) {
        if (arr != null) {
            for (int i = 0; i < arr.length; i++) {
                if (arr[i] == value) return i;
            }
        }
        return -1;
    }

    public static <T> boolean containsValue(T[] arr, T value) {
        return indexOf(arr, value) >= 0;
    }

    public static boolean containsValue(int[] arr, int value) {
        return indexOf(arr, value) >= 0;
    }

    /** Whether the array holds this very instance. */
    public static <T> boolean containsInstance(T[] arr, Object instance) {
        if (arr != null) {
            for (T item : arr) {
                if (item == instance) return true;
            }
        }
        return false;
    }

    public static <T> T first(T[] arr) {
        return isEmpty(arr) ? null : arr[0];
    }

    public static <T> T first(List<T> list) {
        return isEmpty(list) ? null : list.get(0);
    }

    /** The transform of the last item, or null when there is none. */
    public static <T, R> R last(T[] arr, Transform<T, R> transform) {
        // The transform is not called when there is no item.
        return isEmpty(arr) ? null : transform.transform(arr[arr.length - 1]);
    }

    public static <T, R> R last(List<T> list, Transform<T, R> transform) {
        return isEmpty(list) ? null : transform.transform(list.get(list.size() - 1));
    }

    public static <T> T getFirstNotNull(T[] arr) {
        if (arr != null) {
            for (T item : arr) {
                if (item != null) return item;
            }
        }
        return null;
    }

    /** First non-null item from index start down to 0. */
    public static <T> T getFirstNotNullDown(T[] arr, int start) {
        if (arr != null) {
            // The start index is clamped to the last index. For length 4 and start 10 the scan
            // begins at 3. A negative start skips the loop and gives null.
            for (int i = Math.min(start, arr.length - 1); i >= 0; i--) {
                if (arr[i] != null) return arr[i];
            }
        }
        return null;
    }

    /** The result for the item with the largest key, or null for an empty array. */
    public static <T, R> R findMaxBy(T[] arr, Transform<T, Integer> key, Transform<T, R> result) {
        T best = null;
        // Items whose key is null are skipped. The best == null test lets the first keyed item win
        // even when its key is Integer.MIN_VALUE. The strict > keeps the earliest item on ties:
        // keys 2, 5, 5 pick the item at index 1.
        int bestKey = Integer.MIN_VALUE;
        if (arr != null) {
            for (T item : arr) {
                final Integer itemKey = key.transform(item);
                if (itemKey != null && (best == null || itemKey > bestKey)) {
                    best = item;
                    bestKey = itemKey;
                }
            }
        }
        // The result transform runs once, on the winner only.
        return best == null ? null : result.transform(best);
    }

    public static <T> boolean isEqual(T[] a, T[] b, Comparator<T> comparator) {
        // The identity check also makes two null arrays equal.
        if (a == b) return true;
        if (a == null || b == null || a.length != b.length) return false;
        for (int i = 0; i < a.length; i++) {
            if (a[i] == b[i]) continue;
            // The comparator sees only pairs where both items are non-null and not the same
            // instance. A pair of nulls counts as equal.
            if (a[i] == null || b[i] == null || comparator.compare(a[i], b[i]) != 0) return false;
        }
        return true;
    }

    // ---- filtering ----

    public static <T> T[] filter(T[] arr, Checker<T> checker) {
        // A null input stays null. The result keeps the input's runtime component type, so
        // filtering a String[] gives a String[].
        if (arr == null) return null;
        final List<T> result = new ArrayList<>(arr.length);
        for (T item : arr) {
            if (checker.accept(item)) result.add(item);
        }
        return result.toArray(newArray(componentType(arr), result.size()));
    }

    public static <T> List<T> filter(Collection<T> collection, Checker<T> checker) {
        // Never returns null, even for a null collection.
        final List<T> result = new ArrayList<>();
        if (collection != null) {
            for (T item : collection) {
                if (checker.accept(item)) result.add(item);
            }
        }
        return result;
    }

    public static <T> T[] filterNonNull(Class<T> clazz, T[] arr, Checker<T> checker) {
        // Unlike filter, a null input gives an empty array of clazz. Nulls are dropped before the
        // checker runs, so the checker never sees null.
        if (arr == null) return newArray(clazz, 0);
        final List<T> result = new ArrayList<>(arr.length);
        for (T item : arr) {
            if (item != null && checker.accept(item)) result.add(item);
        }
        return result.toArray(newArray(clazz, result.size()));
    }

    /** Keeps the first item for each key the transform gives. */
    public static <T, K> T[] filterUnique(T[] arr, Transform<T, K> key) {
        if (arr == null) return null;
        final Set<K> seen = new HashSet<>();
        final List<T> result = new ArrayList<>(arr.length);
        for (T item : arr) {
            // HashSet.add returns false for a key already seen, so keys need consistent equals and
            // hashCode. A null key counts once. Keys a, b, a keep the first two items.
            if (seen.add(key.transform(item))) result.add(item);
        }
        return result.toArray(newArray(componentType(arr), result.size()));
    }

    // ---- mapping ----

    /** Each item transformed; the array type is that of the results (Object[] when all are null). */
    @SuppressWarnings("unchecked")
    public static <T, R> R[] flatMap(T[] arr, Transform<T, R> transform) {
        if (arr == null) return null;
        // Results go into an Object[] first, and toTypedArray then picks their common class.
        // Transforms giving Integer and Long yield a Number[].
        final Object[] results = new Object[arr.length];
        for (int i = 0; i < arr.length; i++) results[i] = transform.transform(arr[i]);
        return (R[]) toTypedArray(Arrays.asList(results));
    }

    /** The items of the nested arrays in one array. */
    @SuppressWarnings("unchecked")
    public static <T> T[] flatMap(T[][] arrays) {
        if (arrays == null) return null;
        final List<T> result = new ArrayList<>();
        for (T[] arr : arrays) {
            // Null inner arrays are skipped.
            if (arr != null) result.addAll(Arrays.asList(arr));
        }
        // The element type is the component of the component: a String[][] yields a String[].
        return result.toArray(newArray((Class<T>) arrays.getClass().getComponentType().getComponentType(), result.size()));
    }

    public static <T> T[] toArray(Collection<T> collection, Class<T> clazz) {
        if (collection == null) return null;
        // Presizing the array lets toArray fill it in place.
        return collection.toArray(newArray(clazz, collection.size()));
    }

    /** The collection as an array of its items' common class (Object[] when it can't be told). */
    @SuppressWarnings("unchecked")
    public static <T> T[] toArray(Collection<T> collection) {
        if (collection == null) return null;
        return (T[]) toTypedArray(collection);
    }

    private static Object[] toTypedArray(Collection<?> items) {
        Class<?> type = null;
        // Null items give no type information, so they are skipped.
        for (Object item : items) {
            if (item == null) continue;
            if (type == null) {
                type = item.getClass();
            } else {
                while (!type.isInstance(item)) type = type.getSuperclass();
            }
        }
        // Sized to the item count, so toArray fills this array directly.
        return items.toArray((Object[]) Array.newInstance(type == null ? Object.class : type, items.size()));
    }

    public static int[] toPrimitive(Collection<Integer> collection) {
        if (collection == null) return null;
        final int[] arr = new int[collection.size()];
        int i = 0;
        // Null entries become 0.
        for (Integer value : collection) arr[i++] = value == null ? 0 : value;
        return arr;
    }

    public static int[] toPrimitive(Integer[] values) {
        if (values == null) return null;
        final int[] arr = new int[values.length];
        // Null entries become 0 here too.
        for (int i = 0; i < values.length; i++) arr[i] = values[i] == null ? 0 : values[i];
        return arr;
    }

    @SuppressWarnings("unchecked")
    public static <K extends Comparable<K>> K[] toSortedKeysArray(Map<K, ?> map) {
        // The TreeSet sorts the keys in natural order. The map must not be null because keySet is
        // called on it.
        return (K[]) toTypedArray(new TreeSet<>(map.keySet()));
    }

    public static <T> List<T> asModifiableList(T[] arr) {
        final List<T> list = new ArrayList<>();
        // Copies into an ArrayList so add and remove work, unlike the fixed-size list from
        // Arrays.asList.
        if (arr != null) list.addAll(Arrays.asList(arr));
        return list;
    }

    // ---- building ----

    @SafeVarargs
    public static <T> T[] concat(T[] first, T... second) {
        // When one side is null, the other array itself is returned, not a copy. Writing to the
        // result then changes the caller's array.
        if (first == null) return second;
        if (second == null) return first;
        // Arrays.copyOf keeps the first array's component type, so items of second must fit it or
        // System.arraycopy throws ArrayStoreException.
        final T[] result = Arrays.copyOf(first, first.length + second.length);
        System.arraycopy(second, 0, result, first.length, second.length);
        return result;
    }

    /** The head items first, then the array's. */
    public static <T> T[] concatToHead(T[] arr, T[] head) {
        // Swaps the arguments of concat, so the same null rules apply.
        return concat(head, arr);
    }

    public static <T> T[] subArray(T[] arr, int from) {
        if (arr == null) return null;
        // A from index past the end is clamped to the length, which gives an empty array.
        return Arrays.copyOfRange(arr, Math.min(from, arr.length), arr.length);
    }

    /** The array without the item at index. */
    public static <T> T[] remove(T[] arr, int index) {
        // An out-of-range index returns the same array instance. This includes -1 from
        // removeElement when the element is not found.
        if (!inRange(arr, index)) return arr;
        final T[] result = newArray(componentType(arr), arr.length - 1);
        System.arraycopy(arr, 0, result, 0, index);
        // For length 4 and index 1, the first copy moves one item and this one shifts the last two
        // items left by one.
        System.arraycopy(arr, index + 1, result, index, arr.length - index - 1);
        return result;
    }

    public static <T> T[] removeElement(T[] arr, T element) {
        // Only the first equal occurrence is removed.
        return remove(arr, indexOf(arr, element));
    }

    public static <T> T[] clone(T[] arr) {
        return arr == null ? null : arr.clone();
    }

    @SuppressWarnings("unchecked")
    public static <T> T[] newArray(Class<T> clazz, int length) {
        return (T[]) Array.newInstance(clazz, length);
    }

    public static <T> T[] emptyArray(Class<T> clazz) {
        return newArray(clazz, 0);
    }

    /** An array of count copies of item. */
    @SuppressWarnings("unchecked")
    public static <T> T[] arrayOf(T item, int count) {
        // The item's runtime class sets the array type, so item must not be null. A count of 0
        // gives an empty array.
        final T[] arr = newArray((Class<T>) item.getClass(), count);
        Arrays.fill(arr, item);
        return arr;
    }

    @SuppressWarnings("unchecked")
    private static <T> Class<T> componentType(T[] arr) {
        // Reads the runtime type, which can be narrower than T, so results keep the caller's
        // actual array type.
        return (Class<T>) arr.getClass().getComponentType();
    }

    // ---- other ----

    public static <T> void each(T[] arr, EachVisitor<T> visitor) {
        if (arr != null) {
            for (int i = 0; i < arr.length; i++) visitor.visit(arr[i], i);
        }
    }

    public static <T> String toString(T[] arr, Transform<T, ?> transform) {
        // A null array gives the text "null".
        if (arr == null) return "null";
        final StringBuilder sb = new StringBuilder("[");
        for (int i = 0; i < arr.length; i++) {
            if (i > 0) sb.append(", ");
            // Null items print as "null" without calling the transform.
            sb.append(arr[i] == null ? null : transform.transform(arr[i]));
        }
        return sb.append(']').toString();
    }

    /** Items joined with spaces, each cut to maxLength characters. */
    public static String toStringTrimmed(int maxLength, Object... items) {
        final StringBuilder sb = new StringBuilder();
        if (items != null) {
            for (Object item : items) {
                // The separator goes in only after text has been appended, so there are no leading
                // spaces. A null items array gives "".
                if (sb.length() > 0) sb.append(' ');
                sb.append(StringUtils.left(StringUtils.tryToString(item), maxLength));
            }
        }
        return sb.toString();
    }
}
