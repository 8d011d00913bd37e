package app.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Inject
import javax.inject.Provider

/**
 * This factory is injected into the fragment and will provide the correct (fragment injected) view
 * model to the fragment.
 */
class ViewModelFactory @Inject constructor(
    private val creators: MutableMap<Class<out ViewModel>, Provider<ViewModel>>
) : ViewModelProvider.Factory {
    /**
     * An exact class match is tried first; the assignable search only runs when that lookup
     * misses.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {

        var creator = creators[modelClass]

        // Fall back to the first registered class that the requested class is assignable from
        if (creator == null) {
            for ((key, value) in creators) {
                // Matches a registered subclass of the requested type; when several qualify, the
                // map's iteration order decides which one is used.
                if (modelClass.isAssignableFrom(key)) {
                    creator = value
                    break
                }
            }
        }

        if (creator == null) {
            throw IllegalArgumentException("Unknown model class $modelClass")
        }

        // We have found the requested viewmodel
        return creator.get() as T
    }
}
