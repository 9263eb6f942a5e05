/*
 * Declares nothing beyond BaseView, so any BaseView implementer already fits.
 */
package com.valbetor.memberCenter.contract

import com.valbetor.baselibrary.mvp.view.BaseView

interface PlainBaseView:BaseView
