package com.brilevo.otcdefendantapp.services

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.os.Environment
import android.preference.PreferenceManager
import android.provider.MediaStore
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import com.brilevo.otcdefendantapp.R
import com.brilevo.otcdefendantapp.models.Notification
import com.google.gson.Gson
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object Utils {

    private const val KEY_REQUESTING_LOCATION_UPDATES = "requesting_location_updates"
    private const val KEY_LAST_NOTIFICATION = "last_notification"
    private const val KEY_ALERT = "alert"

    /**
     * One-button alert; the button closes it and then runs onSuccess.
     */
    fun alert(context: Context, title: String, message: String, buttonText: String = "Ok", onSuccess: (() -> Unit)? = null) {
        AlertDialog.Builder(context, R.style.CustomAlertDialog)
            .setTitle(title)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(buttonText) { dialog, _ ->
                dialog.dismiss()
                onSuccess?.invoke()
            }
            .show()
    }

    /**
     * Licence state text for the person's idLicenseType.
     */
    fun getPaidWithCode(idLicenseType: Int): String {
        return when (idLicenseType) {
            1 -> "License paid"
            2 -> "License pending payment"
            else -> "No license"
        }
    }

    /**
     * Reads the server's date text: ISO with or without seconds, fraction and zone, or dd/MM/yyyy.
     * Text without a zone is local time.
     */
    private fun parseDate(text: String?): Date? {
        val value = text?.trim() ?: return null
        try {
            if (Regex("""\d{2}/\d{2}/\d{4}""").matches(value)) {
                return SimpleDateFormat("dd/MM/yyyy", Locale.US).parse(value)
            }
            val match = Regex("""^(\d{4}-\d{2}-\d{2})(?:[T ](\d{2}:\d{2})(?::(\d{2}))?(?:\.\d+)?\s*(Z|[+-]\d{2}:?\d{2})?)?""")
                .find(value) ?: return null
            val (day, hour, second, zone) = match.destructured
            val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
            if (zone.isNotEmpty()) {
                format.timeZone = TimeZone.getTimeZone(if (zone == "Z") "UTC" else "GMT$zone")
            }
            return format.parse("$day ${hour.ifEmpty { "00:00" }}:${second.ifEmpty { "00" }}")
        } catch (e: Exception) {
            return null
        }
    }

    private fun format(text: String?, pattern: String): String {
        val date = parseDate(text) ?: return ""
        return SimpleDateFormat(pattern, Locale.US).format(date)
    }

    /**
     * "hh:mm a", or "dd/MM/yyyy hh:mm a" withDate; "" for missing or unreadable text.
     */
    fun getHourInIsoDate(isoDate: String?, withDate: Boolean = false): String {
        return format(isoDate, if (withDate) "dd/MM/yyyy hh:mm a" else "hh:mm a")
    }

    /**
     * The day as dd/MM/yyyy, from ISO or dd/MM/yyyy text.
     */
    fun getOnlyDateNormal(date: String?): String {
        return format(date, "dd/MM/yyyy")
    }

    fun getNameWeekDate(isoDate: String?): String {
        return format(isoDate, "EEEE")
    }

    fun getHourReport(isoDate: String?): String {
        return format(isoDate, "dd/MM/yyyy hh:mm a")
    }

    /**
     * Local time as "yyyy-MM-dd'T'HH:mm:ss".
     */
    fun getIsoDate(date: Date): String {
        return SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(date)
    }

    /**
     * Report status: 1 sent, 2 approved, 3 rejected, 4 pending, 5 missed.
     */
    fun getColor(status: Int): Int {
        return when (status) {
            1 -> R.color.otc_blue
            2 -> R.color.otc_green
            3 -> R.color.otc_red
            4 -> R.color.otc_primary
            5 -> R.color.otc_grey
            else -> R.color.otc_yellow
        }
    }

    fun getIconReport(status: Int): Int {
        return when (status) {
            1 -> R.drawable.ic_send
            2 -> R.drawable.ic_save
            3 -> R.drawable.ic_cancel
            5 -> R.drawable.ic_close
            else -> R.drawable.ic_report
        }
    }

    fun getStatusReportText(status: Int): String {
        return when (status) {
            1 -> "Report Sent"
            2 -> "Report Approved"
            3 -> "Report Rejected"
            5 -> "Report Missed"
            else -> "Report Pending"
        }
    }

    private fun preferences(context: Context) =
        context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)

    /**
     * Keeps the last alert (Gson JSON) so it shows again at the next start; null forgets it.
     */
    fun saveLastNotification(activity: Activity, notification: Notification?) {
        preferences(activity).edit()
            .putString(KEY_LAST_NOTIFICATION, notification?.let { Gson().toJson(it) })
            .apply()
    }

    fun getLastNotification(context: Context): Notification? {
        val json = preferences(context).getString(KEY_LAST_NOTIFICATION, null) ?: return null
        return Gson().fromJson(json, Notification::class.java)
    }

    fun getAlertInPreference(activity: Activity): Int {
        return preferences(activity).getInt(KEY_ALERT, 0)
    }

    fun saveAlertInPreference(context: Context, value: Int) {
        preferences(context).edit().putInt(KEY_ALERT, value).apply()
    }

    /**
     * Whether location updates are requested, under "requesting_location_updates" in the default
     * SharedPreferences.
     */
    fun requestingLocationUpdates(context: Context): Boolean {
        return PreferenceManager.getDefaultSharedPreferences(context)
            .getBoolean(KEY_REQUESTING_LOCATION_UPDATES, false)
    }

    fun setRequestingLocationUpdates(context: Context, requestingLocationUpdates: Boolean) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
            .putBoolean(KEY_REQUESTING_LOCATION_UPDATES, requestingLocationUpdates)
            .apply()
    }

    /**
     * "(lat, lng)", or "Unknown location" without a position.
     */
    fun getLocationText(location: Location?): String {
        return if (location == null) "Unknown location" else "(${location.latitude}, ${location.longitude})"
    }

    /**
     * Starts the camera on a new file under Pictures and returns the file; without the CAMERA
     * permission it asks for it and returns null, and the user taps again once it is granted.
     */
    fun launchCamera(fragment: Fragment): File? {
        val context = fragment.requireContext()
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            fragment.requestPermissions(arrayOf(Manifest.permission.CAMERA), Global.CAMERA_PERMISSION_CODE)
            return null
        }
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())
        val file = File.createTempFile("JPEG_${timeStamp}_", ".jpg", context.getExternalFilesDir(Environment.DIRECTORY_PICTURES))
        val uri = FileProvider.getUriForFile(context, "com.brilevo.otcdefendantapp.provider", file)
        fragment.startActivityForResult(Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri), Global.CAMERA_PICK_CODE)
        return file
    }
}
