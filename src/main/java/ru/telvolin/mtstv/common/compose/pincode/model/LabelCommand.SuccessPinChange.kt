/*
 * Data-less LabelCommand, a singleton: every reference is the same instance.
 */
package ru.telvolin.mtstv.common.compose.pincode.model

object SuccessPinChange : LabelCommand()
