package ru.elsavo.huawei_api.z_huawei_temp.data.repo.mapper

import ru.telvolin.mtstv.huawei.api.data.entity.config.CustomizedConfiguration

/**
 * The platform's customized configuration as the app keeps it. Gson builds the response without
 * running its constructor, so the derived categoriesConfig is never computed and lists or texts the
 * response left out are null despite their types: the configuration is built again through its
 * constructor, with absent lists and texts as empty ones.
 */
object ConfigurationMapper {
    fun fromNetwork(source: CustomizedConfiguration): CustomizedConfiguration =
        CustomizedConfiguration(
            configurations = source.configurations.orEmpty(),
            currencyAlphCode = source.currencyAlphCode.orEmpty(),
            currencyRate = source.currencyRate.orEmpty(),
            languages = source.languages.orEmpty(),
            ratings = source.ratings.orEmpty(),
        )
}
