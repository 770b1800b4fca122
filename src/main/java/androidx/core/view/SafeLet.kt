package androidx.core.view

/** Calls this with [p1] and [p2] when both are set; gives null, without calling, when either is null. */
fun <T1 : Any, T2 : Any, R> ((T1, T2) -> R).safeLet(p1: T1?, p2: T2?): R? =
    if (p1 != null && p2 != null) this(p1, p2) else null
