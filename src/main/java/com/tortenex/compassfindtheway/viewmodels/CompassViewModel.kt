/*
 * Holds the current CustomCompass and a refresh flag as observable LiveData that survives
 * configuration changes.
 */
package com.tortenex.compassfindtheway.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.tortenex.compassfindtheway.datas.CustomCompass

class CompassViewModel: ViewModel() {
    var currentCompass: MutableLiveData<CustomCompass> = MutableLiveData()
    /**
     * Starts as false, so observers see no refresh request until it is set.
     */
    var refreshCompass = MutableLiveData(false)
}
