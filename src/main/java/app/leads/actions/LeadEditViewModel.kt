/*
 * Holds four use cases supplied by the constructor, one being RepositoryHolder under an alias, and
 * four LiveData holders for lead data, states, send result and update result.
 */
package app.leads.actions

import androidx.lifecycle.MutableLiveData
import app.data.RepositoryHolder as GetStatesForCountryUseCase
import app.quavezo.GetLeadEditDataUseCase
import app.quavezo.SendLeadProfileDataToServerUseCase
import app.quavezo.UpdateLeadUseCase
import app.slideshow.BaseViewModel

class LeadEditViewModel(
    val getLeadEditDataUseCase: GetLeadEditDataUseCase,
    val getStatesForCountryUseCase: GetStatesForCountryUseCase,
    val sendLeadProfileDataToServerUseCase: SendLeadProfileDataToServerUseCase,
    val updateLeadUseCase: UpdateLeadUseCase

) : BaseViewModel() {

    /**
     * All four are typed Any?, so observers must cast what they receive; no code in this class
     * writes to them.
     */
    val dataLiveData = MutableLiveData<Any?>()
    val statesLiveData = MutableLiveData<Any?>()
    val sendResultLiveData = MutableLiveData<Any?>()
    val updateResultLiveData = MutableLiveData<Any?>()

}
