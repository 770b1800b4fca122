/*
 * Identifies which partner vendor the device comes from: each vendor is a singleton object or,
 * where a device detail such as a model or surface id is needed, a data class. Every variant
 * reports its vendor code through name, and isPartnerDevice stays true unless overridden, which
 * only NotPartnerDevice does.
 */
package ru.telvolin.mtstv.huawei.api.data.entity.partners

/** Vendor of the device when it is a partner device; [name] is the vendor code sent to analytics. */
sealed interface PartnerType {
    val name: String?
    val isPartnerDevice: Boolean get() = true

    object NotPartnerDevice : PartnerType {
        override val name: String? get() = null
        override val isPartnerDevice: Boolean get() = false
    }

    object Haier : PartnerType {
        override val name: String get() = "haier"
    }

    object Hyundai : PartnerType {
        override val name: String get() = "hyundai"
    }

    object TCL : PartnerType {
        override val name: String get() = "tcl"
    }

    object Xiaomi : PartnerType {
        override val name: String get() = "xiaomi"
    }

    data class Kvant(val model: String) : PartnerType {
        override val name: String get() = "kvant"
    }

    data class Sber(val surfaceId: String) : PartnerType {
        override val name: String get() = "sber"
    }

    /**
     * The three Yandex variants share the code "yandex" and are told apart by yandexType; the
     * model name affects neither.
     */
    sealed interface Yandex : PartnerType {
        val yandexType: String

        data class Module(val modelName: String) : Yandex {
            override val name: String get() = "yandex"
            override val yandexType: String get() = "yandexmodule"
        }

        data class Tv(val modelName: String) : Yandex {
            override val name: String get() = "yandex"
            override val yandexType: String get() = "yandextv"
        }

        data class UnknownYandex(val modelName: String) : Yandex {
            override val name: String get() = "yandex"
            override val yandexType: String get() = "unknown"
        }
    }
}
