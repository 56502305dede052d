/*
 * Shows the terms-of-use PDF inside a WebView by loading it through an embedded online document
 * viewer, with JavaScript and zoom enabled.
 */
package com.brilevo.otcdefendantapp.ui.terms

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.brilevo.otcdefendantapp.R

class TermsFragment : Fragment() {
    private lateinit var viewModel: TermsViewModel

    companion object {
        fun newInstance() = TermsFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.terms_fragment, container, false)
        val webView: WebView = view.findViewById(R.id.pdfWebView)
        // A plain WebViewClient keeps the viewer's page loads inside this WebView instead of
        // handing them to a browser.
        webView.webViewClient = WebViewClient()
        webView.settings.javaScriptEnabled = true
        webView.settings.setSupportZoom(true)
        val pdf = "https://www.app-host.example/wp-content/uploads/2023/09/Terms_of_Use-2.pdf"
        // The PDF address goes in as the viewer's url query parameter, so the viewer fetches and
        // renders the document.
        webView.loadUrl("https://drive.google.com/viewerng/viewer?embedded=true&url=$pdf")
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProvider(this).get(TermsViewModel::class.java)
    }

}
