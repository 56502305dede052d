/*
 * Builds the navigation action from the services list to the detail screen;
 * ActionOnlyNavDirections carries no arguments, so the detail's servicesModel string must come
 * from elsewhere.
 */
package com.brilevo.otcdefendantapp.ui.services

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.brilevo.otcdefendantapp.R

class ServicesFragmentDirections private constructor() {
  companion object {
    fun actionServicesFragmentToServiceDetailFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_servicesFragment_to_serviceDetailFragment)
  }
}
