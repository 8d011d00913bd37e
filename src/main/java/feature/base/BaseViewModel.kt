package feature.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.repository.RepositoryMessage

/**
 * Shared state that the base activity and fragment observers display.
 */
abstract class BaseViewModel : ViewModel() {
    val loading = MutableLiveData<Boolean>()
    val dialog = MutableLiveData<RepositoryMessage>()
}
