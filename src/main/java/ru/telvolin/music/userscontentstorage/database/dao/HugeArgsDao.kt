package ru.telvolin.music.userscontentstorage.database.dao

/**
 * Runs a query whose argument list can be longer than SQLite's limit of bound variables: the
 * arguments are cut into chunks of at most [MAX_ARGS], the query runs once per chunk and the results are
 * joined. The Room transactions override these to run all chunks in one database transaction.
 */
abstract class HugeArgsDao {

    fun <T> chopArgs(arguments: List<T>): List<List<T>> = arguments.chunked(MAX_ARGS)

    open fun <T, R> chopAndPerformQueryToList(
        arguments: Collection<T>,
        function: (Collection<T>) -> List<R>
    ): List<R> = arguments.chunked(MAX_ARGS).flatMap(function)

    open fun <T, P> chopAndPerformQueryToSingleInt(
        arguments: List<T>,
        param: P,
        function: (List<T>, P) -> Int
    ): Int = arguments.chunked(MAX_ARGS - 1).sumOf { function(it, param) }

    open fun <T> chopAndPerformQueryToUnit(
        arguments: Collection<T>,
        function: (Collection<T>) -> Unit
    ) {
        arguments.chunked(MAX_ARGS).forEach(function)
    }

    open fun <T, P> chopAndPerformQueryWithTwoParams(
        arguments: Collection<T>,
        param: P,
        function: (Collection<T>, P) -> Unit
    ) {
        arguments.chunked(MAX_ARGS - 1).forEach { function(it, param) }
    }

    open fun <T, P, R> chopAndPerformQueryWithTwoParamsToList(
        arguments: Collection<T>,
        param: P,
        function: (Collection<T>, P) -> List<R>
    ): List<R> = arguments.chunked(MAX_ARGS - 1).flatMap { function(it, param) }

    /** Both lists bind variables in one query, so each takes half of the limit per run. */
    open fun <T, P, R> chopTwoListsAndReturnResult(
        first: Collection<T>,
        second: Collection<P>,
        function: (Collection<T>, Collection<P>) -> List<R>
    ): List<R> {
        val half = MAX_ARGS / 2
        val secondChunks = second.chunked(half).ifEmpty { listOf(emptyList()) }
        return first.chunked(half).flatMap { firstChunk -> secondChunks.flatMap { function(firstChunk, it) } }
    }

    companion object {
        /** SQLite's default limit of variables in one statement. */
        const val MAX_ARGS = 999
    }
}
