package com.brilevo.otcdefendantapp.ui.home

import android.content.Context
import androidx.lifecycle.ViewModel

/**
 * Holds no state. TabBarMain builds it with a context; the default parameter gives the no-arg
 * constructor that activityViewModels() needs.
 */
class HomeViewModel(context: Context? = null) : ViewModel() {
}
