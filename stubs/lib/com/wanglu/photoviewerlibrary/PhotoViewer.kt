// Stand-in for PhotoViewer (com.wanglu.photoviewerlibrary, not served by the registry): only the
// members this app calls. A full-screen dialog pages through the images with a ViewPager; each
// page's ImageView is filled by the ShowImageViewInterface callback; a tap closes it.
package com.wanglu.photoviewerlibrary

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

object PhotoViewer {

    interface ShowImageViewInterface {
        fun show(iv: ImageView, url: String)
    }

    private var urls: List<String> = emptyList()
    private var container: RecyclerView? = null
    private var currentPage = 0
    private var showInterface: ShowImageViewInterface? = null

    fun setData(data: ArrayList<String>): PhotoViewer {
        urls = ArrayList(data)
        return this
    }

    /** The list the thumbnails sit in (kept for the caller; the viewer opens full screen). */
    fun setImgContainer(container: RecyclerView): PhotoViewer {
        this.container = container
        return this
    }

    fun setCurrentPage(page: Int): PhotoViewer {
        currentPage = page
        return this
    }

    fun setShowImageViewInterface(i: ShowImageViewInterface): PhotoViewer {
        showInterface = i
        return this
    }

    fun start(activity: Activity) {
        val images = urls
        val show = showInterface ?: throw IllegalStateException("setShowImageViewInterface first")
        val dialog = Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        val pager = ViewPager(activity)
        pager.setBackgroundColor(Color.BLACK)
        pager.adapter = object : PagerAdapter() {
            override fun getCount(): Int = images.size

            override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

            override fun instantiateItem(parent: ViewGroup, position: Int): Any {
                val iv = ImageView(parent.context)
                iv.scaleType = ImageView.ScaleType.FIT_CENTER
                iv.setOnClickListener { dialog.dismiss() }
                parent.addView(iv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                show.show(iv, images[position])
                return iv
            }

            override fun destroyItem(parent: ViewGroup, position: Int, obj: Any) {
                parent.removeView(obj as View)
            }
        }
        pager.currentItem = currentPage.coerceIn(0, maxOf(images.size - 1, 0))
        dialog.setContentView(pager)
        dialog.show()
    }
}
