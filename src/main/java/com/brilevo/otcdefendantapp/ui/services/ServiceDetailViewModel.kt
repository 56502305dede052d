/*
 * An empty ViewModel that the detail fragment obtains but never reads.
 */
package com.brilevo.otcdefendantapp.ui.services

import androidx.lifecycle.ViewModel

class ServiceDetailViewModel : ViewModel() {

}
