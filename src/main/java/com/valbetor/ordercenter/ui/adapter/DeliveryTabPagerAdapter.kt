/*
 * Supplies the four delivery-status order lists to a tabbed pager. Each page is an
 * NetOrderListFragment built from a status key, and its title comes from mTitles at the same
 * index. getItemId is not overridden, so ids stay the positions 0–3; ApplyTabPagerAdapter adds 4
 * to its ids so the two pagers' fragment tags don't collide.
 */
package com.valbetor.ordercenter.ui.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.valbetor.ordercenter.orderlist.NetOrderListFragment

class DeliveryTabPagerAdapter(fm: FragmentManager, private val mTitles: Array<String>): FragmentPagerAdapter(fm) {
    private val fragments = mutableListOf<Fragment>()
    /**
     * The fragments are built once here, and getItem returns the same instance for a position every
     * time.
     */
    init {
        // Page order here must match the order of mTitles, because getPageTitle indexes that array
        // by the same position.
        fragments.add(NetOrderListFragment.Factory.newInstance("unsend"))
        fragments.add(NetOrderListFragment.Factory.newInstance("send"))
        fragments.add(NetOrderListFragment.Factory.newInstance("complete"))
        fragments.add(NetOrderListFragment.Factory.newInstance("cancel"))
    }
    override fun getCount(): Int {
       return fragments.size
    }

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return mTitles[position]
    }

}
