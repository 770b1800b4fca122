/*
 * A leanback Row subtype with no added state, told apart only by its type.
 */
package ru.telvolin.mtstv.common.posters2.presenter.load_more;

import androidx.leanback.widget.Row;

public final class LoadMoreRow extends Row {
}
