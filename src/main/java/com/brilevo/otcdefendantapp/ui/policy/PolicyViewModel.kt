/*
 * Empty ViewModel with no state; PolicyFragment only requests an instance.
 */
package com.brilevo.otcdefendantapp.ui.policy

import androidx.lifecycle.ViewModel

class PolicyViewModel : ViewModel() {

}
