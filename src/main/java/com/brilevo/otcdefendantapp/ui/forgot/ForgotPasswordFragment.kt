/*
 * Shows a forgot-password screen with an email field, a send button and a link back. onCreateView
 * finds the views, then wires the back link, the view-model bindings and the send click. Each text
 * change goes into the view model's email LiveData, whose validity flag enables the button. Send
 * hides the keyboard and starts the reset request, and any later value on the reset-response
 * LiveData pops this screen.
 */
package com.brilevo.otcdefendantapp.ui.forgot

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.Navigation

import com.brilevo.otcdefendantapp.R

class ForgotPasswordFragment : Fragment() {

    companion object {
        fun newInstance(): ForgotPasswordFragment {
            return ForgotPasswordFragment()
        }
    }

    /**
     * Scoped to this fragment, so a screen opened again does not see the last reset's response.
     */
    private val viewModel:  ForgotPasswordViewModel by viewModels()

    private lateinit var btSend: Button
    private lateinit var etEmail: EditText

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.forgot_password_fragment, container, false)
        btSend = view.findViewById(R.id.btnSend)
        etEmail = view.findViewById(R.id.etEmail)
        action(view)
        binding(view)
        sendForgotPassword(view)
        return view
    }

    private fun action(view: View){
        val tvRemember = view.findViewById<TextView>(R.id.tvRemember)
        tvRemember.setOnClickListener {
            Navigation.findNavController(view).popBackStack()
        }
    }

    private fun binding(view: View){
        // Starts disabled because the validity LiveData holds nothing until the first text change
        // reaches the view model.
        btSend.isEnabled = false
        viewModel.isValidLiveData().observe(viewLifecycleOwner, Observer {
            btSend.isEnabled = it
        })

        etEmail = view.findViewById(R.id.etEmail)
        etEmail.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
               // Each keystroke replaces the whole email value, and the view model recomputes
               // validity from it.
               viewModel.getEmailLiveData().value = text.toString()
            }

        })

        val response = viewModel.getForgotPasswordLiveData()
        // Runs for any value set on the reset LiveData and leaves the screen; in the view model it
        // is set only when the reply has a body.
        response.observe(viewLifecycleOwner, Observer {
            Navigation.findNavController(view).popBackStack()
        })
    }

    private fun sendForgotPassword(view: View){
        btSend.setOnClickListener {
            it.hideKeyboard()
            // Reads the field's text directly rather than the LiveData, and passes a context so
            // the view model can show its dialog and alerts.
            viewModel.sendForgotPassword(view.context, etEmail.text.toString())
        }
    }

    private fun View.hideKeyboard() {
        val inputManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputManager.hideSoftInputFromWindow(windowToken, 0)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

}
