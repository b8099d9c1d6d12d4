/*
 * Validates login input: checkEmail rejects an empty string and anything the platform
 * email-address pattern does not fully match, while checkPassword rejects only an empty string.
 */
package kr.co.qualarix.accesscontrolapp

import android.util.Patterns
import java.util.regex.Pattern

class CheckUtilManager {
    private val PASSWORD_PATTERN = Pattern.compile(
        "^[a-zA-Z0-9!@.#$%^&*?_~]{4,16}$"
    )
    val PASSWORD_MIN = 6

    fun checkEmail(email:String) : Boolean{

        if(email.isEmpty()){
            return false
        }

        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            return false
        }

        return true
    }

    fun checkPassword(password:String) : Boolean{

        if(password.isEmpty()){
            return false
        }

        return true
    }

    /**
     * This is an ordinary method with the class's name, not a constructor, and calling it does
     * nothing.
     */
    fun CheckUtilManager() {}
}
