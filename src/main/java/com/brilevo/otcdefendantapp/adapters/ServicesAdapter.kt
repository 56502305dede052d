/*
 * Lists ServiceModel entries in item_services rows showing name, phone, mail and address, and
 * opens a detail screen when a row is tapped. bind sets the four texts and a click listener.
 * goToDetail then serializes the whole model to JSON with Gson and passes it in a Bundle to the
 * serviceDetailFragment destination through the Navigation component.
 */
package com.brilevo.otcdefendantapp.adapters

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView

import com.brilevo.otcdefendantapp.R
import com.brilevo.otcdefendantapp.models.ServiceModel
import com.brilevo.otcdefendantapp.ui.services.ServicesViewModel
import com.google.gson.Gson

class ServicesAdapter(
    val viewModel: ServicesViewModel,
    private val arrayList: List<ServiceModel>,
    val context: Context
) :
    RecyclerView.Adapter<ServicesAdapter.QuestionViewHolder>() {
    inner class QuestionViewHolder(private val binding: View) :
        RecyclerView.ViewHolder(binding) {

        /**
         * Each of the four fields is copied as is, so a null one shows as empty text.
         */
        fun bind(servicesModel: ServiceModel) {
            val tvTitle = binding.findViewById<TextView>(R.id.tvTitle)
            val tvPhone = binding.findViewById<TextView>(R.id.tvPhone)
            val tvEmail = binding.findViewById<TextView>(R.id.tvEmail)
            val tvAddress = binding.findViewById<TextView>(R.id.tvAddress)

            tvTitle.text = servicesModel.nameService
            tvPhone.text = servicesModel.phone
            tvEmail.text = servicesModel.mail
            tvAddress.text = servicesModel.adreess

            binding.setOnClickListener {
                goToDetail(it,servicesModel)
            }
        }

        /**
         * The JSON is stored under the key "servicesModel", so the destination must read that key
         * and parse it back into a ServiceModel; findNavController only works when the view sits
         * inside a navigation host.
         */
        fun goToDetail(view: View,servicesModel: ServiceModel) {
            var gson = Gson()
            var jsonInString = gson.toJson(servicesModel);
            var bundle = Bundle()

            bundle.putString("servicesModel", jsonInString)
            Navigation.findNavController(view)
                .navigate(R.id.serviceDetailFragment, bundle)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuestionViewHolder {
        val root =
            LayoutInflater.from(parent.context).inflate(R.layout.item_services, parent, false);
        return QuestionViewHolder(root)
    }

    override fun onBindViewHolder(holder: QuestionViewHolder, position: Int) {
        holder.bind(arrayList[position])
    }

    override fun getItemCount(): Int = arrayList.size

}
