/*
 * Fragment helpers. They compare two fragments by class and argument contents. They also commit
 * and execute fragment transactions, reporting failures through Assert.nonFatal instead of
 * propagating them. A main-thread flag is true only while executePendingTransactions runs, so
 * other code can ask whether pending transactions are executing. safeCommitTransactionNow chains
 * the commit and then the execution.
 */
package ru.valvonex.utils;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.Collection;
import java.util.Iterator;

/**
 * Helper methods for fragments.
 */
public class FragmentsUtils {
    /**
     * Equal when identical, or when both are non-null, of the same runtime class, with argument
     * bundles that match key by key; two fragments with null arguments compare equal.
     */
    public static boolean areFragmentsEquals(Fragment fragment1, Fragment fragment2) {
        if (fragment1 == fragment2) {
            return true;
        }

        if (fragment1 == null || fragment2 == null) {
            return false;
        }

        if (fragment1.getClass() != fragment2.getClass()) {
            return false;
        }

        final Bundle args1 = fragment1.getArguments();
        final Bundle args2 = fragment2.getArguments();

        return isEqualBundleObjects(args1, args2);
    }

    /**
     * Runs {@link FragmentManager#executePendingTransactions()}, reporting any failure as non-fatal.
     */
    public static void safeExecutePendingTransactions(final FragmentManager manager) {
        ThreadUtils.assertMainThread();
        // Set before executing, so code run by the transactions sees true through
        // arePendingTransactionsExecuting.
        sArePendingTransactionsExecuting = true;

        try {
            manager.executePendingTransactions();

        } catch (Throwable th) {
            th.printStackTrace();
            Assert.nonFatal(th);

        } finally {
            // Cleared in finally, so a failed execution does not leave the flag stuck at true.
            sArePendingTransactionsExecuting = false;
        }
    }

    /**
     * Main-thread only, matching the thread on which the flag is written.
     */
    public static boolean arePendingTransactionsExecuting() {
        ThreadUtils.assertMainThread();
        return sArePendingTransactionsExecuting;
    }

    /**
     * Bundles recurse into isEqualBundles; anything else uses identity or equals, so two nulls
     * match and a null against a value does not.
     */
    private static boolean isEqualBundleObjects(final Object first, final Object second) {
        if ((first instanceof Bundle) && (second instanceof Bundle)) {
            final Bundle firstAsBundle = (Bundle) first;
            final Bundle secondAsBundle = (Bundle) second;
            return isEqualBundles(firstAsBundle, secondAsBundle);
        }
        return (first == second) ||
                (first != null && first.equals(second));
    }

    private static boolean isEqualBundles(final Bundle first,
                                          final Bundle second) {
        // Key sets must be equal in both directions before values are checked; a key mapped to
        // null still counts as present.
        if (!first.keySet().containsAll(second.keySet()) ||
                !second.keySet().containsAll(first.keySet())) {
            return false;
        }

        for (String key : first.keySet()) {
            final Object firstObj = first.get(key);
            final Object secondObj = second.get(key);
            // Collections are compared element by element in iteration order, so lists [a, b] and
            // [b, a] differ, and sets holding the same elements may differ.
            if ((firstObj instanceof Collection)
                    && (secondObj instanceof Collection)) {
                final Collection firstCollection = (Collection) firstObj;
                final Collection secondCollection = (Collection) secondObj;
                // The size check lets the loop advance both iterators together without running the
                // second one out.
                if (firstCollection.size() != secondCollection.size()) {
                    return false;
                }
                final Iterator firstIterator = firstCollection.iterator();
                final Iterator secondIterator = secondCollection.iterator();
                while (firstIterator.hasNext()) {
                    if (!isEqualBundleObjects(firstIterator.next(), secondIterator.next())) {
                        return false;
                    }
                }
            } else if (!isEqualBundleObjects(firstObj, secondObj)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Commits the transaction allowing state loss, reporting any failure as non-fatal.
     * Use {@link #safeCommitTransactionNow(FragmentManager, FragmentTransaction)} to also execute it right away.
     * @param transaction transaction to commit
     */
    public static void safeCommitTransaction(final FragmentTransaction transaction) {
        try {
            transaction.commitAllowingStateLoss();
        } catch (Throwable th) {
            th.printStackTrace();
            Assert.nonFatal(th);
        }
    }

    /**
     * Commits first so the transaction is queued, then executes the queue so the transaction takes
     * effect before this returns.
     */
    public static void safeCommitTransactionNow(final FragmentManager manager, final FragmentTransaction transaction) {
        safeCommitTransaction(transaction);
        safeExecutePendingTransactions(manager);
    }

    /**
     * Written only inside safeExecutePendingTransactions; true while executePendingTransactions is
     * running there.
     */
    private static boolean sArePendingTransactionsExecuting;
}
