/*
 * ViewModel that exposes a read-only LiveData string, set to fixed text through a private mutable
 * backing field.
 */
package com.torrivo.supplygopher.features.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class HomeViewModel : ViewModel() {

    private val _text = MutableLiveData<String>().apply {
        value = "This is home Fragment"
    }
    val text: LiveData<String> = _text
}
