package ru.valvonex.mapi.retrofit.params

import java.util.AbstractMap

class ExtendParams(params: Map<*, String?>?) : RetrofitParams() {

    // The further values of a key given as a list, as entries after the key's first value
    private val mMoreValues = LinkedHashSet<MutableMap.MutableEntry<String, String>>()

    init {
        for (stringStringEntry in params?.entries ?: emptySet()) {
            val key = stringStringEntry.key as String? ?: continue
            val value = stringStringEntry.value
            // A value like ["a","b"] is split into separate values for the same key
            if (value != null && value.startsWith("[")) {
                // The brackets and quotes are stripped and the rest is split on commas, e.g.
                // ["a","b"] gives a and b. An empty [] gives one empty value.
                val splittedValues = value.substring(1, value.length - 1).replace("\"".toRegex(), "").trim { it <= ' ' }.split(",".toRegex())

                for (splittedValue in splittedValues) {
                    if (containsKey(key)) mMoreValues.add(AbstractMap.SimpleEntry(key, splittedValue)) else put(key, splittedValue)
                }
                continue
            }
            // A null value is sent as the text "null".
            put(key, value.toString())
        }
    }

    // Retrofit's @QueryMap reads the entries, so each further value goes as one more parameter of its key
    override val entries: MutableSet<MutableMap.MutableEntry<String, String>> get() = LinkedHashSet(super.entries).apply { addAll(mMoreValues) }
}
