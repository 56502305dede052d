/*
 * Binds one chat row to a Notification, copying its title, content and creation time into the
 * row's three text views, with the time passed through Utils.getHourInIsoDate.
 */
package com.brilevo.otcdefendantapp.factory

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brilevo.otcdefendantapp.R
import com.brilevo.otcdefendantapp.models.Notification
import com.brilevo.otcdefendantapp.services.Utils

class ChatRightViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val TAG = ChatRightViewHolder::class.java.simpleName

    /**
     * The views are looked up again on every call, and a null model sets each text from null.
     */
    fun bind(chatModel: Notification?) {
        val title = itemView.findViewById<TextView>(R.id.tvTitle)
        val description = itemView.findViewById<TextView>(R.id.tvDescription)
        val hour =  itemView.findViewById<TextView>(R.id.tvHour)

        title.text = chatModel?.titleNotification
        description.text = chatModel?.contentNotification
        val dateString =  chatModel?.createdAtNotification
        hour.text = Utils.getHourInIsoDate(dateString)
    }

}
