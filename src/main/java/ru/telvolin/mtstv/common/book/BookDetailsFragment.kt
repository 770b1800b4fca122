/*
 * Shows one book passed in the fragment arguments: cover image, title, authors, HTML-stripped
 * description and a QR code built from the book's deep link, or leaves the screen at once when no
 * book can be read. The view binding lives only between onCreateView and onDestroyView, and every
 * view access goes through the nullable binding. The QR bitmap is built in a coroutine whose job
 * is cancelled with the view. While the screen is shown, the key listener that was registered
 * before is replaced by one that closes the screen on any key.
 */
package ru.telvolin.mtstv.common.book

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.lifecycle.lifecycleScope
import atv.version.mts.R
import com.bumptech.glide.Glide
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.telvolin.feature_navigation.BaseFragment
import ru.telvolin.mtstv.common.databinding.FragmentBookDetailsBinding
import ru.telvolin.mtstv.core.view_utils.qr.QrWrapper

class BookDetailsFragment : BaseFragment(R.layout.fragment_book_details) {

    companion object {
        const val BOOK_KEY = "book_item"
    }

    private var binding: FragmentBookDetailsBinding? = null
    /**
     * Runs on every global layout pass: fewer than 4 measured lines pins the box to exactly 4
     * lines, otherwise to exactly 5, so 2 lines still take 4 lines of height and 7 lines are cut
     * to 5.
     */
    private val descriptionLayoutListener =
        ViewTreeObserver.OnGlobalLayoutListener {
            binding?.run {
                val lines = descriptionText.lineCount
                if (lines < 4) {
                    descriptionText.maxLines = 4
                    descriptionText.minLines = 4
                } else {
                    descriptionText.maxLines = 5
                    descriptionText.minLines = 5
                }
            }
        }

    /**
     * Kept because lifecycleScope follows the fragment, not its view, so the job has to be
     * cancelled by hand when the view goes.
     */
    private var qrJob: Job? = null

    /**
     * Read once on first access; API 33 and up use the typed lookup, older ones cast the untyped
     * result, so a missing key or another type gives null.
     */
    private val bookItem: BookItem? by lazy(LazyThreadSafetyMode.NONE) {
        val args = this.arguments
        if (args == null) {
            null
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                args.getParcelable(BOOK_KEY, BookItem::class.java)
            } else {
                args.getParcelable<Parcelable>(BOOK_KEY) as? BookItem
            }
        }
    }

    /**
     * The book may be null here; a missing referer becomes an empty string.
     */
    private val vm: BookDetailsViewModel by viewModel {
        parametersOf(
            bookItem,
            arguments?.getString("referer").orEmpty(),
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentBookDetailsBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        qrJob?.cancel()
        qrJob = null

        // Cleared after the job is cancelled, so the coroutine cannot reach views of a released
        // binding.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        bookItem?.let { book ->
            binding?.run {
                Glide.with(imageView).load(book.imageUrl).into(imageView)
                titleText.text = book.title
                authorText.text = book.authors.joinToString()
                descriptionText.viewTreeObserver.addOnGlobalLayoutListener(descriptionLayoutListener)
                descriptionText.text =
                    Html.fromHtml(book.description, Html.FROM_HTML_MODE_COMPACT).toString()
                closeImage.setOnClickListener {
                    closeScreen()
                }
                // The bitmap is built on the IO dispatcher, then set on the main thread once
                // withContext returns.
                qrJob = lifecycleScope.launch {
                    val qrBitmap = withContext(Dispatchers.IO) {
                        QrWrapper.generateDefaultCompatibleQrAsBitmap(
                            size = resources.getDimensionPixelSize(R.dimen.book_qr_size),
                            backgroundColor = -5,
                            url = book.deepLink,
                        )
                    }
                    qrCodeImage.setImageBitmap(qrBitmap)
                }
            }
            // Replace the previously registered key listener in the activity with the new one
            keyListener?.let { getBaseActivity()?.keyListeners?.remove(it) }
            // Any key event closes the screen and reports the event as handled.
            keyListener = { _, _ ->
                closeScreen()

                true
            }
            keyListener?.let { getBaseActivity()?.keyListeners?.add(it) }
            vm.executeIntent(OnScreenShowed)
        } ?: run {
            closeScreen()
        }
    }

    private fun closeScreen() {
        router.exit()
    }

    override fun onPause() {
        super.onPause()
        freeFocus()
    }

    override fun onResume() {
        super.onResume()
        lockFocus()
    }
}
