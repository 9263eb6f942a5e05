/*
 * View contract that receives choose-category data, either as a whole list or as a single entry.
 */
package com.valbetor.goodscenter.view

import com.valbetor.baselibrary.mvp.view.BaseView
import com.valbetor.goodscenter.data.protocol.ChooseCategoryBean

interface ChooseCategoryView : BaseView {
    fun showChooseCategories(categories: List<ChooseCategoryBean>)
    fun showChooseCategory(category: ChooseCategoryBean)
}
