/*
 * Lists four UI sections: Main, Movies, Series and History.
 */
package ru.telvolin.mtstv.huawei.api.data.entity

enum class UIVodType {
    Main,
    Movies,
    Series,
    History
}
