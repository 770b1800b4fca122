/*
 * Intent for a click on a book card, carrying the shelf and card indices, the shelf name and the
 * item. shelfId is accepted but not kept as a property.
 */
package ru.telvolin.mtstv.common.view_models

import ru.telvolin.mtstv.common.book.BookItem

class OnBookItemClick(val shelfIndex: Int,
                      val cardIndex: Int,
                      val shelfName: String,
                      shelfId: String,
                      val item: BookItem) : Intent() {

}
