/*
 * Marker view contract that adds no members beyond BaseView.
 */
package com.valbetor.goodscenter.view

import com.valbetor.baselibrary.mvp.view.BaseView

interface GoodsView : BaseView {
}
