/*
 * Wraps each open chunking helper of HugeArgsDao in RoomDatabase.runInTransaction. If any chunk
 * throws, the transaction is not marked successful, so earlier chunks roll back and the exception
 * reaches the caller. chopArgs is not open, so it only splits the list and gets no transaction.
 */
package ru.telvolin.music.userscontentstorage.database.dao

import androidx.room.RoomDatabase

/** Room's implementation of HugeArgsDao: all the chunks of one call run in one database transaction. */
class HugeArgsDao_Impl(private val __db: RoomDatabase) : HugeArgsDao() {

    /**
     * Called inside an outer Room transaction, such as a PlaylistTransaction method, the chunks
     * commit only when that outer transaction does.
     */
    override fun <T, R> chopAndPerformQueryToList(arguments: Collection<T>, function: (Collection<T>) -> List<R>): List<R> =
        __db.runInTransaction<List<R>> { super.chopAndPerformQueryToList(arguments, function) }

    override fun <T, P> chopAndPerformQueryToSingleInt(arguments: List<T>, param: P, function: (List<T>, P) -> Int): Int =
        __db.runInTransaction<Int> { super.chopAndPerformQueryToSingleInt(arguments, param, function) }

    override fun <T> chopAndPerformQueryToUnit(arguments: Collection<T>, function: (Collection<T>) -> Unit) =
        __db.runInTransaction { super.chopAndPerformQueryToUnit(arguments, function) }

    override fun <T, P> chopAndPerformQueryWithTwoParams(arguments: Collection<T>, param: P, function: (Collection<T>, P) -> Unit) =
        __db.runInTransaction { super.chopAndPerformQueryWithTwoParams(arguments, param, function) }

    override fun <T, P, R> chopAndPerformQueryWithTwoParamsToList(arguments: Collection<T>, param: P, function: (Collection<T>, P) -> List<R>): List<R> =
        __db.runInTransaction<List<R>> { super.chopAndPerformQueryWithTwoParamsToList(arguments, param, function) }

    /**
     * Every pair of chunks runs inside the one transaction: a first list of 1000 (499, 499, 2) and
     * a second of 500 (499, 1) give 3 × 2 = 6 runs.
     */
    override fun <T, P, R> chopTwoListsAndReturnResult(first: Collection<T>, second: Collection<P>, function: (Collection<T>, Collection<P>) -> List<R>): List<R> =
        __db.runInTransaction<List<R>> { super.chopTwoListsAndReturnResult(first, second, function) }
}
