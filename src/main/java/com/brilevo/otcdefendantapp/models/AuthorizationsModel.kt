/*
 * Gson model of one configuration entry, with its id, description and value all as strings; every
 * parameter defaults to null, so Kotlin also emits a no-argument constructor.
 */
package com.brilevo.otcdefendantapp.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class AuthorizationsModel(@field:Expose
                          @field:SerializedName("Id_configuration")
                          var idConfiguration: String? = null, @field:Expose
                          @field:SerializedName("description_configuration")
                          var descriptionConfiguration: String? = null, @field:Expose
                          @field:SerializedName("value_configuration")
                          var value_configuration: String? = null)
