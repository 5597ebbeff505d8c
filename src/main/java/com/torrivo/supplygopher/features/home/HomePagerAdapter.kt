/*
 * Pager adapter for the home ViewPager with two tabs, "By Part" and "By Location". Both the page
 * count and the titles come from pageTitles. getItem makes a new fragment for each request.
 */
package com.torrivo.supplygopher.features.home

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.torrivo.supplygopher.features.home.suppliesbylocation.SuppliesByLocationFragment
import com.torrivo.supplygopher.features.home.suppliesbyparts.SuppliesByPartsFragment

class HomePagerAdapter(fm: FragmentManager):
        FragmentStatePagerAdapter(fm) {

    private val pageTitles = arrayOf("By Part", "By Location")
    private val ARG_OBJECT = "object"

    /**
     * Positions 0 and 1 return new fragments without arguments, so the bundle built above reaches
     * only the else branch.
     */
    override fun getItem(position: Int): Fragment {
        val fragment = SuppliesByPartsFragment()
        val args = Bundle()
        args.putInt(ARG_OBJECT, position)
        fragment.arguments = args
        return when (position) {
            0 -> {
                SuppliesByPartsFragment()
            }
            1 -> {
                SuppliesByLocationFragment()
            }
            else -> {
                fragment
            }

        }
    }

    /**
     * Indexes pageTitles directly, so a position outside 0..1 throws
     * ArrayIndexOutOfBoundsException.
     */
    override fun getPageTitle(position: Int): CharSequence? {
        return pageTitles[position]
    }

    /**
     * Adding a title adds a page, and getItem then needs a branch for that position.
     */
    override fun getCount(): Int {
        return pageTitles.size
    }

}
