package ru.telvolin.feature_mts_music_impl.vitrina.features

import ru.telvolin.feature_mts_music_impl.vitrina.ui.MusicShelfRowsAdapter
import ru.terrakok.cicerone.Router

/** Placeholder rows while the shelves load (or can't load offline). */
internal class MusicListMessageViewRenderer(private val view: MusicListViewImpl) {
    fun render(model: MusicListView.Model) {
        val adapter = view.shelvesAdapter ?: return
        if (adapter.stubData.isEmpty()) adapter.stubData = MusicListViewImpl.STUBS
        if (adapter.isShowingStubs != model.showStubs) adapter.isShowingStubs = model.showStubs
    }
}

/** The loaded shelves; a new list replaces the rows on screen. */
internal class MusicListContentViewRenderer(private val view: MusicListViewImpl) {
    fun render(model: MusicListView.Model) {
        val adapter = view.shelvesAdapter ?: return
        if (adapter.data != model.musicShelfRows) {
            adapter.data = model.musicShelfRows
            if (!adapter.isShowingStubs) adapter.notifyDataSetChanged()
        }
    }
}

/** An error the vitrina can't recover from closes it, once per error. */
internal class MusicListErrorRenderer(private val router: Router) {
    private var shown = false

    fun render(model: MusicListView.Model) {
        if (model.unrecoverableError && !shown) router.exit()
        shown = model.unrecoverableError
    }
}
