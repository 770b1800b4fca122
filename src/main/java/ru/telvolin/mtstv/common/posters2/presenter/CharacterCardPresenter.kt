/*
 * Binds a character card. The title is wrapped into lines of about fourteen characters, the
 * optional role name fills the second text line, and the photo is loaded as a round image.
 * onBindViewHolder looks up the card's three child views by id on every bind.
 */
package ru.telvolin.mtstv.common.posters2.presenter

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import atv.version.mts.R
import ru.telvolin.mtstv.common.cards.presenters.AbstractCardPresenter
import ru.telvolin.mtstv.common.models.Card
import ru.telvolin.mtstv.common.posters2.view.VariantACharacterCardView
import ru.telvolin.mtstv.common.utils.UiUtils
import ru.telvolin.mtstv.core.view_utils.hide
import ru.telvolin.mtstv.core.view_utils.show

class CharacterCardPresenter(context: Context) : AbstractCardPresenter<VariantACharacterCardView>(context) {

    override fun onCreateView(): VariantACharacterCardView {
        return VariantACharacterCardView(mContext)
    }

    override fun onBindViewHolder(card: Card, cardView: VariantACharacterCardView) {
        val primaryTextView: TextView = cardView.findViewById(R.id.primary_text)
        val secondaryTextView: TextView = cardView.findViewById(R.id.secondary_text)
        val mainImageView: ImageView = cardView.findViewById(R.id.main_image)

        // TODO : кастыль для переноса слов
        val spcApproxLength = 14
        // spcName collects the line being built; fullName holds the lines already finished, each
        // ending in a newline.
        val spcName = StringBuilder()
        val fullName = StringBuilder()

        // Splits on single spaces only, so two spaces in a row yield an empty word.
        val listOfWords = "[ ]".toRegex().split(card.mTitle)

        listOfWords.forEach {
            // A word joins the current line only while line length plus word length stays under
            // 14. For "Anna Maria Smith", " Anna" is 5 long; 5+5=10 gives " Anna Maria" (11). For
            // "Smith", 11+5=16 finishes that line and starts a new one.
            if (spcName.length + it.length < spcApproxLength) {
                spcName.append(" ").append(it)
            } else {
                if (spcName.isNotEmpty()) fullName.append(spcName.toString()).append("\n")
                // A word of 14 or more characters still becomes one line of its own; it is never
                // cut.
                spcName.replace(0, spcName.length, it)
            }
        }
        val preparedString = fullName.toString()
        // Only the first line keeps the leading space from the append above, so removing one
        // prefix gives "Anna Maria\nSmith".
        val nodespcText = "$preparedString$spcName".removePrefix(" ")

        // Show the role line when a role is set, otherwise give the name three lines
        card.role?.resName?.let {
            secondaryTextView.show()
            primaryTextView.maxLines = 2
            secondaryTextView.setText(it)
        } ?: run {
            primaryTextView.maxLines = 3
            secondaryTextView.hide(true)
        }

        primaryTextView.text = nodespcText
        UiUtils.loadRoundImage(
            cardView.context,
            card.mImageUrl,
            mainImageView,
            R.dimen.character_image_card_dimen_variant_a,
            R.drawable.select_avatar_stub
        )
    }
}
