/*
 * Builds a Glide drawable request for an avatar given either as a URL or as the name of a drawable
 * resource in this package. Any exception while building the request falls back to a stub image.
 */
package ru.telvolin.mtstv.core.view_utils.heprers

import android.content.Context
import android.graphics.drawable.Drawable

import atv.version.mts.R

import com.bumptech.glide.Glide

import ru.telvolin.mtstv.core.view_utils.GlideRequest
import ru.telvolin.mtstv.core.view_utils.GlideRequests

object AvatarDrawableUtil {

    @JvmStatic
    fun getAvatarRequest(context: Context, avatar: String): GlideRequest<Drawable> = try {
        // The "http" prefix also matches "https" addresses, which Glide loads directly.
        if (avatar.startsWith("http")) {
            (Glide.with(context) as GlideRequests).`as`(Drawable::class.java).load(avatar)
        } else {
            // getIdentifier returns 0 when no drawable has this name, so getDrawable throws and
            // the catch below supplies the stub.
            val avatarId = context.resources.getIdentifier(avatar, "drawable", context.packageName)

            (Glide.with(context) as GlideRequests)
                .asDrawable()
                .load(context.getDrawable(avatarId))

        }
    } catch (e: Throwable) {
        (Glide.with(context) as GlideRequests).load(R.drawable.select_avatar_stub)
    }


}

/** [AvatarDrawableUtil.getAvatarRequest] on this context. */
fun Context.getAvatarRequest(avatar: String): GlideRequest<Drawable> = AvatarDrawableUtil.getAvatarRequest(this, avatar)
