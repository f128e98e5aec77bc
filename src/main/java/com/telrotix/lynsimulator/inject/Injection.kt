/*
 * Supplies a new ViewModelFactory on every call; no instance is cached.
 */
package com.telrotix.lynsimulator.inject

import com.telrotix.app.splitwishenchantsimulator.viewmodel.ViewModelFactory

object Injection {
    fun provideViewModelFactory() = ViewModelFactory()
}
