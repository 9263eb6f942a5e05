/*
 * Base fragment built on RxFragment that clears its view cache each time its view is destroyed;
 * subclasses may override clearCache.
 */
package com.valbetor.baselibrary.base

import android.view.View
import com.trello.rxlifecycle.components.support.RxFragment

abstract class ViewCacheFragment : RxFragment() {

    private val viewCache: HashMap<Int, View?>? = null

    /**
     * 清除view 缓存
     */
    open fun clearCache(){
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearCache()
    }


}
