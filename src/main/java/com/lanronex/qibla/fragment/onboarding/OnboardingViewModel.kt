package com.lanronex.qibla.fragment.onboarding

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Shared by the onboarding pages of one activity. A page calls changePosition when it is done;
 * every emission of positionLiveData moves the pager one page on.
 */
class OnboardingViewModel : ViewModel() {

    private val _positionLiveData = MutableLiveData<Int>()
    val positionLiveData: LiveData<Int> get() = _positionLiveData

    private var completedPages = 0

    fun changePosition() {
        completedPages += 1
        _positionLiveData.value = completedPages
    }
}
