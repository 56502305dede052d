/*
 * Holds process-wide constants and mutable session state in one singleton object. The constants
 * cover server URLs, request codes, intent action and extra keys, and contact and document links.
 * The vars are plain fields, so any code can read or overwrite them at any time. Access to them is
 * not synchronized.
 */
package com.brilevo.otcdefendantapp.services

import android.location.Location
import androidx.appcompat.app.AlertDialog
import com.brilevo.otcdefendantapp.models.ResponseLogin
import com.brilevo.otcdefendantapp.models.User

object Global {

    //CONTANT
    private const val PACKAGE_NAME = "com.brilevo.otcdefendantapp";

    const val URL_BASE = "https://backend.company.example/api/";
    const val URL_BASE_EXTERNAL = "https://external.example/api/"


    const val URL_FILE = "https://backend.company.example";
    const val MESSAGE_ERROR = "Could not connect to server";

    const val IS_TEST = false;

    /**
     * Both keys are built from PACKAGE_NAME, giving
     * "com.brilevo.otcdefendantapp.broadcast.notification". The sender and the receiver must both
     * use these constants for the strings to match.
     */
    const val ACTION_BROADCAST_NOTIFICATION = "$PACKAGE_NAME.broadcast.notification";

    const val NOTIFICATION_DATA = "$PACKAGE_NAME.notification.data";

    /**
     * These request codes all differ from one another, so a result callback keyed on the code can
     * tell which request returned.
     */
    const val CAMERA_PERMISSION_CODE = 100;
    const val STORAGE_PERMISSION_CODE = 101;
    const val CAMERA_PICK_CODE = 200;
    const val IMAGE_PICK_CODE = 999;
    const val PERMISSION_PHONE_CALL = 1;
    const val CLICK_NOTIFICATION = "CLICK_NOTIFICATION";

    const val CALL = "+911";

    const val MAIL = "contact@company.example"

    const val AGENT = "https://docs.example/assets/docs/help.pdf";

    const val TERMS = "https://www.company.example/docs/terms.pdf";
    const val POLICY = "https://www.company.example/docs/privacy-policy.pdf";

    //Sesion
    var USER_EMAIL = "No Found";
    /**
     * Each session value starts as an empty or default object and holds whatever was last assigned
     * to it.
     */
    var TOKEN = "";
    var USER = User();

    var RESPONSE_LOGIN = ResponseLogin();

    var MAC = "";

    /**
     * Stays null until a location is stored, so every reader has to handle null.
     */
    var LOCATION: Location? = null;

    var IS_ACTIVE_MAP_HOME: Boolean = false;
    var IS_ACTIVE_MODAL_ALERT: Boolean = false;

    var ALERT_MOVE_AREA: AlertDialog? = null;
}
