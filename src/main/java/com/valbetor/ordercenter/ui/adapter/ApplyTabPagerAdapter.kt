package com.valbetor.ordercenter.ui.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.valbetor.ordercenter.orderlist.AfterSaleOrderListFragment

/**
 * Four fixed tabs in the order apply, agree, refund, refused; mTitles needs at least four entries
 * in that same order.
 */
class ApplyTabPagerAdapter(fm: FragmentManager, private val mTitles: Array<String>): FragmentPagerAdapter(fm) {
    private val fragments = mutableListOf<Fragment>()
    /**
     * The fragments are built once here, and getItem returns the same instance for a position every
     * time.
     */
    init {
        fragments.add(AfterSaleOrderListFragment.Factory.newInstance("apply"))
        fragments.add(AfterSaleOrderListFragment.Factory.newInstance("agree"))
        fragments.add(AfterSaleOrderListFragment.Factory.newInstance("refund"))
        fragments.add(AfterSaleOrderListFragment.Factory.newInstance("refused"))
    }
    override fun getCount(): Int {
       return fragments.size
    }

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    /**
     * Past the online-order tabs' ids: the pager tags its fragments by id, and would otherwise show
     * the online-order lists left under the same tags.
     */
    override fun getItemId(position: Int): Long = position + 4L

    override fun getPageTitle(position: Int): CharSequence? {
        // An mTitles shorter than the fragment list throws for the missing positions.
        return mTitles[position]
    }

}
