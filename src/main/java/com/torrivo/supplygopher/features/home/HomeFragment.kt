/*
 * Home screen fragment that hosts a ViewPager of supply pages from HomePagerAdapter. onCreateView
 * gets the fragment-scoped HomeViewModel and inflates the layout. onViewCreated then finds the
 * pager and attaches the adapter, so the pager exists before the adapter is set.
 */
package com.torrivo.supplygopher.features.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager

import com.torrivo.supplygopher.R

class HomeFragment : Fragment() {


    private lateinit var homeViewModel: HomeViewModel
    private lateinit var viewPager: ViewPager
    private lateinit var homePagerAdapter: HomePagerAdapter
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        homeViewModel =
                ViewModelProviders.of(this).get(HomeViewModel::class.java)
        val root = inflater.inflate(R.layout.fragment_home, container, false)

        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // childFragmentManager makes the page fragments children of this fragment, so they are
        // removed when it is.
        homePagerAdapter = HomePagerAdapter(childFragmentManager)
        viewPager = view.findViewById(R.id.pager)
        viewPager.adapter = homePagerAdapter

    }



}
