/*
 * A Leanback Row that carries two optional adapters instead of one. Its three constructors mirror
 * Row's: id and header, header alone, or neither. Each constructor sets both adapters, which
 * default to null. Both are read-only, so they are fixed once the row is built.
 */
package ru.telvolin.mtstv.common.posters2.presenter

import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ObjectAdapter
import androidx.leanback.widget.Row

open class DoubleListRow : Row {

    val firstAdapter: ObjectAdapter?
    val secondAdapter: ObjectAdapter?

    constructor(
            id: Long,
            header: HeaderItem?,
            firstAdapter: ObjectAdapter? = null,
            secondAdapter: ObjectAdapter? = null
    ) : super(id, header) {
        this.firstAdapter = firstAdapter
        this.secondAdapter = secondAdapter
    }

    constructor(
            header: HeaderItem?,
            firstAdapter: ObjectAdapter? = null,
            secondAdapter: ObjectAdapter? = null
    ) : super(header) {
        this.firstAdapter = firstAdapter
        this.secondAdapter = secondAdapter
    }

    constructor(
            firstAdapter: ObjectAdapter? = null,
            secondAdapter: ObjectAdapter? = null
    ) : super() {
        this.firstAdapter = firstAdapter
        this.secondAdapter = secondAdapter
    }
}
