/*
 * Empty ViewModel that is bound into the options layout as its model.
 */
package com.torrivo.supplygopher.features.home.options

import androidx.lifecycle.ViewModel

class OptionsViewModel : ViewModel(){

}
