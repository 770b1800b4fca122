package ru.valvonex.mapi

internal object ListParamsUtils {

    // Turns a string like ["a", "b"] into a list of trimmed items
    fun getList(array: String?): List<String>? {
        var arrayText: String = array ?: return null

        if (arrayText.startsWith('[')) {
            // Drops the last character even when it is not ']'.
            arrayText = arrayText.substring(1, arrayText.length - 1)
        }

        if (arrayText.contains('"')) {
            arrayText = arrayText.replace("\"".toRegex(), "")
        }

        // Empty text yields a single empty item, not an empty list.
        val stringList: List<String> = Regex(",")
            .split(arrayText)
            .map { it.trim() }

        return stringList
    }
}
