/*
 * Lets Glide read images from the app's assets. handles picks out file uris under /android_asset/,
 * buildLoadData turns each into a fetcher for the path inside assets, and the fetcher opens that
 * file and hands Glide the stream. Factory builds the loader for Glide's registry.
 */
package ru.telvolin.mtstv.core.view_utils.glide

import android.content.res.AssetManager
import android.net.Uri
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.signature.ObjectKey
import java.io.IOException
import java.io.InputStream

/**
 * Glide loader for "file:///android_asset/..." uris: opens the file from the app's assets.
 */
class AssetFileUriOkHttpUrlLoader(
    private val assets: AssetManager
) : ModelLoader<Uri, InputStream> {

    override fun buildLoadData(model: Uri, width: Int, height: Int, options: Options): ModelLoader.LoadData<InputStream> =
        ModelLoader.LoadData(ObjectKey(model), AssetFetcher(assets, model.path.orEmpty().removePrefix(ASSET_PATH)))

    /**
     * Any other scheme or path returns false, so Glide tries its other loaders.
     */
    override fun handles(model: Uri): Boolean =
        model.scheme == "file" && model.path.orEmpty().startsWith(ASSET_PATH)

    private class AssetFetcher(private val assets: AssetManager, private val path: String) : DataFetcher<InputStream> {
        private var stream: InputStream? = null

        override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in InputStream>) {
            try {
                // assets.open works synchronously, and a missing file throws IOException, which
                // becomes a failed load. The stream is kept so that cleanup can close it.
                callback.onDataReady(assets.open(path).also { stream = it })
            } catch (e: IOException) {
                callback.onLoadFailed(e)
            }
        }

        override fun cleanup() {
            try {
                stream?.close()
            } catch (e: IOException) {
                // Ignored: the stream is done with either way.
            }
        }

        // There is nothing to stop, since the file is opened at once within loadData.
        override fun cancel() = Unit

        override fun getDataClass(): Class<InputStream> = InputStream::class.java

        override fun getDataSource(): DataSource = DataSource.LOCAL
    }

    class Factory(private val assets: AssetManager) : ModelLoaderFactory<Uri, InputStream> {
        override fun build(multiFactory: MultiModelLoaderFactory) = AssetFileUriOkHttpUrlLoader(assets)

        override fun teardown() = Unit
    }

    private companion object {
        const val ASSET_PATH = "/android_asset/"
    }
}
