/*
 * Shows a list of reports and a header naming the logged-in user and officer. On view creation it
 * asks ReportViewModel to fetch reports, sets a vertical layout manager and observes lst, giving
 * the RecyclerView a new ReportAdapter for each list that arrives. Both view models are scoped to
 * the host activity, so ReportFormViewModel's reloadReportResponse can trigger a fresh fetch.
 * Observers are bound to viewLifecycleOwner, so they stop when the view is destroyed.
 */
package com.brilevo.otcdefendantapp.ui.report

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brilevo.otcdefendantapp.R
import com.brilevo.otcdefendantapp.adapters.ReportAdapter
import com.brilevo.otcdefendantapp.services.Global.RESPONSE_LOGIN
import com.brilevo.otcdefendantapp.services.Global.USER

class reportFragment : Fragment() {

    /**
     * Activity scope lets this screen and the report form share the same view model instances.
     */
    private val viewmodel: ReportViewModel by activityViewModels()
    private val reportFormViewModel: ReportFormViewModel by activityViewModels()
    private lateinit var mainrecycler: RecyclerView

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.report_fragment, container, false)
        getReportList(view)
        listView(view)
        setData(view)
        return view
    }

    private fun setData(view: View) {
        var tvDescription:TextView= view.findViewById(R.id.tvDescriptionReport)
        // Missing officer data becomes an empty string, so the header never prints null.
        var nameOfficer=RESPONSE_LOGIN.data?.officerLoginDto?.nameOfficer?:""
        var lastNameOfficer=RESPONSE_LOGIN.data?.officerLoginDto?.lastNameOfficer?:""
        tvDescription.text="${USER.userName} ${USER.lastName}\n$nameOfficer $lastNameOfficer"
    }

    private fun getReportList(view: View) {
        // The fetch starts before lst is observed, but LiveData hands its latest value to a newly
        // active observer.
        viewmodel.getReports(view.context)
    }

    private fun listView(view: View) {
        mainrecycler =  view.findViewById(R.id.rvReport)
        mainrecycler.adapter?.notifyDataSetChanged()
        initialiseAdapter(view)
    }

    private fun initialiseAdapter(view: View) {
        val viewManager = LinearLayoutManager(view.context)
        mainrecycler.layoutManager = viewManager
        observeData(view)
    }

    private fun observeData(view: View) {
        viewmodel.lst.observe(viewLifecycleOwner, Observer {
            // Each emission replaces the whole adapter.
            mainrecycler.adapter = ReportAdapter(viewmodel,it, view.context)
        })

        // Reload the report list when the report form signals a change
        reportFormViewModel.reloadReportResponse.observe(viewLifecycleOwner){
            // A false value is ignored.
            if (it)
                getReportList(view)
        }

    }

    companion object {
        fun newInstance() = reportFragment()
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

}
