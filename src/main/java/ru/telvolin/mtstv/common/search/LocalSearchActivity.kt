/*
 * Hosts the search screen, where the user enters a query by on-screen keyboard or by speech and
 * hands it to LocalSearchStateViewModel. The view model drives the UI through an integer state
 * that onCreate observes. Speech uses an in-app SpeechRecognizer when the device is not a TVSET
 * and RECORD_AUDIO is granted. Without the permission it falls back to the system recognizer
 * activity, whose first result comes back through onSpeechRecognitionFinished. The editor action
 * and both speech paths all end by storing the query and setting state 6. On first creation a
 * SearchScreen is placed into detailsFragmentContainer through Cicerone.
 */
package ru.telvolin.mtstv.common.search

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import android.view.KeyEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import atv.version.mts.R
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.telvolin.feature_navigation.BaseCiceroneActivity
import ru.telvolin.mtstv.common.SearchScreen
import ru.telvolin.mtstv.common.databinding.ActivityLocalSearchBinding
import ru.telvolin.mtstv.common.ui.AddMounterActivity
import ru.telvolin.mtstv.common.utils.BackButtonBehaviorProvider
import ru.telvolin.mtstv.core.view_utils.heprers.KeyboardController
import ru.elsavo.common_api.dom.getting_device_type.BoxDeviceType
import ru.elsavo.common_api.dom.getting_device_type.GetDeviceType
import ru.elsavo.huawei_api.dom.interaction.TvhSubscribersUseCaseImpl
import ru.terrakok.cicerone.commands.Command
import ru.terrakok.cicerone.commands.Replace
import timber.log.Timber

class LocalSearchActivity : BaseCiceroneActivity() {

    /**
     * Assigned in onCreate before anything else runs; every method below reads views through it,
     * so none of them may be called before onCreate.
     */
    lateinit var binding: ActivityLocalSearchBinding

    /**
     * Created in onCreate with an empty list; the rows it shows arrive later through the
     * suggestions observer.
     */
    var suggestionAdapter: SearchSuggestionAdapter? = null

    /**
     * Decided once in onCreate; while it is false the speech methods return early and the voice
     * controls are hidden.
     */
    var isSpeechRecognitionAvailable: Boolean = false

    /**
     * Replaced on each enableSpeechRecognizer call and destroyed by disableSpeechRecognizer.
     */
    var speechRecognizer: SpeechRecognizer? = null

    /**
     * Holds the integer state, query, suggestions and result flags; this activity both sets and
     * observes the state.
     */
    val searchNavigationViewModel: LocalSearchStateViewModel by viewModel()

    private val secretViewModel: MounterSecretViewModel by viewModel()

    private val keyboardController: KeyboardController by inject()

    private val backButtonBehaviorProvider: BackButtonBehaviorProvider by inject()

    private val deviceType: GetDeviceType by inject()

    override fun getFragmentContainerId() = R.id.detailsFragmentContainer

    override fun getScreenName() = "/search"

    /**
     * Scales from 100% to 110% around the view's centre; each leg takes 250 ms and REVERSE flips
     * direction, so one grow-and-shrink pulse lasts 500 ms and loops until cancelled.
     */
    private val voiceAnimation = ScaleAnimation(
        1f, 1.1f, 1f, 1.1f,
        Animation.RELATIVE_TO_SELF, 0.5f,
        Animation.RELATIVE_TO_SELF, 0.5f
    ).apply {
        duration = 250
        repeatMode = Animation.REVERSE
        repeatCount = Animation.INFINITE
    }

    /**
     * The pulse started here is stopped and the frame hidden again in disableSpeechRecognizer.
     */
    fun showVoiceAnimation() {
        binding.searchVoiceAnimationFrame.isInvisible = false
        binding.searchVoiceAnimationFrame.startAnimation(voiceAnimation)
    }

    /**
     * Does nothing when speech is unavailable; otherwise it hides the pulse frame with isInvisible
     * so the layout keeps its space, stops listening and releases the recognizer.
     */
    fun disableSpeechRecognizer() {
        if (!isSpeechRecognitionAvailable) return
        binding.searchVoiceAnimationFrame.isInvisible = true
        voiceAnimation.cancel()
        speechRecognizer?.stopListening()
        speechRecognizer?.destroy()
    }

    /**
     * Switches the view to voice mode and starts listening at once: the keyboard button and
     * description are shown, and the query field is hidden but keeps its space.
     */
    fun enableSpeechRecognizer() {
        if (!isSpeechRecognitionAvailable) return
        binding.searchKeyboardBtn.isVisible = true
        binding.searchDescription.isVisible = true
        binding.searchQueryEdit.isInvisible = true
        binding.searchSuggestionsList.isVisible = false
        // A new recognizer is created on every call, and any previous one is destroyed first.
        speechRecognizer?.destroy()
        speechRecognizer = SpeechRecognizer.createSpeechRecognizer(applicationContext)
        // Recognition events and results go to SearchBarRecognitionListener, which receives this
        // activity.
        speechRecognizer?.setRecognitionListener(SearchBarRecognitionListener(this))
        speechRecognizer?.startListening(
            Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).apply {
                putExtra(
                    RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                    RecognizerIntent.LANGUAGE_MODEL_FREE_FORM
                )
                putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, packageName)
                // Partial results are requested so intermediate hypotheses arrive while the user
                // is still speaking, in addition to the final result.
                putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true)
            }
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLocalSearchBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)

        // A TVSET device gets no voice search even if the platform reports a recognition service;
        // other device types defer to SpeechRecognizer.isRecognitionAvailable.
        isSpeechRecognitionAvailable =
            if (deviceType.unsafeDeviceType != BoxDeviceType.TVSET) {
                SpeechRecognizer.isRecognitionAvailable(this)
            } else false

        // Without RECORD_AUDIO the in-app recognizer is shut down and the permission is requested
        // with code 101; onRequestPermissionsResult starts listening if it is granted.
        if (isSpeechRecognitionAvailable && !isAudioAllowed()) {
            disableSpeechRecognizer()
            requestPermissions(arrayOf(Manifest.permission.RECORD_AUDIO), 101)
        }
        // With no speech support the whole voice button layout is removed, leaving keyboard input
        // as the only option.
        if (!isSpeechRecognitionAvailable) {
            binding.searchVoiceButtonLayout.isVisible = false
        } else {
            binding.searchVoiceBtn.onFocusChangeListener = SearchFocusListener(this)
            setupVoiceClickListener()
        }
        binding.searchKeyboardBtn.onFocusChangeListener = SearchFocusListener(this)
        // Clicking the keyboard button requests state 2, the typing mode handled by the state
        // observer below.
        binding.searchKeyboardBtn.setOnClickListener {
            when (binding.searchKeyboardBtn?.id) {
                R.id.searchVoiceBtn -> {
                    searchNavigationViewModel.setCurrentState(3)
                }
                R.id.searchKeyboardBtn -> {
                    searchNavigationViewModel.setCurrentState(2)
                }
            }
        }

        // Suggestions scroll horizontally; the adapter starts empty and is refilled by
        // SearchObserver when suggestions change.
        binding.searchSuggestionsList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        suggestionAdapter = SearchSuggestionAdapter(emptyList(), SuggestionClickListener(this))
        binding.searchSuggestionsList.adapter = suggestionAdapter
        binding.searchQueryEdit.addTextChangedListener(SearchViewTextWatcher(this))
        // Reacts to the IME search, done and go actions and to a hardware Enter key release; the
        // lambda returns true for every action, so the editor never applies its own default
        // handling.
        binding.searchQueryEdit.setOnEditorActionListener { _, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH
                || actionId == EditorInfo.IME_ACTION_DONE
                || actionId == EditorInfo.IME_ACTION_GO
                || event != null && event.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_UP
            ) {
                val query = binding.searchQueryEdit.text.toString()
                hideKeyboard(binding.searchQueryEdit)

                // The typed text is compared, ignoring case, with the sales person code from the
                // subscribers repository; the injected use case must be a
                // TvhSubscribersUseCaseImpl, or the cast throws ClassCastException.
                if (query.equals(
                        (secretViewModel.subscribersUseCase as TvhSubscribersUseCaseImpl).subscribersRepo.getSalesPersonCode(),
                        true
                    )
                ) {
                    // Launch hidden activity
                    startActivity(Intent(this, AddMounterActivity::class.java))
                    // Clearing the field removes the matched text once the activity has been
                    // launched.
                    binding.searchQueryEdit.setText("")
                } else {
                    // Ordinary queries are tagged as keyboard input and state 6 is set; the
                    // observer below has no branch for 6, so this activity changes no views for it
                    // directly.
                    searchNavigationViewModel.setCurrentQuery(query, SearchInputType.KEYBOARD)
                    searchNavigationViewModel.setCurrentState(6)
                }
            }
            true
        }

        binding.searchQueryEdit.onFocusChangeListener = SearchFocusListener(this)

        // This local copy shadows the lateinit property, so the observer lambdas below capture the
        // already-initialised binding.
        val binding = binding
        searchNavigationViewModel.currentState.observe(
            this
        ) {
            // The state selects a UI mode. 0 shows both input buttons and the description and
            // hides the field and keyboard. 2 switches to typing and 3 to voice. 4 only hides the
            // keyboard, 7 shows the progress bar and 8 restores the input panel. Any other value
            // changes nothing here.
            when (it) {
                0 -> {
                    binding.searchVoiceBtn.isVisible = true
                    binding.searchKeyboardBtn.isVisible = true
                    binding.searchDescription.isVisible = true
                    binding.searchQueryEdit.isInvisible = true
                    binding.searchSuggestionsList.isVisible = false
                    hideKeyboard(binding.searchQueryEdit)
                }
                2 -> {
                    // Typing and listening never overlap: the recognizer is released before the
                    // field takes focus and the keyboard opens.
                    disableSpeechRecognizer()
                    binding.searchQueryEdit.isVisible = true
                    binding.searchSuggestionsList.isVisible = true
                    binding.searchQueryEdit.requestFocus()
                    keyboardController.showKeyboard(binding.searchQueryEdit)
                    // The keyboard button is hidden only when a voice button exists; without
                    // speech it stays as the only input control.
                    if (isSpeechRecognitionAvailable) {
                        binding.searchKeyboardBtn.isVisible = false
                    }
                    binding.searchDescription.isVisible = false
                    binding.searchKeyboardBtn.isSelected = false
                    binding.searchVoiceBtn.isSelected = false
                    // After configuring the view it moves straight to state 1, which has no branch
                    // here, so the observed state does not stay at 2.
                    searchNavigationViewModel.setCurrentState(1)
                }
                3 -> {
                    goToVoiceInputMethodViewState()
                }
                4 -> {
                    hideKeyboard(binding.searchQueryEdit)
                }
                7 -> {
                    binding.searchingProgressbar.isVisible = true
                }
                8 -> {
                    // Hides the progress bar shown by state 7 and brings back the query field, the
                    // input panel and the voice button.
                    binding.searchVoiceBtn.isVisible = true
                    if (isSpeechRecognitionAvailable) {
                        binding.searchKeyboardBtn.isVisible = false
                    }
                    binding.searchDescription.isVisible = false
                    binding.searchingProgressbar.isVisible = false
                    binding.searchQueryEdit.isVisible = true
                    binding.searchInputMethodPanel.isVisible = true
                }
            }
        }
        searchNavigationViewModel.suggestions.observe(this, SearchObserver(this))
        searchNavigationViewModel.currentSearchData.observe(this) {
            // setText fires the TextWatcher attached above, so the text is replaced only when it
            // differs; a null value or a null query clears the field.
            if (binding.searchQueryEdit.text.toString() != it?.query) {
                val value = it?.query ?: ""
                binding.searchQueryEdit.setText(value)
                hideKeyboard(binding.searchQueryEdit)
            }
        }
        // This observer and the error observer below share searchMsg; whichever emits last decides
        // its text and visibility, and a false or null value hides it.
        searchNavigationViewModel.isNothingFoundLastRequest.observe(this) {
            if (it == true) {
                binding.searchMsg.text = getString(R.string.search_nothing_found)
                binding.searchMsg.isVisible = true
            } else {
                binding.searchMsg.text = null
                binding.searchMsg.isVisible = false
            }
        }
        searchNavigationViewModel.isErrorLastRequest.observe(this) {
            if (it == true) {
                binding.searchMsg.text = getString(R.string.search_error_occurred)
                binding.searchMsg.isVisible = true
            } else {
                binding.searchMsg.text = null
                binding.searchMsg.isVisible = false
            }
        }
        searchNavigationViewModel.message.observe(
            this,
            SearchObserver(this)
        )

        // start search screen; on recreation the restored one is kept
        if (savedInstanceState == null) navigator.applyCommands(arrayOf<Command>(Replace(SearchScreen())))
        hideKeyboard(binding.searchQueryEdit)
    }

    fun hideKeyboard(view: EditText) {
        keyboardController.hideKeyboard(view)
    }

    /**
     * Called by the voice button, the description and state 3. It sets the voice layout, then
     * starts the in-app recognizer if audio is permitted. Otherwise it launches the system speech
     * activity with request code 100, which reports back through onActivityResult.
     */
    fun goToVoiceInputMethodViewState() {
        binding.searchKeyboardBtn.isVisible = true
        binding.searchDescription.isVisible = true
        binding.searchQueryEdit.isInvisible = true
        binding.searchSuggestionsList.isVisible = false

        if (isAudioAllowed()) {
            enableSpeechRecognizer()
        } else {
            startActivityForResult(
                Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).apply {
                    putExtra(
                        RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                        RecognizerIntent.LANGUAGE_MODEL_FREE_FORM
                    )
                },
                100
            )
        }
    }

    /**
     * Both speech paths end here: the voice button is hidden but keeps its space, the query is
     * stored as VOICE input, state 6 is requested and the keyboard is hidden, mirroring the
     * keyboard path in the editor listener.
     */
    fun onSpeechRecognitionFinished(result: String) {
        binding.searchInputMethodPanel.isVisible = true
        binding.searchVoiceBtn.isInvisible = true
        searchNavigationViewModel.setCurrentQuery(result, SearchInputType.VOICE)
        searchNavigationViewModel.setCurrentState(6)
        hideKeyboard(binding.searchQueryEdit)
    }

    fun isAudioAllowed(): Boolean {
        val res = checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
        Timber.d("LocalSearch: audio is granted = $res")
        return res
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 100) {
            // Only the first entry of EXTRA_RESULTS is used; a cancelled result or an empty list
            // yields null, and nothing happens.
            data?.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)?.firstOrNull()?.let {
                onSpeechRecognitionFinished(it)
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 101) {
            // An empty grantResults array, which the platform delivers when the request is
            // interrupted, is treated as a denial.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                enableSpeechRecognizer()
            } else {
                disableSpeechRecognizer()
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Releasing the recognizer here stops listening once the activity is no longer visible; it
        // restarts only when voice mode is entered again.
        disableSpeechRecognizer()
    }

    override fun onBackPressed() {
        // When the provider reports scroll-up behaviour and focus is outside the navigation panel,
        // back switches to typing (state 2) instead of leaving; otherwise normal back handling
        // applies.
        if (backButtonBehaviorProvider.getScrollUp()) {
            if (!binding.searchNavPanel.hasFocus()) {
                searchNavigationViewModel.setCurrentState(2)
                return
            }
        }
        super.onBackPressed()
    }

    fun setupVoiceClickListener() {
        // Tapping either the voice button or the description text enters voice mode.
        binding.searchVoiceBtn.setOnClickListener {
            goToVoiceInputMethodViewState()
        }
        binding.searchDescription.setOnClickListener {
            goToVoiceInputMethodViewState()
        }
    }

    /**
     * Marks the menu button matching [view] as selected and shows its content description.
     */
    fun selectMenuButton(view: View?) {
        // Both buttons are cleared first, so at most one ends up selected; a null or unrelated
        // view leaves neither selected, and a null view also clears the description text.
        binding.searchVoiceBtn.isSelected = false
        binding.searchKeyboardBtn.isSelected = false
        when (view?.id) {
            R.id.searchVoiceBtn -> {
                binding.searchVoiceBtn.isSelected = true
            }
            R.id.searchKeyboardBtn -> {
                binding.searchKeyboardBtn.isSelected = true
            }
        }
        binding.searchDescription.text = view?.contentDescription
    }

    companion object
}
