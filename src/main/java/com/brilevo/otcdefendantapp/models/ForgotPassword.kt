package com.brilevo.otcdefendantapp.models

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Answer of auth/forgot/{email}; only its presence is checked.
 */
@Keep
class ForgotPassword {
    @SerializedName("codigoSistema")
    @Expose
    var codigoSistema: Int? = null

    @SerializedName("mensaje")
    @Expose
    var mensaje: String? = null
}
