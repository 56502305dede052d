/*
 * Supplies the argument-free navigation action from the report screen to the report form,
 * reachable only through the companion factory.
 */
package com.brilevo.otcdefendantapp.ui.report

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.brilevo.otcdefendantapp.R

class reportFragmentDirections private constructor() {
    companion object {
        fun actionNavigationReportToReportFormFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_navigation_report_to_reportFormFragment)
    }
}
