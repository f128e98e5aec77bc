/*
 * Open base class for the app's view models; it adds nothing to ViewModel.
 */
package com.telrotix.lynsimulator.base

import androidx.lifecycle.ViewModel

open class BaseViewModel : ViewModel()
