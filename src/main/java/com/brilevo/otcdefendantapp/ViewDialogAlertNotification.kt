/*
 * Shows a non-cancelable modal with a notification's title and content, and when its button is
 * pressed, acts according to the notification type. showDialog drops some notification ids, then
 * records the notification through Utils.saveLastNotification. If Global.IS_ACTIVE_MODAL_ALERT is
 * already set, it stops there. Otherwise it sets that flag while its dialog is up. The button
 * clears the flag and calls actionNotification, which clears the saved notification. It then
 * either switches the bottom navigation tab and dismisses, or just dismisses, or leaves the dialog
 * open.
 */
package com.brilevo.otcdefendantapp

import android.app.Activity
import android.app.Dialog
import android.view.Window
import android.widget.Button
import android.widget.TextView

import com.brilevo.otcdefendantapp.databinding.ActivityTabbarBinding
import com.brilevo.otcdefendantapp.models.Notification
import com.brilevo.otcdefendantapp.services.Global
import com.brilevo.otcdefendantapp.services.Utils

class ViewDialogAlertNotification(activity: Activity?) {

    /**
     * A null activity here throws a NullPointerException. showDialog replaces this dialog with a
     * new one each time it shows.
     */
    var dialogGlobal: Dialog = activity?.let { Dialog(it) }!!

    fun showDialog(activity: Activity?, notification: Notification?, binding: ActivityTabbarBinding, buttonText: String = "Ok", onButtonClick: (() -> Unit)? = null) {

        // This check uses idNotification, while routing uses idTypeNotification. Ids 1, 2, 13 and
        // 15 return before anything is saved or shown.
        if(notification?.idNotification == 13 || notification?.idNotification == 15 || notification?.idNotification == 1 || notification?.idNotification ==2 ){
            // NOTIFICATION HIGH HIERARCHY IS NOT SHOW
            return
        }

        if (activity != null) {
            Utils.saveLastNotification(activity, notification)
        }

        // The save above happens before this check, so a notification that arrives while a modal
        // is open is still recorded, even though it is not shown.
        if(Global.IS_ACTIVE_MODAL_ALERT){
            // NOTIFICATION INTERN ALERT IS SHOW
            return
        }

        dialogGlobal = Dialog(activity!!)
        dialogGlobal.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialogGlobal.setCancelable(false)
        dialogGlobal.setContentView(R.layout.modal_otc)

        val text = dialogGlobal.findViewById<TextView>(R.id.description)
        val title = dialogGlobal.findViewById<TextView>(R.id.title)


        text.text = notification?.contentNotification
        title.text = notification?.titleNotification

        val dialogButton = dialogGlobal.findViewById<Button>(R.id.button)
        dialogButton.setOnClickListener {
            // The flag is cleared before routing, so for types 21 or 24 the dialog stays open
            // while a new showDialog call is still allowed to show.
            Global.IS_ACTIVE_MODAL_ALERT = false
            actionNotification(activity, dialogGlobal, notification, binding)
        }

        Global.IS_ACTIVE_MODAL_ALERT = true
        dialogGlobal.show()
    }

    private fun actionNotification(activity: Activity?, dialog: Dialog, notification: Notification?, binding: ActivityTabbarBinding){

        val idTypeNotification = notification?.idTypeNotification

        if(activity != null) {
            Utils.saveLastNotification(activity, null)
        }

        // A null notification (a tap whose data is missing) has nothing to act on: the dialog closes.
        if(notification != null) {
            // For example, type 2 dismisses the dialog and selects the report tab. Types 5, 8, 10,
            // 20 and any other value only dismiss.
            when (idTypeNotification) {
                1 -> { // CHAT
                    dialog.dismiss()
                    binding.navView.selectedItemId = R.id.navigation_chat
                }
                2 -> { // REPORT
                    dialog.dismiss()
                    binding.navView.selectedItemId = R.id.navigation_report
                }
                5,8,10 -> {
                    dialog.dismiss()
                }
                21, 24 -> { // the dialog is left open
                }
                20 -> {
                    dialog.dismiss()
                }
                else -> {
                    dialog.dismiss()
                }
            }
        } else {
            dialog.dismiss()
        }
    }

}
