// Stand-in for the input-mask library's Mask (com.redmadrobot:input-mask-android), which no registry
// here serves. Format: text outside brackets is fixed (shown, not extracted); inside brackets
// 0 = digit, 9 = optional digit, A = letter, a = optional letter, _ = letter or digit,
// - = optional letter or digit.
package com.redmadrobot.inputmask.helper

import com.redmadrobot.inputmask.model.CaretString

class Mask(format: String) {

    data class Result(
        val formattedText: CaretString,
        val extractedValue: String,
        val affinity: Int,
        val complete: Boolean,
    )

    private class Token(val char: Char, val slot: Boolean)

    private val tokens: List<Token> = buildList {
        var inSlot = false
        /**
         * Curly braces have no special meaning in this stub; in the library, characters inside
         * braces are fixed and also go into the extracted value.
         */
        for (c in format) when {
            c == '[' -> inSlot = true
            c == ']' -> inSlot = false
            else -> add(Token(c, inSlot))
        }
    }

    fun apply(text: CaretString): Result {
        val input = text.string
        val autocomplete = (text.caretGravity as? CaretString.CaretGravity.FORWARD)?.autocomplete == true
        val formatted = StringBuilder()
        val extracted = StringBuilder()
        var pos = 0
        var affinity = 0
        var complete = true
        for ((index, token) in tokens.withIndex()) {
            if (!token.slot) {
                if (pos < input.length && input[pos] == token.char) {
                    pos++
                    affinity++
                } else if (pos >= input.length && !autocomplete) {
                    complete = noMandatorySlotFrom(index)
                    break
                }
                formatted.append(token.char)
                continue
            }
            while (pos < input.length && !fits(token.char, input[pos])) {
                pos++
                affinity--
            }
            if (pos < input.length) {
                formatted.append(input[pos])
                extracted.append(input[pos])
                pos++
                affinity++
            } else if (!optional(token.char)) {
                complete = false
                break
            }
        }
        affinity -= input.length - pos
        val result = formatted.toString()
        return Result(CaretString(result, result.length, text.caretGravity), extracted.toString(), affinity, complete)
    }

    private fun noMandatorySlotFrom(index: Int): Boolean = tokens.drop(index).none { it.slot && !optional(it.char) }

    private fun optional(slot: Char) = slot == '9' || slot == 'a' || slot == '-'

    private fun fits(slot: Char, c: Char): Boolean = when (slot) {
        '0', '9' -> c.isDigit()
        'A', 'a' -> c.isLetter()
        else -> c.isLetterOrDigit()
    }

    companion object {
        private val cache = HashMap<String, Mask>()

        /**
         * customNotations is ignored in this stub, unlike the library, which uses it to add extra
         * slot characters to the format.
         */
        fun getOrCreate(format: String, customNotations: List<Any>): Mask =
            synchronized(cache) { cache.getOrPut(format) { Mask(format) } }
    }
}
