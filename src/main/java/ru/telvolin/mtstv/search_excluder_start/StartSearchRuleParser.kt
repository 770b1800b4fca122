package ru.telvolin.mtstv.search_excluder_start

/**
 * Это парсер из map значений в классы из поис-экклудера
 */
class StartSearchRuleParser(val map: Map<String, String>){

    /** The rule these values set. */
    fun parse(): StartSearchRuleSettings = StartSearchRuleSettings(this)

    companion object{
        fun parseList(value : String) : ArrayList<String>{
            val list = ArrayList<String>()
            // Strips brackets, quotes and every space, even inside items, so "[ a, b, ]" gives [a,
            // b]; empty items are dropped.
            value.replace("[", "")
                .replace("]", "")
                .replace("\"", "")
                .replace(" ", "").split(",").forEach {
                    if (it.isEmpty()) return@forEach
                    list.add(it)
                }
            return list
        }
    }
}
