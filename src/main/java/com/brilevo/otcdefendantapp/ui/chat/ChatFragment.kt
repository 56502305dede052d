/*
 * Shows the chat conversation and keeps it current. The send button and the initial load go
 * through the activity-scoped ChatViewModel, and while the fragment is resumed a self-reposting
 * task asks it for up to 100 messages every delay milliseconds. All results come back through the
 * view model's lst LiveData. observeData turns each list into MessageModel rows with a new
 * ChatMessageAdapter and scrolls to the last row. After a send, whether or not it succeeds, the
 * input is cleared and the list is reloaded without a progress dialog.
 */
package com.brilevo.otcdefendantapp.ui.chat

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brilevo.otcdefendantapp.R
import com.brilevo.otcdefendantapp.adapters.ChatMessageAdapter
import com.brilevo.otcdefendantapp.models.MessageModel

class ChatFragment : Fragment() {

    companion object {
        fun newInstance() = ChatFragment()
    }

    /**
     * Scoped to the host activity, so any other fragment of that activity that asks for
     * ChatViewModel gets this same instance, and its list outlives this fragment's view.
     */
    private val viewmodel by activityViewModels<ChatViewModel>()
    private lateinit var etMessage: EditText
    private lateinit var ivSend: ImageView
    private lateinit var mainrecycler: RecyclerView
    var handler = Handler()
    /**
     * Holds the task that onResume posted, so onPause can remove that exact instance.
     */
    var runnable: Runnable? = null
    var delay = 10000 // polling interval in milliseconds


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.chat_fragment, container, false)

        etMessage = view.findViewById(R.id.etMessage)
        ivSend = view.findViewById(R.id.iv_send)
        // The completion lambda takes no parameter, so it inside it is still the clicked
        // ImageView; resetInput uses it only for its context. An empty message never calls back,
        // so the input stays as it is.
        ivSend.setOnClickListener {
            viewmodel.sendMessage(it.context, etMessage.text.toString())
            {
                resetInput(it)
            }

        }

        listView(view)
        // The first load uses the default loader=true, so a progress dialog covers it.
        getChatList(view)

        return view
    }

    override fun onResume() {
        // reschedules itself to refresh the chat periodically
        handler.postDelayed(Runnable {
            handler.postDelayed(runnable!!, delay.toLong())

            activity?.let {
                viewmodel.getChats(it.applicationContext, 100, false)
            }
        }.also { runnable = it }, delay.toLong())
        super.onResume()
    }


    override fun onPause() {
        super.onPause()
        handler.removeCallbacks(runnable!!) // stop polling when the fragment is not visible
    }


    internal fun resetInput(view: View) {
        etMessage.text.clear()
        getChatList(view, false)

    }

    private fun getChatList(view: View, loader: Boolean = true) {
        viewmodel.getChats(view.context, 100, loader)
    }

    private fun listView(view: View) {
        mainrecycler = view.findViewById(R.id.rvChat)
        mainrecycler.adapter?.notifyDataSetChanged()
        initialiseAdapter(view)
    }

    private fun initialiseAdapter(view: View) {
        val viewManager = LinearLayoutManager(view.context)

        mainrecycler.layoutManager = viewManager
        observeData(view)
    }

    private fun observeData(view: View) {
        // Observing with viewLifecycleOwner ties the observer to the view. Because LiveData hands
        // the latest value to a new observer, a recreated view shows the current list straight
        // away.
        viewmodel.lst.observe(viewLifecycleOwner, {

            var msgList = ArrayList<MessageModel>()
            for (chat in it) {
                // Messages with idTypeUser 4 get MESSAGE_TYPE_IN and all others get 0.
                val msgModel = if (chat.idTypeUser == 4) {
                    MessageModel(chat, ChatMessageAdapter.MESSAGE_TYPE_IN)
                } else {
                    MessageModel(chat, 0)
                }
                msgList.add(msgModel)
            }

            mainrecycler.adapter = ChatMessageAdapter(view.context, msgList, viewmodel)
            // With 5 messages, itemCount is 5 and the list scrolls to position 4, the newest
            // message.
            mainrecycler.scrollToPosition((mainrecycler.adapter?.itemCount ?: 1) - 1)

        })
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }
}
