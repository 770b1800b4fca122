/*
 * Shows one picture at a time from the list of image addresses passed in the intent, starting at
 * the given index, and lets the D-pad left and right keys page through it with wraparound.
 * onCreate reads the extras and must set binding before the first load. Every page change shows
 * the progress bar, then loadImage cancels the previous Glide target and starts a new one whose
 * callbacks hide the bar and set the image.
 */
package ru.telvolin.mtstv.common.ui

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import okio.wrap
import ru.telvolin.mtstv.common.databinding.ActivityPicBrowserBinding
import ru.telvolin.mtstv.core.view_utils.GlideRequests

class PicBrowserActivity : Activity() {

    lateinit var binding: ActivityPicBrowserBinding
    /**
     * Filled from the "pics" extra in onCreate; the !! there and in loadImage throws if the extra
     * is absent.
     */
    var pics: ArrayList<String>? = null
    var currentItem = 0
    /**
     * The last Glide target, kept so the next load can cancel it.
     */
    private var target: CustomTarget<Drawable>? = null

    fun loadImage() {
        // The application context ties the request to the app's lifecycle rather than to this
        // activity's.
        val requests: GlideRequests = Glide.with(applicationContext) as GlideRequests
        val request = requests
            .load(pics!![currentItem])
            .diskCacheStrategy(DiskCacheStrategy.ALL)
        // The previous load is cleared so that its result cannot replace the current picture.
        target?.let { requests.clear(it) }
        // Success and failure both hide the progress bar.
        target = request.into(object : CustomTarget<Drawable>() {
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                binding.progressBar.visibility = View.GONE
                binding.imgPic.setImageDrawable(resource)
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
                binding.progressBar.visibility = View.GONE
                binding.imgPic.setImageDrawable(errorDrawable)
            }

            override fun onLoadCleared(placeholder: Drawable?) {
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        pics = intent.getStringArrayListExtra("pics")
        currentItem = intent.getIntExtra("current_item", 0)
        binding =  ActivityPicBrowserBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        // With one picture the next-indicator is hidden; paging then keeps index 0, since
        // lastIndex is 0, and reloads the same picture.
        if (pics!!.size <= 1) {
            binding.hasNext.visibility = View.GONE
        }
        setProgressbarVisible()
        loadImage()
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(newBase.wrap())
    }

    /**
     * Left and right are consumed even when pics is null. With three pictures, left from 0 goes to
     * 2 and right from 2 goes to 0.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        var handled = false
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            handled = true
            if (pics != null) {
                val lastIndex = pics!!.size - 1
                if (currentItem > 0) {
                    currentItem -= 1
                } else if (currentItem == 0) {
                    currentItem = lastIndex
                }
                setProgressbarVisible()
                loadImage()
            }
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            handled = true
            if (pics != null) {
                val lastIndex = pics!!.size - 1
                if (currentItem < lastIndex) {
                    currentItem += 1
                } else if (currentItem == lastIndex) {
                    currentItem = 0
                }
                setProgressbarVisible()
                loadImage()
            }
        }
        return if (handled) {
            true
        } else super.onKeyDown(keyCode, event)
    }

    fun setProgressbarVisible() {
        binding.progressBar.visibility = View.VISIBLE
    }
}
