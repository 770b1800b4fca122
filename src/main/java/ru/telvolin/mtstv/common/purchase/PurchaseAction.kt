package ru.telvolin.mtstv.common.purchase

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil

/** A row of the purchase screens' list: a title and the line under it (price, terms...). */
sealed class PurchaseAction(open val name: String, open val subtitle: String = "") {
    val title: String get() = name
    val description: String get() = subtitle
}

/** Rows are the same when they are of one kind with one name; the subclasses are data classes. */
class PurchaseCallback : DiffUtil.ItemCallback<PurchaseAction>() {
    override fun areItemsTheSame(oldItem: PurchaseAction, newItem: PurchaseAction): Boolean =
        oldItem.javaClass == newItem.javaClass && oldItem.name == newItem.name

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: PurchaseAction, newItem: PurchaseAction): Boolean = oldItem == newItem
}
