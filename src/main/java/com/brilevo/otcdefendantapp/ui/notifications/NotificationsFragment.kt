/*
 * Shows the notification list grouped by day. The view is a RecyclerView with a ChatAdapter that
 * observes the activity-scoped NotificationsViewModel's list. Each emitted list is flattened into
 * date headers and notification rows. Every time the view is created, the view model is asked for
 * the first 100 notifications.
 */
package com.brilevo.otcdefendantapp.ui.notifications

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brilevo.otcdefendantapp.R
import com.brilevo.otcdefendantapp.adapters.ChatAdapter
import com.brilevo.otcdefendantapp.models.ChatModelObject
import com.brilevo.otcdefendantapp.models.DateObject
import com.brilevo.otcdefendantapp.models.ListObject
import com.brilevo.otcdefendantapp.services.Utils

class NotificationsFragment : Fragment() {


    /**
     * Scoped to the activity, so the last loaded list survives this fragment's view being
     * recreated and is delivered again to the new observer.
     */
    private val viewmodel: NotificationsViewModel by activityViewModels()
    private lateinit var mainrecycler: RecyclerView

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_notifications, container, false)
        mainrecycler = view.findViewById(R.id.rvNotification)
        mainrecycler.layoutManager = LinearLayoutManager(view.context)
        val adapter = ChatAdapter(listOf())
        mainrecycler.adapter = adapter

        viewmodel.lst.observe(viewLifecycleOwner) {
            // Each day's notifications follow one date header (dd/MM/yyyy).
            val rows = ArrayList<ListObject>()
            // groupBy keeps days in order of first appearance: with notifications on days A, B, A
            // the rows become header A, the first and third notification, header B, then the
            // second.
            it.groupBy { n -> Utils.getOnlyDateNormal(n.createdAtNotification) }.forEach { (day, items) ->
                rows.add(DateObject(day))
                items.forEach { n -> rows.add(ChatModelObject().also { row -> row.chatModel = n }) }
            }
            adapter.setDataChange(rows)
        }
        viewmodel.getNotifications(view.context, 100)
        return view
    }
}
