/*
 * Data-binding observable that holds one PartModel privately and exposes no members.
 */
package com.torrivo.supplygopher.features.checkinout

import androidx.databinding.BaseObservable

import com.torrivo.supplygopher.data.model.PartModel

class ViewAllListItemViewModel (private var partModel: PartModel): BaseObservable(){
}
