/*
 * Pairs each sale model constant with a string code equal to its name.
 */
package ru.telvolin.mtstv.common.posters2.view.viewmodel

enum class SaleModel(val saleModelCode: String) {
    FVOD("FVOD"), AVOD("AVOD"), TVOD("TVOD"), SVOD("SVOD"), BVOD("BVOD"), EST("EST")
}
