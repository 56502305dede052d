/*
 * One help entry, a question and its answer; HelpFragment filters the list on the question text.
 */
package com.brilevo.otcdefendantapp.models

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class Question(
    @Expose
    @SerializedName("question") var question: String? = null,
    @Expose
    @SerializedName("answer") var answer: String? = null
)
