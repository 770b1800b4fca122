package ru.telvolin.music.api.account

import com.google.gson.annotations.SerializedName
import java.util.Date
import ru.telvolin.music.data.user.Subscription
import ru.telvolin.music.data.user.UserData

/** One contract of the operator's music product: the units it covers and what it is paid till. */
data class Contract(
    @SerializedName("contractId") var contractId: Int = 0,
    @SerializedName("unitId") var unitIdActiveData: List<Int> = emptyList(),
    @SerializedName("status") var status: Int = 0,
    @SerializedName("active") var isActive: Boolean = false,
    @SerializedName("paidTill") var paidTill: List<Date> = emptyList()
)

/** A subscription through the operator: valid while one of its contracts is active. */
class MtsSubscription : Subscription() {
    @SerializedName("contracts")
    private val mContracts: MutableList<Contract> = mutableListOf()

    val contracts: List<Contract> get() = mContracts

    fun addContracts(contracts: List<Contract>) {
        mContracts.addAll(contracts)
    }

    override fun getTag(userData: UserData): String = SUBSCRIPTION_TAG_MOBILE
    override fun getType(): SubscriptionType = SubscriptionType.MTS
    override fun isValid(): Boolean = mContracts.any { it.isActive }
    override fun hashCode(): Int = mContracts.hashCode()
    override fun equals(other: Any?): Boolean = other is MtsSubscription && other.mContracts == mContracts
    override fun toString(): String = "MtsSubscription{contracts=$mContracts}"
}
