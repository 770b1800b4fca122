/*
 * Compares two sequences by integer keys and reports where each element of the second sequence
 * came from. The generic diff first maps every distinct key to a dense id 0..n-1, so the int diff
 * can index arrays by value. The int diff marks ids present in both inputs, then walks B. It emits
 * Moved when a shared id sits at another index and Inserted when the id is new. Removed is emitted
 * only when B is empty, and ids found only in A yield no entry when B is non-empty.
 */
package ru.valvonex.tools;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DiffFinder {

    public static class Diff {
        public final int Ind;

        public Diff(int ind) {
            Ind = ind;
        }

        @Override
        public String toString() {
            return "Diff{" +
                    "Ind=" + Ind +
                    '}';
        }

        /**
         * Requires the exact same class, so Removed(1) and Inserted(1) are unequal although their
         * Ind is the same.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            Diff diff = (Diff) o;

            return Ind == diff.Ind;
        }

        @Override
        public int hashCode() {
            return Ind;
        }
    }

    public static class Moved extends Diff {
        public final int IndTo;

        public Moved(int ind, int indTo) {
            super(ind);
            IndTo = indTo;
        }

        @Override
        public String toString() {
            return "Moved{" +
                    "Ind=" + Ind +
                    ", IndTo=" + IndTo +
                    '}';
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            if (!super.equals(o)) return false;

            Moved moved = (Moved) o;

            return IndTo == moved.IndTo;
        }

        @Override
        public int hashCode() {
            int result = super.hashCode();
            result = 31 * result + IndTo;
            return result;
        }
    }

    public static class Changed extends Diff {
        public Changed(int ind) {
            super(ind);
        }
    }

    public static class Removed extends Diff {
        public Removed(int ind) {
            super(ind);
        }
    }

    public static class Inserted extends Diff {
        public Inserted(int ind) {
            super(ind);
        }
    }

    public interface DiffKey<T> {
        int key(T obj);
    }

    public static List<Diff> diff(int[] A, int[] B) {

        List<Diff> patch = new ArrayList<>();

        if (A.length == 0 && B.length == 0) {
            return patch;
        }

        // The whole-array cases emit one entry for every index, in ascending order.
        if (A.length > 0 && B.length == 0) {
            for (int i = 0, n = A.length; i < n; i++) {
                patch.add(new Removed(i));
            }
            return patch;
        }

        if (A.length == 0 && B.length > 0) {
            for (int i = 0, n = B.length; i < n; i++) {
                patch.add(new Inserted(i));
            }
            return patch;
        }


        int[] ASorted = sort(A);
        int[] BSorted = sort(B);

        // The last element of a sorted copy is the maximum value, which sizes the position tables.
        // Values must be non-negative, because they are used as array indexes.
        int lastIndA = ASorted[ASorted.length - 1];
        int lastIndexB = BSorted[BSorted.length - 1];

        // For each value, holds the index of its last occurrence. Absent values keep their own
        // number as filler. Example: A = [2, 0] gives [1, 1, 0].
        int[] APos = getIndexes(A, lastIndA);
        int[] BPos = getIndexes(B, lastIndexB);

        boolean[] intersects = findIntersects(ASorted, BSorted);

        // Example: A = [0,1,2], B = [1,0,3]. The shared values are 0 and 1, APos = [0,1,2] and
        // BPos = [1,0,2,2]. The loop emits Moved(1,0), then Moved(0,1), then Inserted(2).
        for (int i = 0, n = B.length; i < n; i++) {
            int b = B[i];
            if (intersects[b]) {
                if (APos[b] != BPos[b]) {
                    patch.add(new Moved(APos[b], BPos[b]));
                }
            } else {
                patch.add(new Inserted(i));
            }
        }

        return patch;

    }

    /**
     * Ids are given in first-seen order, A before B, and equal keys share one id. Example: A keys
     * [7, 9] and B keys [9, 4] give {7:0, 9:1, 4:2}.
     */
    public static <T> Map<Integer, Integer> getUniqKeys(T[] A, T[] B, DiffKey<T> keyConvertor) {
        int keySerialNumber = 0;
        Map<Integer, Integer> uniqKeys = new HashMap<>();
        for (int i = 0; i < A.length; i++) {
            int key = keyConvertor.key(A[i]);
            if (!uniqKeys.containsKey(key)) {
                uniqKeys.put(key, keySerialNumber++);
            }
        }
        for (int i = 0; i < B.length; i++) {
            int key = keyConvertor.key(B[i]);
            if (!uniqKeys.containsKey(key)) {
                uniqKeys.put(key, keySerialNumber++);
            }
        }
        return uniqKeys;
    }

    public static <T> List<Diff> diff(T[] A, T[] B, DiffKey<T> keyConvertor) {
        Map<Integer, Integer> uniqKeys = getUniqKeys(A, B, keyConvertor);

        int[] aIds = new int[A.length];
        int[] bIds = new int[B.length];
        for (int i = 0; i < A.length; i++) {
            int key = keyConvertor.key(A[i]);
            int value = uniqKeys.get(key);
            aIds[i] = value;
        }
        for (int i = 0; i < B.length; i++) {
            int key = keyConvertor.key(B[i]);
            int value = uniqKeys.get(key);
            bIds[i] = value;
        }

        return diff(aIds, bIds);
    }

    /**
     * Two-pointer walk over sorted, non-empty, non-negative arrays. On equal values it advances
     * both pointers; otherwise it advances only the one pointing at the smaller value. The result
     * has length max+1, and res[v] is true when v occurs in both arrays.
     */
    public static boolean[] findIntersects(int[] Asorted, int[] Bsorted) {
        int lastIndA = Asorted[Asorted.length - 1];
        int lastIndB = Bsorted[Bsorted.length - 1];
        int maxValue = lastIndA > lastIndB ? lastIndA : lastIndB;
        boolean[] res = new boolean[maxValue + 1];
        int i = 0, j = 0;
        while (i < Asorted.length && j < Bsorted.length) {
            int a = Asorted[i];
            int b = Bsorted[j];
            if (a < b) {
                i++;
                continue;
            }
            if (a == b) {
                res[a] = true;
                i++;
            }
            j++;
        }
        return res;
    }

    public static int[] createIntsGrowingArr(int size) {
        int[] pos = new int[size];
        for (int i = 0; i < size; i++) {
            pos[i] = i;
        }
        return pos;
    }

    public static int[] getIndexes(int[] A, int lastIndA) {
        int[] pos = createIntsGrowingArr(lastIndA + 1);
        for (int i = 0, n = A.length; i < n; i++) {
            pos[A[i]] = i;
        }
        return pos;
    }

    public static int[] sort(int[] A) {
        int[] sorted = Arrays.copyOf(A, A.length);
        Arrays.sort(sorted);
        return sorted;
    }
}
