/*
 * Holds the case list, a loading flag and the chosen need as LiveData that the case pages observe;
 * loadNewCases fills the list from CaseRepository.
 */
package com.jaltatia.tpdiscover.ui.case_

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.jaltatia.tpdiscover.data.CaseRepository
import com.jaltatia.tpdiscover.entity.NeedScreenItem
import com.jaltatia.tpdiscover.entity.NewCase

/**
 * State of the case pages: the newest cases and the chosen need of the case filter.
 */
class CaseViewModel : ViewModel() {
    val newCases = MutableLiveData<MutableList<NewCase>>()
    val isLoading = MutableLiveData<Boolean>(false)
    val selectedNeed = MutableLiveData<NeedScreenItem>()

    /**
     * Requests the case list; a failed request keeps the cases shown so far.
     */
    fun loadNewCases() {
        isLoading.value = true
        CaseRepository.getNewCaseList { cases ->
            isLoading.value = false
            // A null or empty result counts as a failure: an empty list, for example, leaves
            // newCases unchanged, while isLoading still goes back to false.
            if (!cases.isNullOrEmpty()) {
                newCases.value = cases
            }
        }
    }
}
