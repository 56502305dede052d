/*
 * Login screen: it reads email and password from the form and hands them to the activity-scoped
 * LoginViewModel, which checks them, calls the server and opens the main screen on success. The
 * other three links only navigate to the forgot-password, terms and privacy destinations.
 */
package com.brilevo.otcdefendantapp.ui.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.Navigation
import com.brilevo.otcdefendantapp.R

class LoginFragment : Fragment() {


    /**
     * Activity scope gives one LoginViewModel for the host activity, shared with any other user of
     * that scope.
     */
    private val viewModel: LoginViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.login_fragment, container, false)
        val etEmail = view.findViewById<EditText>(R.id.etEmail)
        val etPassword = view.findViewById<EditText>(R.id.etPassword)

        view.findViewById<Button>(R.id.btnGoToHome).setOnClickListener {
            // The activity is passed because the view model shows dialogs on it and finishes it
            // after a successful login; the text is read at click time.
            viewModel.login(requireActivity(), etEmail.text.toString(), etPassword.text.toString())
        }
        view.findViewById<TextView>(R.id.tvForgot).setOnClickListener {
            Navigation.findNavController(view).navigate(R.id.action_loginFragment_to_forgotPasswordFragment2)
        }
        view.findViewById<TextView>(R.id.tvTerms).setOnClickListener {
            Navigation.findNavController(view).navigate(R.id.termsFragment)
        }
        view.findViewById<TextView>(R.id.tvPrivacy).setOnClickListener {
            Navigation.findNavController(view).navigate(R.id.policyFragment)
        }
        return view
    }
}
