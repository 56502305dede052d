/*
 * On any broadcast it receives, it ignores the intent's contents, records through Utils that
 * location updates are requested, and then starts LocationUpdatesService.
 */
package com.brilevo.otcdefendantapp.services

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log

class RestarterBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        Log.i(RestarterBroadcastReceiver::class.java.simpleName, "Service Restart!!!!!!!")
        Utils.setRequestingLocationUpdates(context, true)
        val startServiceIntent = Intent(context, LocationUpdatesService::class.java)
        context.startService(startServiceIntent)
    }
}
