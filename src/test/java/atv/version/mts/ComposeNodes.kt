package atv.version.mts

import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull

/** The Compose screens and dialogs under a view, read and pressed through their semantics, as accessibility does. */
object ComposeNodes {

    /**
     * The texts shown by the Compose content under [root], level by level. Robolectric draws no frames, and Compose
     * measures what changed (a lazy grid's items among it) only when it draws: the content is measured and laid out
     * first, as Compose's own test rule does.
     */
    @OptIn(ExperimentalComposeUiApi::class)
    @JvmStatic
    fun texts(root: View): List<String> = composeViews(root).onEach { it.measureAndLayoutForTest() }.flatMap(::nodes).flatMap { node ->
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }
    }

    /**
     * Presses the node that shows [text] as the remote does: its nearest clickable parent is clicked; the app's TV
     * buttons, which answer the OK key only, take the focus and get the key.
     */
    @JvmStatic
    fun click(root: View, text: String) {
        val owner = composeViews(root).firstOrNull { view -> nodes(view).any { shows(it, text) } }
            ?: throw AssertionError("no Compose node shows '$text' in ${texts(root)}")
        var node: SemanticsNode? = nodes(owner).first { shows(it, text) }
        while (node != null && node.config.getOrNull(SemanticsActions.RequestFocus) == null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
        checkNotNull(node) { "nothing that shows '$text' takes the focus" }
        node.config.getOrNull(SemanticsActions.OnClick)?.action?.let { it(); return }
        node.config[SemanticsActions.RequestFocus].action!!.invoke()
        owner.view.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER))
        owner.view.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER))
    }

    private fun shows(node: SemanticsNode, text: String) = node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text }

    private fun nodes(root: View): List<SemanticsNode> = composeViews(root).flatMap(::nodes)

    private fun nodes(view: ViewRootForTest): List<SemanticsNode> =
        generateSequence(listOf(view.semanticsOwner.unmergedRootSemanticsNode)) { level -> level.flatMap { it.children }.ifEmpty { null } }.flatten().toList()

    private fun composeViews(view: View): List<ViewRootForTest> = when (view) {
        is ViewRootForTest -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { composeViews(view.getChildAt(it)) }
        else -> emptyList()
    }
}
