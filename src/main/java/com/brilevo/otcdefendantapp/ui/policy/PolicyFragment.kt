/*
 * Inflates the terms layout and points its WebView at an embedded online viewer that renders a
 * remote policy PDF, then obtains a PolicyViewModel scoped to this fragment once the activity is
 * created.
 */
package com.brilevo.otcdefendantapp.ui.policy

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.brilevo.otcdefendantapp.R

class PolicyFragment : Fragment() {

  companion object {
    fun newInstance() = PolicyFragment()
  }

  private lateinit var viewModel: PolicyViewModel

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    val root = inflater.inflate(R.layout.terms_fragment, container, false)
    val webView = root.findViewById<WebView>(R.id.pdfWebView)

    // Configura las opciones de WebView.
    webView.webViewClient = WebViewClient()
    // The plain WebViewClient set just above keeps page navigations inside this WebView instead of
    // handing them to another app, and zoom lets the reader scale the rendered pages.
    webView.settings.javaScriptEnabled = true
    webView.settings.setSupportZoom(true)

    // La URL del PDF que se carga.
    val pdfURL = "https://www.vendor-site.example/privacy-policy.pdf"

    // Carga la URL del PDF en WebView utilizando el visor de PDF de Google.
    val googleDocsURL = "https://drive.google.com/viewerng/viewer?embedded=true&url=$pdfURL"
    webView.loadUrl(googleDocsURL)
    return root
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    viewModel = ViewModelProvider(this).get(PolicyViewModel::class.java)
  }

}
