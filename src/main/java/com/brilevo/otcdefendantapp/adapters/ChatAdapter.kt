/*
 * RecyclerView adapter for a mixed list of date headers and notification items. Each ListObject
 * reports its own view type through getType(loggedInUserId). Type 0 is bound as a DateObject in a
 * DateViewHolder, and type 1 as a ChatModelObject in a ChatRightViewHolder. setUser changes the id
 * used for that choice, and setDataChange swaps in a whole new list and redraws it.
 */
package com.brilevo.otcdefendantapp.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.brilevo.otcdefendantapp.R
import com.brilevo.otcdefendantapp.factory.ChatRightViewHolder
import com.brilevo.otcdefendantapp.factory.DateViewHolder
import com.brilevo.otcdefendantapp.models.ChatModelObject
import com.brilevo.otcdefendantapp.models.DateObject
import com.brilevo.otcdefendantapp.models.ListObject

class ChatAdapter(
    private var listObjects: List<ListObject>?,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * This id is passed to each ListObject's getType and stays 0 until setUser is called.
     */
    private var loggedInUserId = 0
    fun setUser(userId: Int) {
        loggedInUserId = userId
    }

    /**
     * Replaces the list reference rather than merging into it, and notifyDataSetChanged then
     * rebinds every visible row.
     */
    fun setDataChange(asList:List<ListObject> ){
        listObjects = asList
        notifyDataSetChanged()
    }

    // View type 0 is a date header, 1 is a notification item
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val viewHolder: RecyclerView.ViewHolder? = null
        when (viewType) {
            0 -> {
                val dateView = inflater.inflate(R.layout.item_title_date, parent, false)
                return DateViewHolder(dateView)
            }
            1 -> {
                val currentUserView = LayoutInflater
                    .from(parent.context)
                    .inflate(
                        R.layout.item_notification,
                        parent,
                        false
                    )
                return ChatRightViewHolder(currentUserView)

            }
            else -> {
            }
        }
        return viewHolder!!
    }



    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        when (holder.itemViewType) {
            0 -> {
                // The cast holds only when the item at this position is a DateObject, which is
                // what its getType reporting 0 is relied on to mean.
                val dateItem = listObjects!![position] as DateObject
                val dateViewHolder = holder as DateViewHolder
                dateViewHolder.bind(dateItem.date)
            }
            1 -> {
                val generalItem = listObjects!![position] as ChatModelObject
                val chatViewHolder = holder as ChatRightViewHolder
                chatViewHolder.bind(generalItem.chatModel)
            }
            else -> {
            }
        }
    }

    override fun getItemCount(): Int {
        // A null list counts as empty here, so RecyclerView asks for no positions and the !!
        // unwraps elsewhere are not reached.
        return listObjects?.size ?: 0
    }

    override fun getItemViewType(position: Int): Int {
        // RecyclerView calls this only for positions below getItemCount, so the list is non-null
        // whenever this runs.
        return listObjects!![position].getType(loggedInUserId)
    }

    /**
     * Needs a non-null list and an index in range, or the lookup throws.
     */
    fun getItem(position: Int): ListObject {
        return listObjects!![position]
    }
}
