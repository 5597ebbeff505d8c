/*
 * A click on the login button reads both fields and passes them to LoginRepository.login with a
 * callback. On Result.Success the returned data is stored through SharedPreferenceHelper,
 * MainActivity is started and this activity finished, so back does not lead to the login form. Any
 * other result shows an error dialog and leaves the form as it was.
 */
package com.torrivo.supplygopher.features.login

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText

import androidx.appcompat.app.AppCompatActivity

import com.torrivo.data.internal.SharedPreferenceHelper
import com.torrivo.supplygopher.MainActivity
import com.torrivo.supplygopher.R
import com.torrivo.supplygopher.common.utils.utlDisplaySingleButtonAlertDialog
import com.torrivo.supplygopher.data.LoginDataSource
import com.torrivo.supplygopher.data.LoginRepository
import com.torrivo.supplygopher.data.Result
import com.torrivo.supplygopher.data.couchbase.DataConstants

/**
 * The launcher. The user is looked up by e-mail, and LoginDataSource checks the password against
 * the user's salted hash. The user found is stored under "logged_in_user", which every screen reads.
 */
class LoginActivity : AppCompatActivity() {

    /**
     * One repository per activity instance, built along with the activity.
     */
    private val loginRepository = LoginRepository(LoginDataSource())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)

        findViewById<Button>(R.id.btn_login).setOnClickListener {
            // Read on each click, untrimmed; an empty field goes to login as an empty string.
            val email = findViewById<EditText>(R.id.et_email).text.toString()
            val password = findViewById<EditText>(R.id.et_password).text.toString()
            loginRepository.login(email, password) { result ->
                if (result is Result.Success) {
                    SharedPreferenceHelper.getInstance().putObject(DataConstants.LOGGED_IN_USER, result.data)
                    startActivity(Intent(this, MainActivity::class.java))
                    finish()
                } else {
                    utlDisplaySingleButtonAlertDialog(this, "Error logging in")
                }
            }
        }
    }
}
