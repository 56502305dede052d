/*
 * Shows a date header row: a dd/MM/yyyy string becomes "Today", "Yesterday" or, for any other day,
 * the text from Utils.getOnlyDateNormal.
 */
package com.brilevo.otcdefendantapp.factory

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brilevo.otcdefendantapp.R
import com.brilevo.otcdefendantapp.services.Utils
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date

class DateViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun bind(date: String?) {
        val dateConverted = SimpleDateFormat("dd/MM/yyyy").parse(date)
        val todayDate = Date()
        val formatter: DateFormat = SimpleDateFormat("dd/MM/yyyy")
        // Formatting and then parsing today's date drops the time of day, so it compares equal to
        // a parsed date-only string.
        val todayWithZeroTime = formatter.parse(formatter.format(todayDate))
        // One day, 1000*60*60*24 = 86,400,000 ms, is subtracted from today's midnight to get
        // yesterday's midnight.
        val yesterdayDate = Date(todayWithZeroTime.time - 1000 * 60 * 60 * 24)
        val title = itemView.findViewById<TextView>(R.id.tvTitle)
        when {
            dateConverted.compareTo(todayWithZeroTime) == 0 -> {
                title.text = "Today"
            }
            dateConverted.compareTo(yesterdayDate) == 0 -> {
                title.text = "Yesterday"
            }
            else -> {
                title.text = Utils.getOnlyDateNormal(date)
            }
        }
    }
}
