package ru.telvolin.mtstv.search_excluder_start

/** Набор настроек для правила на чтение цифромата для стартового квадрата */
class StartSearchRuleSettings(parser: StartSearchRuleParser) {

    /** Флаг, включено ли правило или нет
     *  В АБТестах тут 0 или 1
     *  */
    val isEnabled = parser.map.getOrDefault("hideStartEnabled", "0") == "1"

    /** Список категорий, для которых нужно исключить показ контента в "поиск" */
    val categoryIds: List<String> = parser.map["hideStartCategories"]?.let { StartSearchRuleParser.parseList(it) } ?: emptyList()
    /** Список ID продуктов, для которых нужно исключить показ контента в "поиск"
     * В АБ таком виде [ r_branded_320p, r_branded_480p, r_branded ]
     * */
    val productIds: List<String> = parser.map["hideStartProducts"]?.let { StartSearchRuleParser.parseList(it) } ?: emptyList()
}
