/*
 * Holds no state or logic; TermsFragment gets one scoped to itself.
 */
package com.brilevo.otcdefendantapp.ui.terms

import androidx.lifecycle.ViewModel

class TermsViewModel : ViewModel() {
}
