package ru.elsavo.huawei_api.data.api.entity.dvb

/**
 * @param numberOrder номер заявки
 * @param callId идентификатор звонка
 * @param customer контактные данные заказчика
 * @param engineers контактные данные выполнителей
 */
data class WfmOrdersResponse(
    val numberOrder: String,
    val callId: String,
    val customer: WfmCustomer,
    val engineers: List<WfmEngineer>
) {
    /**
     * @param name ФИО заказчика
     * @param msisdn номер позвонить
     */
    data class WfmCustomer(
        val name: String,
        val msisdn: String
    )

    /**
     * @param loginName логин
     * @param msisdn номер позвонить
     */
    data class WfmEngineer(
        val loginName: String,
        val msisdn: String
    )
}
