/*
 * Supplies three fixed pages to a pager. The fragments are created once in init in page order, the
 * page count comes from that list, and each title is read from the titles array at the same
 * position.
 */
package com.valbetor.umepos.ui.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.valbetor.goodscenter.ui.fragment.HungListFragment
import com.valbetor.goodscenter.ui.fragment.ProductsListFragment
import com.valbetor.goodscenter.ui.fragment.QuickCashFragment

class MainPagerAdapter(fm: FragmentManager, private val titles: Array<String>) : FragmentPagerAdapter(fm) {

    private val fragments = mutableListOf<Fragment>()

    init {
        fragments.add(QuickCashFragment())

        fragments.add(ProductsListFragment())

        fragments.add(HungListFragment())
    }

    override fun getCount(): Int {
        return fragments.size
    }

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    /**
     * titles needs at least as many entries as there are fragments (three), or this lookup throws
     * ArrayIndexOutOfBoundsException.
     */
    override fun getPageTitle(position: Int): CharSequence {
        return titles[position]
    }
}
