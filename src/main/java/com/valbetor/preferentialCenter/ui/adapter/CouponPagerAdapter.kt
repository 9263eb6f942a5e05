/*
 * Gives a view pager three coupon list tabs, each a CouponListFragment created once for one status
 * filter. Page titles come from the supplied title array, matched by position.
 */
package com.valbetor.preferentialCenter.ui.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.valbetor.preferentialCenter.coupon.ui.CouponListFragment

class CouponPagerAdapter(fm: FragmentManager, private val mTitles: Array<String>) : FragmentPagerAdapter(fm) {


  private val fragments: MutableList<Fragment> = mutableListOf()

  /**
   * The order here fixes each tab's position, so mTitles must hold at least three titles in the
   * same order; a shorter array makes getPageTitle throw.
   */
  init {
    fragments.add(CouponListFragment.newInstance("running"))
    fragments.add(CouponListFragment.newInstance("unstart"))
    fragments.add(CouponListFragment.newInstance("end"))
  }

  override fun getCount() = fragments.size

  override fun getItem(position: Int) = fragments[position]

  override fun getPageTitle(position: Int) = mTitles[position]
}
