package ru.telvolin.mtstv.common.search

import android.os.Bundle
import android.speech.RecognitionListener
import android.speech.SpeechRecognizer
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Toast
import androidx.lifecycle.Observer

/** A focused suggestion moves the screen to the suggestions state (5); a clicked one is searched. */
class SuggestionClickListener(private val activity: LocalSearchActivity) :
    SearchSuggestionAdapter.SearchSuggestionAdapterItemCallback {

    override fun onItemFocused(position: Int, suggestion: SuggestionItem) {
        activity.searchNavigationViewModel.setCurrentState(5)
    }

    override fun onItemClicked(suggestion: SuggestionItem) {
        activity.binding.searchQueryEdit.setText(suggestion.text)
        activity.hideKeyboard(activity.binding.searchQueryEdit)
        activity.searchNavigationViewModel.setCurrentQuery(suggestion.text, SearchInputType.PROMPT)
        activity.searchNavigationViewModel.setCurrentState(6)
    }
}

/** The screen's observer of suggestions (a list of strings) and of messages (a string). */
class SearchObserver(private val activity: LocalSearchActivity) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (value) {
            is List<*> -> activity.suggestionAdapter?.apply {
                items = value.filterIsInstance<String>().map { SuggestionItem(it) }
                notifyDataSetChanged()
            }
            is String -> if (value.isNotEmpty()) Toast.makeText(activity, value, Toast.LENGTH_LONG).show()
        }
    }
}

/** The voice and keyboard buttons show their description when focused; the field opens keyboard input. */
class SearchFocusListener(private val activity: LocalSearchActivity) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        if (!hasFocus) return
        if (view.id == activity.binding.searchQueryEdit.id) {
            activity.searchNavigationViewModel.setCurrentState(2)
        } else {
            activity.selectMenuButton(view)
        }
    }
}

/** Typed text drives the suggestions. */
class SearchViewTextWatcher(private val activity: LocalSearchActivity) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
    override fun afterTextChanged(s: Editable?) {
        activity.searchNavigationViewModel.setTypedQuery(s?.toString().orEmpty())
    }
}

/**
 * Voice input: the pulse runs while the recognizer listens, partial text is shown in the field and
 * the final text is searched; an error or no match returns to the input choice.
 */
class SearchBarRecognitionListener(private val activity: LocalSearchActivity) : RecognitionListener {

    override fun onReadyForSpeech(params: Bundle?) = activity.showVoiceAnimation()

    override fun onBeginningOfSpeech() = Unit

    override fun onRmsChanged(rmsdB: Float) = Unit

    override fun onBufferReceived(buffer: ByteArray?) = Unit

    override fun onEndOfSpeech() = Unit

    override fun onError(error: Int) {
        activity.disableSpeechRecognizer()
        activity.searchNavigationViewModel.setCurrentState(0)
    }

    override fun onResults(results: Bundle?) {
        val text = results?.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)?.firstOrNull()
        activity.disableSpeechRecognizer()
        if (text.isNullOrBlank()) activity.searchNavigationViewModel.setCurrentState(0)
        else activity.onSpeechRecognitionFinished(text)
    }

    override fun onPartialResults(partialResults: Bundle?) {
        partialResults?.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)?.firstOrNull()
            ?.takeIf { it.isNotBlank() }
            ?.let { activity.binding.searchQueryEdit.setText(it) }
    }

    override fun onEvent(eventType: Int, params: Bundle?) = Unit
}
