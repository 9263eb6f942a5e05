/*
 * Wraps Glide requests that load a URL into an ImageView or a bitmap target. Each call starts a
 * new request bound to the given context's lifecycle. The ImageView loaders center-crop the image
 * and show a placeholder while it loads.
 */
package com.valbetor.baselibrary.utils

import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView
import com.bumptech.glide.request.target.Target
import com.valbetor.baselibrary.R

object ImageLoader {
    @JvmField
    val instance = this

    fun loadIfNotNull(context: Context, url: String?, view: ImageView) {
        // A null url starts no request, so the view keeps whatever it already shows.
        url?.let {
            com.bumptech.glide.Glide.with(context).load(it)
                .placeholder(R.mipmap.members_mo)
                .centerCrop()
                .into(view)
        }

    }

    fun loadImageWithTransform(context: Context, url: String, view: ImageView) {
        com.bumptech.glide.Glide.with(context).load(url).transform(ImageTransformer())
            .placeholder(R.mipmap.members_mo)
            .centerCrop()
            .into(view)
    }

    fun loadImageWithPlaceholder(context: Context, url: String, view: ImageView, placeholderId: Int) {
        com.bumptech.glide.Glide.with(context)
            .load(url)

            .placeholder(placeholderId)
            .centerCrop()
            .into(view)

    }

    fun loadBitmap(context: Context, url: String, target: Target<Bitmap>) {
       // asBitmap makes Glide decode to a Bitmap and hand it to the target instead of to a view.
       com.bumptech.glide.Glide.with(context)
           .asBitmap()
           .load(url)
           .into(target)
    }
}
