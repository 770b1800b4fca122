/*
 * Purchase kinds, each paired with an order value from 0 to 7.
 */
package ru.telvolin.mtstv.huawei.api.data.entity.purchase

enum class FinalType(val order: Int) {
    SUBSCRIBE_ALL_QUALITY(0),
    /**
     * Within the rent and buy groups, 4K gets the lowest order and SD the highest, which is the
     * reverse of declaration order.
     */
    RENT_TVOD_SD(6),
    RENT_TVOD_HD(5),
    RENT_TVOD_4K(4),
    BUY_EST_SD(3),
    BUY_EST_HD(2),
    BUY_EST_4K(1),
    UNDEFINED(7);

    companion object
}
