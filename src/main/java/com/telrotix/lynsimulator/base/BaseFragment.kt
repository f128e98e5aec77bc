/*
 * Base fragment with a reified view-model lookup that builds a new factory from Injection on every
 * call and scopes the model to this fragment.
 */
package com.telrotix.lynsimulator.base

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.telrotix.lynsimulator.inject.Injection

open class BaseFragment : Fragment() {
    private inline fun <reified T : BaseViewModel> getViewModel(): T {
        val factory = Injection.provideViewModelFactory()
        return ViewModelProviders.of(this, factory)[T::class.java]
    }
}
