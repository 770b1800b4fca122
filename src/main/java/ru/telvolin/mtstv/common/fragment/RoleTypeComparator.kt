/*
 * Orders cast roles by ascending roleType via compareValues, which places a null before any value.
 */
package ru.telvolin.mtstv.common.fragment

import java.util.Comparator

import ru.telvolin.mtstv.huawei.api.data.entity.base.CastRoleForUI

internal class RoleTypeComparator : Comparator<CastRoleForUI> {
    override fun compare(c1: CastRoleForUI, c2: CastRoleForUI): Int {
        return compareValues(c1.roleType, c2.roleType)
    }
}
