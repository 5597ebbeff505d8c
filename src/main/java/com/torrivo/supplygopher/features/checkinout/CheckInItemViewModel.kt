/*
 * Observable row view model holding one PartModel and the navigation callback used to report it;
 * it declares no bindable members.
 */
package com.torrivo.supplygopher.features.checkinout

import androidx.databinding.BaseObservable

import com.torrivo.supplygopher.data.model.PartModel

class CheckInItemViewModel(private var partModel: PartModel, var mNav: CheckInItemNavigation) : BaseObservable() {


}
