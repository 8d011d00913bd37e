/*
 * Holds loading and dialog LiveData that BaseActivity and BaseFragment observe for every subclass
 * view model.
 */
package feature.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.repository.RepositoryMessage

abstract class BaseViewModel : ViewModel() {
    @JvmField val loading = MutableLiveData<Boolean>()
    @JvmField val dialog = MutableLiveData<RepositoryMessage>()
}
