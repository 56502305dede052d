/*
 * RecyclerView adapter that lists help questions. Each Question becomes an item_question row, with
 * its question in tvTitle and its answer in tvDescription. The list is fixed when the adapter is
 * built.
 */
package com.brilevo.otcdefendantapp.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brilevo.otcdefendantapp.R
import com.brilevo.otcdefendantapp.models.Question
import com.brilevo.otcdefendantapp.ui.help.HelpViewModel

class QuestionAdapter(val viewModel: HelpViewModel, private val arrayList: List<Question>, val context: Context) :
    RecyclerView.Adapter<QuestionAdapter.QuestionViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuestionViewHolder {
        val root = LayoutInflater.from(parent.context).inflate(R.layout.item_question, parent, false)
        return QuestionViewHolder(root)
    }

    /**
     * RecyclerView passes only positions below getItemCount, so get(position) stays in range.
     */
    override fun onBindViewHolder(holder: QuestionViewHolder, position: Int) {
        holder.bind(arrayList.get(position))
    }

    override fun getItemCount(): Int {
        return arrayList.size
    }

    inner class QuestionViewHolder(private val binding: View) : RecyclerView.ViewHolder(binding) {
        /**
         * Both TextViews are overwritten on every bind, so a recycled row never keeps text from an
         * earlier question.
         */
        fun bind(question: Question) {
            val tvTitle = binding.findViewById<TextView>(R.id.tvTitle)
            val tvDescription = binding.findViewById<TextView>(R.id.tvDescription)
            tvTitle.text = question.question
            tvDescription.text = question.answer
        }
    }
}
