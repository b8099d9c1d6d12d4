/*
 * On completion, calls leave_member on the current LoginActivity, but only if gLoginActivity is
 * set.
 */
package kr.co.qualarix.accesscontrolapp

internal object DeleteUserDocRefCallback : (Void?) -> Unit {
    override fun invoke(result: Void?) {
        LoginActivity.gLoginActivity?.leave_member()
    }
}
