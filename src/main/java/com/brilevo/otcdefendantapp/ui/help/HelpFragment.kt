/*
 * Shows the help screen: a searchable list of questions loaded through the activity-scoped
 * HelpViewModel, plus back navigation and phone and mail contacts. onCreateView wires the views,
 * observes lst and starts the load. Each new list and each edit of the search box rebuilds the
 * adapter from the current list and text. The phone button asks for CALL_PHONE first and retries
 * the call from onRequestPermissionsResult once it is granted.
 */
package com.brilevo.otcdefendantapp.ui.help

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.ActivityCompat
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import com.brilevo.otcdefendantapp.adapters.QuestionAdapter
import com.brilevo.otcdefendantapp.databinding.HelpFragmentBinding
import com.brilevo.otcdefendantapp.services.Global

class HelpFragment : Fragment() {


    private var _binding: HelpFragmentBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!

    /**
     * Shared with TabBarMain, which observes sessionExpired.
     */
    private val viewmodel: HelpViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = HelpFragmentBinding.inflate(inflater, container, false)
        val view = binding.root
        binding.rvQuestion.layoutManager = LinearLayoutManager(view.context)
        // Observed with viewLifecycleOwner so the observer ends with the view, not the fragment; a
        // list that is already stored is delivered at once.
        viewmodel.lst.observe(viewLifecycleOwner) { showQuestions() }
        binding.etSearch.doAfterTextChanged { showQuestions() }
        binding.ivBack.setOnClickListener { Navigation.findNavController(it).popBackStack() }
        binding.containerPhone.setOnClickListener { call() }
        binding.containerEmail.setOnClickListener {
            startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + Global.MAIL)))
        }
        // A load starts on every view creation, including a return from the back stack, and its
        // result replaces the shown list.
        viewmodel.getQuestions(view.context)
        return view
    }

    /**
     * Shows the questions whose text contains the search text, ignoring case.
     */
    private fun showQuestions() {
        // A callback that arrives after onDestroyView finds no binding and does nothing.
        val b = _binding ?: return
        val text = b.etSearch.text.toString().trim()
        val list = viewmodel.lst.value ?: return
        // An empty search matches every question, because contains("") is true; a question with no
        // text shows only while the search is empty.
        b.rvQuestion.adapter = QuestionAdapter(viewmodel,
            list.filter { it.question?.contains(text, true) ?: text.isEmpty() }, b.root.context)
    }

    private fun call() {
        if (ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            // The user's answer comes back to onRequestPermissionsResult below with this request
            // code.
            requestPermissions(arrayOf(Manifest.permission.CALL_PHONE), Global.PERMISSION_PHONE_CALL)
            return
        }
        startActivity(Intent(Intent.ACTION_CALL, Uri.parse("tel:" + Global.CALL)))
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Only a grant for this request code retries the call; a denial does nothing more.
        if (requestCode == Global.PERMISSION_PHONE_CALL && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            call()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
