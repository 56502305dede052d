/*
 * Declares a ViewModel subclass with no state or methods.
 */
package com.brilevo.otcdefendantapp.ui.createPdf

import androidx.lifecycle.ViewModel

class CreatePdfViewModel : ViewModel() {

}
