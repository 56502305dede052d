package com.brilevo.otcdefendantapp.models

import androidx.annotation.Keep

/**
 * Answer of auth/forgot/{email}; only its presence is checked.
 */
@Keep
class ForgotPassword
