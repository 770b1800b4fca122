package ru.valvonex.player.model;

import ru.valvonex.models.billing.ProductOptions;
import ru.valvonex.models.content.IContent;
import ru.valvonex.models.content.Video;

/** Loads a compilation, its seasons' episodes and purchase options for the episodes holder. */
public interface EpisodesBlockRepository {

    interface OnCompilationLoadedListener {
        void onCompilationLoaded(IContent compilation);
    }

    interface OnEpisodesLoadedListener {
        void onEpisodesLoaded(Video[] episodes);
    }

    interface OnEpisodeLoadedListener {
        void onEpisodeLoaded(Video episode);
    }

    interface OnProductOptionsLoadedListener {
        void onProductOptionsLoaded(ProductOptions productOptions);
    }

    void loadCompilation(int compilationId, OnCompilationLoadedListener listener);

    /** The episodes of one season of the compilation, delivered on a background thread. */
    void loadEpisodesBlock(IContent compilation, int season, OnEpisodesLoadedListener listener);

    /** forward false gives the episode before the video instead of the one after it. */
    void loadNextEpisode(Video video, OnEpisodeLoadedListener listener, boolean forward);

    void loadProductOptions(IContent content, OnProductOptionsLoadedListener listener);

    void dispose();
}
