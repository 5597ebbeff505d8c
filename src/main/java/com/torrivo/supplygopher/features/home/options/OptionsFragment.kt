/*
 * Options menu screen built with data binding, where each entry launches another activity.
 * Check-in and check-out both open CheckinCheckoutActivity and differ only in the operation extra.
 * The add-location and add-part entries open their own editors. The host activity is captured in
 * onAttach and used as the Intent context and for the close button. The calls run in order:
 * onCreateView inflates the binding, onViewCreated wires the clicks, and onActivityCreated, which
 * runs after them, binds OptionsViewModel.
 */
package com.torrivo.supplygopher.features.home.options

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.NavController
import androidx.navigation.Navigation

import com.torrivo.supplygopher.R
import com.torrivo.supplygopher.databinding.FragmentOptionsBinding
import com.torrivo.supplygopher.features.addpartnlocation.AddEditNewLocationActivity
import com.torrivo.supplygopher.features.addpartnlocation.AddEditNewPartActivity
import com.torrivo.supplygopher.features.checkinout.CheckinCheckoutActivity

class OptionsFragment : Fragment() {


    private var optionsViewModel: OptionsViewModel? = null
    private var mBinding: FragmentOptionsBinding? = null
    private var navController: NavController? = null
    var mActivity: Activity? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the fragment is attached to a context that is not an
        // Activity.
        mActivity = context as Activity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_options, container, false)
        mBinding?.ivClose?.setOnClickListener {
            mActivity?.onBackPressed()
        }
        return mBinding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // optionsViewModel is still null at this point, so the model is set to null here and
        // replaced in onActivityCreated.
        initBinding()
        // Throws IllegalStateException unless the view sits inside a navigation host.
        navController = Navigation.findNavController(view)
        mBinding?.checkInTv?.setOnClickListener {

            var intent = Intent(mActivity, CheckinCheckoutActivity::class.java)
            // Both the key and the value come from string resources, so CheckinCheckoutActivity
            // must read the extra with the same R.string.opetation key. The checkin value selects
            // check-in mode.
            intent.putExtra(resources.getString(R.string.opetation), resources.getString(R.string.checkin))
            startActivity(intent)
        }

        mBinding?.checkOutTv?.setOnClickListener {

            val intent = Intent(mActivity, CheckinCheckoutActivity::class.java)
            // Same key as check-in, but the checkout value selects check-out mode.
            intent.putExtra(resources.getString(R.string.opetation), resources.getString(R.string.checkout))
            startActivity(intent)
        }

        mBinding?.addNewLocationTv?.setOnClickListener {

            val intent = Intent(mActivity, AddEditNewLocationActivity::class.java)
            startActivity(intent)
        }

        mBinding?.addNewItemTv?.setOnClickListener {

            val intent = Intent(mActivity, AddEditNewPartActivity::class.java)
            startActivity(intent)
        }



    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The ViewModel is scoped to this fragment, so it survives configuration changes but not
        // the removal of the fragment.
        optionsViewModel = ViewModelProviders.of(this).get(OptionsViewModel::class.java)
        mBinding?.model = optionsViewModel


    }

    companion object {
        fun newInstance(): OptionsFragment {
            return OptionsFragment()
        }

    }


    /**
     * Setting lifecycleOwner lets LiveData expressions in the layout update while this fragment is
     * active.
     */
    fun initBinding() {
        mBinding?.model = optionsViewModel
        mBinding?.lifecycleOwner = this

    }

}
