package ru.telvolin.music.common.cache

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.disposables.Disposables
import java.util.concurrent.FutureTask
import ru.telvolin.music.common.cache.downloader.Downloader
import ru.telvolin.music.data.audio.Track

class DownloadOnSubscribe(
    private val downloader: Downloader,
    private val track: Track
) : ObservableOnSubscribe<Any> {

    override fun subscribe(emitter: ObservableEmitter<Any>) {
        // The download runs on the shared executor; disposing the emitter cancels the task
        val task = FutureTask<Any?>(Runnable {
            try {
                // Any Exception from the download becomes onError unless the subscriber has
                // disposed. The event and completion are emitted only after download returns.
                downloader.download()
                emitter.onNext(
                    StreamingHelper.DownloadResultEvent(
                        DownloadResult.SUCCESS, track
                    )
                )
                emitter.onComplete()

            } catch (e: Exception) {
                emitter.tryOnError(e)
            }
        }, null)
        // Set before execute, so a dispose at any time after subscribe cancels the task and
        // interrupts a running download.
        emitter.setDisposable(Disposables.fromFuture(task))
        StreamingHelper.EXECUTOR.execute(task)
    }
}
