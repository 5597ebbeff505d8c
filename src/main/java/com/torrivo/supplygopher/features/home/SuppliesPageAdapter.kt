/*
 * Pager adapter that maps position 0 to SuppliesByPartsFragment and position 1 to
 * SuppliesByLocationFragment, with the page count given by the caller.
 */
package com.torrivo.supplygopher.features.home

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.torrivo.supplygopher.features.home.suppliesbylocation.SuppliesByLocationFragment
import com.torrivo.supplygopher.features.home.suppliesbyparts.SuppliesByPartsFragment

/**
 * fm!! throws NullPointerException at construction if a null manager is passed.
 */
class SuppliesPageAdapter(fm: FragmentManager?, var counts: Int) : FragmentStatePagerAdapter(fm!!) {


    override fun getItem(position: Int): Fragment {

        // With counts above 2, every extra position gets an empty Fragment.
        when (position) {
            0 -> return SuppliesByPartsFragment()

            1 -> return SuppliesByLocationFragment()

            else -> return Fragment()
        }
    }

    override fun getCount(): Int {
        return counts
    }


}
