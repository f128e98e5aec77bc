/*
 * Builds the app's view models for ViewModelProvider by matching the requested class exactly
 * against three known classes, and throws IllegalArgumentException for any other class, including
 * a subclass of one of them.
 */
package com.telrotix.app.splitwishenchantsimulator.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.telrotix.app.splitwishenchantsimulator.repository.RandomboxRepositoryImpl
import com.telrotix.lynsimulator.viewmodel.BuyBoxViewModel
import com.telrotix.lynsimulator.viewmodel.OpenBoxViewModel
import com.telrotix.lynsimulator.viewmodel.RandomboxViewModel

class ViewModelFactory : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel?> create(viewModelClass: Class<T>): T {
        val model: ViewModel = when {
            // Only this view model is constructed with a dependency, the RandomboxRepositoryImpl
            // object.
            viewModelClass == RandomboxViewModel::class.java -> RandomboxViewModel(RandomboxRepositoryImpl)
            viewModelClass == BuyBoxViewModel::class.java -> BuyBoxViewModel()
            viewModelClass == OpenBoxViewModel::class.java -> OpenBoxViewModel()
            else -> throw IllegalArgumentException("unknown viewmodel class")
        }
        // The cast is unchecked, but each branch builds an instance of exactly the class it
        // matched, so the result has the requested type.
        return model as T
    }
}
