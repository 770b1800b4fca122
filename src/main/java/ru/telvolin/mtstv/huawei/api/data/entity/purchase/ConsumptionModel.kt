/*
 * Fixed set of consumption models, including an UNDEFINED constant.
 */
package ru.telvolin.mtstv.huawei.api.data.entity.purchase

enum class ConsumptionModel {
    TVOD, EST, SVOD, CHANNEL, BVOD, UNDEFINED
}
