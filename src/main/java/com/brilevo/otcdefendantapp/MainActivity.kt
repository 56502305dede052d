package com.brilevo.otcdefendantapp

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.brilevo.otcdefendantapp.ui.login.LoginViewModel

class MainActivity : AppCompatActivity() {

    private val viewModel: LoginViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // Only the launcher start resumes a saved session; the start after logout does not.
        if (intent.action == Intent.ACTION_MAIN) {
            viewModel.restoreSession(this)
        }
    }
}
