/*
 * RecyclerView adapter that shows a fixed list of bitmaps, one per item_image row, by putting each
 * bitmap into the row's iv_image. The list is private and read-only, so showing other images means
 * building a new adapter. A private WebViewClient subclass is also declared in the class.
 */
package com.brilevo.otcdefendantapp.adapters

import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.brilevo.otcdefendantapp.R
import com.brilevo.otcdefendantapp.ui.createPdf.CreatePdfViewModel

class GalleryAdapter(val viewModel: CreatePdfViewModel, private val arrayList: List<Bitmap>, val context: Context) :
    RecyclerView.Adapter<GalleryAdapter.QuestionViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuestionViewHolder {
        val root = LayoutInflater.from(parent.context).inflate(R.layout.item_image, parent, false)
        return QuestionViewHolder(root)
    }

    override fun onBindViewHolder(holder: QuestionViewHolder, position: Int) {
        holder.bind(arrayList.get(position))
    }

    override fun getItemCount(): Int {
        return arrayList.size
    }

    /**
     * Returning false lets the WebView itself load every URL it is asked to navigate to.
     */
    private class Callback : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            return false
        }
    }

    inner class QuestionViewHolder(private val binding: View) : RecyclerView.ViewHolder(binding) {
        fun bind(bitmap: Bitmap) {
            // The ImageView is looked up again on each bind, and the bitmap object from the list
            // is set directly.
            val ivImagen = binding.findViewById<ImageView>(R.id.iv_image)
            ivImagen.setImageBitmap(bitmap)
        }
    }
}
