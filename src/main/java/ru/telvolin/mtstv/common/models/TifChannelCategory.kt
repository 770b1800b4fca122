/*
 * Wraps one inputId string so that equality and hashing follow its value.
 */
package ru.telvolin.mtstv.common.models

data class TifChannelCategory(val inputId: String)
