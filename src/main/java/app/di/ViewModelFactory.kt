package app.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Provider

/**
 * Builds view models from a map keyed by their exact class; lookups never match a superclass.
 */
class ViewModelFactory(private val viewModels: @JvmSuppressWildcards Map<Class<*>, Provider<ViewModel>>) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Missing keys give null here.
        val creator = viewModels[modelClass]

        // A missing provider or a null instance fails on the cast to T.
        return creator?.get() as T
    }
}
