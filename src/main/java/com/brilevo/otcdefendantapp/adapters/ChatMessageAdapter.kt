/*
 * RecyclerView adapter for chat messages that picks a layout from each MessageModel's messageType.
 * MESSAGE_TYPE_IN uses item_message, and any other value uses item_message_other. Both holders
 * read the adapter's list by position and show the message text and the sendDate passed through
 * Utils.getHourInIsoDate. The list is a public var, and reassigning it does not notify the
 * RecyclerView.
 */
package com.brilevo.otcdefendantapp.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brilevo.otcdefendantapp.R
import com.brilevo.otcdefendantapp.models.MessageModel
import com.brilevo.otcdefendantapp.services.Utils
import com.brilevo.otcdefendantapp.ui.chat.ChatViewModel

class ChatMessageAdapter(private val context: Context, var list: List<MessageModel>,val viewModel:ChatViewModel) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * These values are compared against MessageModel.messageType, and the same values serve as
     * RecyclerView view types.
     */
    companion object{
        const val MESSAGE_TYPE_IN = 1
        const val MESSAGE_TYPE_OUT = 2
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any value other than 1 gets the outgoing holder, so 2 and unexpected numbers look the
        // same.
        return if(viewType == MESSAGE_TYPE_IN){
            MessageInViewHolder(LayoutInflater.from(context).inflate(R.layout.item_message,parent,false))
        } else {
            MessageOutViewHolder(LayoutInflater.from(context).inflate(R.layout.item_message_other,parent,false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This test matches the one in onCreateViewHolder for the same messageType, so each cast
        // matches the holder created for that view type.
        if(list[position].messageType == MESSAGE_TYPE_IN){
            (holder as MessageInViewHolder).bind(position)
        } else {
            (holder as MessageOutViewHolder).bind(position)
        }
    }

    override fun getItemCount(): Int = list.size

    override fun getItemViewType(position: Int): Int {
        return  list[position].messageType
    }


    private inner class MessageOutViewHolder(itemView: View):RecyclerView.ViewHolder(itemView){
        var messageTV: TextView = itemView.findViewById(R.id.messageTV)
        var dateTV: TextView = itemView.findViewById(R.id.dateTV)
        /**
         * Being an inner class lets bind read the adapter's current list at bind time instead of
         * keeping its own copy of the item.
         */
        fun bind(position: Int){
            val messageModel = list[position]
            messageTV.text = messageModel.message.message
            dateTV.text = Utils.getHourInIsoDate(messageModel.message.sendDate,false)
        }
    }

    /**
     * Binds exactly like MessageOutViewHolder; the two differ only in the layout they were
     * inflated from.
     */
    private inner class MessageInViewHolder(itemView: View):RecyclerView.ViewHolder(itemView){
        var messageTV: TextView = itemView.findViewById(R.id.messageTV)
        var dateTV: TextView = itemView.findViewById(R.id.dateTV)

        fun bind(position: Int){
            val messageModel = list[position]
            messageTV.text = messageModel.message.message
            dateTV.text = Utils.getHourInIsoDate(messageModel.message.sendDate,false)

        }
    }

}
