/*
 * Shows a list of Report items in a RecyclerView, one item_report row each, with the report's
 * expected date split into a weekday title and an hour line. onCreateViewHolder inflates the row,
 * and onBindViewHolder passes the report at that position to the holder's bind, which fills the
 * texts and styles the status icon through Utils lookups keyed by statusReport. Tapping a row
 * either hands the row view and report to the ReportViewModel's goToFormReport or, for status 5,
 * only shows a modal notice. The adapter keeps no state beyond the list, view model and context
 * given at construction.
 */
package com.brilevo.otcdefendantapp.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView

import com.brilevo.otcdefendantapp.R
import com.brilevo.otcdefendantapp.models.Report
import com.brilevo.otcdefendantapp.services.Utils
import com.brilevo.otcdefendantapp.ui.report.ReportViewModel

/**
 * Positions index straight into arrayList, so getItemCount and onBindViewHolder always agree with
 * the list passed in.
 */
class ReportAdapter(
    val viewModel: ReportViewModel,
    private val arrayList: List<Report>,
    val context: Context
) :
    RecyclerView.Adapter<ReportAdapter.QuestionViewHolder>() {
    /**
     * Holds only the inflated row; its child views are looked up with findViewById on every bind
     * rather than cached.
     */
    inner class QuestionViewHolder(private val binding: View) :
        RecyclerView.ViewHolder(binding) {

        fun bind(report: Report) {
            val tvTitle = binding.findViewById<TextView>(R.id.tvTitle)
            val tvDescription = binding.findViewById<TextView>(R.id.tvDescription)
            val tvStatusReport = binding.findViewById<TextView>(R.id.tv_status_report)
            val ivStatus = binding.findViewById<ImageView>(R.id.ivStatus)
            // Both texts come from the same expectedDateReport: Utils.getNameWeekDate gives the
            // title and Utils.getHourReport gives the second line.
            val todayDate = Utils.getNameWeekDate(report.expectedDateReport)
            val dateString = Utils.getHourReport(report.expectedDateReport)
            tvTitle.text = todayDate
            tvDescription.text = dateString

            val statusReport = report.statusReport
            // A row with a null status gets no status text, icon, tint or click handler: a recycled
            // row's are cleared.
            if (statusReport != null) {
                // Color and icon resources are looked up from the status code; rColor is used only
                // outside the status-4 branch.
                val rColor = Utils.getColor(statusReport)
                val icon = Utils.getIconReport(statusReport)

                tvStatusReport.text = Utils.getStatusReportText(statusReport)
                ivStatus.setImageResource(icon)
                // Status 4 reverses the usual style: the icon is drawn in otc_primary on a
                // transparent background, while every other status fills the background with its
                // Utils color and draws the icon white, with the text in that same color.
                if (statusReport == 4) {
                    ivStatus.backgroundTintList =
                        AppCompatResources.getColorStateList(context, R.color.otc_transparent);
                    ivStatus.imageTintList = AppCompatResources.getColorStateList(
                        context,
                        R.color.otc_primary
                    )
                    tvStatusReport.setTextColor(
                        AppCompatResources.getColorStateList(
                            context,
                            R.color.otc_primary
                        )
                    )
                } else {
                    ivStatus.backgroundTintList =
                        AppCompatResources.getColorStateList(
                            context,
                            rColor
                        );
                    ivStatus.imageTintList =
                        AppCompatResources.getColorStateList(context, R.color.white)
                    tvStatusReport.setTextColor(
                        AppCompatResources.getColorStateList(
                            context,
                            rColor
                        )
                    )
                }

                // The listener captures this row's report and status, so it is replaced on every
                // bind and never keeps an earlier row's data.
                binding.setOnClickListener {
                    // Status 5 is a missed report: only show a notice instead of opening the form
                    if (statusReport != 5) {
                        viewModel.goToFormReport(
                            binding,
                            report
                        )
                    } else {
                        // The dialog is built with the clicked view's context and the
                        // CustomAlertDialog style; its only button cancels it, so the tap changes
                        // nothing else.
                        val alertDialog = AlertDialog.Builder(
                            it.context,
                            R.style.CustomAlertDialog
                        )
                        alertDialog.setTitle("")
                        alertDialog.setMessage("Report Missed")
                        alertDialog.setPositiveButton("Ok") { dialog, _ ->
                            dialog.cancel()
                        }
                        val alert = alertDialog.create()
                        alert.show()
                    }
                }
            } else {
                tvStatusReport.text = ""
                ivStatus.setImageDrawable(null)
                ivStatus.backgroundTintList = null
                binding.setOnClickListener(null)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuestionViewHolder {
        val root =
            LayoutInflater.from(parent.context).inflate(R.layout.item_report, parent, false);
        return QuestionViewHolder(root)
    }

    override fun onBindViewHolder(holder: QuestionViewHolder, position: Int) {
        holder.bind(arrayList[position])
    }

    override fun getItemCount(): Int = arrayList.size

}
