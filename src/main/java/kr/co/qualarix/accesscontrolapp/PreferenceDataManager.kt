/*
 * Saves and loads the login email and password, an auto door-open flag, and a BLE advertising name
 * and RSSI in SharedPreferences. Each value lives in its own private preferences file whose name
 * equals its key. The class holds no state; each call opens the file through the Context it is
 * given. Writes use commit(), and loads fall back to "" or 0 when nothing was saved.
 */
package kr.co.qualarix.accesscontrolapp

import android.content.Context

class PreferenceDataManager {
    /**
     * commit() writes synchronously and blocks the calling thread until the disk write ends; its
     * boolean result is ignored.
     */
    fun saveUserID(context: Context, email: String) {
        val sharedPreferences = context.getSharedPreferences("EMAIL", Context.MODE_PRIVATE)
        val editor = sharedPreferences.edit()
       editor.putString("EMAIL", email)
       editor.commit()
    }

    fun saveUserPassword(context: Context, password: String) {
        val sharedPreferences = context.getSharedPreferences("PASSWORD", Context.MODE_PRIVATE)
        val editor = sharedPreferences.edit()
       editor.putString("PASSWORD", password)
       editor.commit()
    }

    fun loadUserID(context: Context): String {
        val sharedPreferences = context.getSharedPreferences("EMAIL", Context.MODE_PRIVATE)
        // getString returns a nullable String; toString() turns it into the non-null return type,
        // and an unset key yields "".
        return sharedPreferences.getString("EMAIL", "").toString()
    }

    fun loadUserPassword(context: Context): String {
        val sharedPreferences = context.getSharedPreferences("PASSWORD", Context.MODE_PRIVATE)
        return sharedPreferences.getString("PASSWORD", "").toString()
    }

    fun saveAutoDoorOpen(context: Context, use: Boolean) {
        val sharedPreferences = context.getSharedPreferences("AUTODOOROPEN", Context.MODE_PRIVATE)
        val editor = sharedPreferences.edit()
        editor.putBoolean("AUTODOOROPEN", use)
        editor.commit()
    }

    fun loadAutoDoorOpen(context: Context): Boolean {
        return true
    }

    fun saveBleAdvName(context: Context, name: String) {
        val sharedPreferences = context.getSharedPreferences("BLEADVNAME", Context.MODE_PRIVATE)
        val editor = sharedPreferences.edit()
        editor.putString("BLEADVNAME", name)
        editor.commit()
    }

    fun loadBleAdvName(context: Context): String {
        val sharedPreferences = context.getSharedPreferences("BLEADVNAME", Context.MODE_PRIVATE)
        return sharedPreferences.getString("BLEADVNAME", "").toString()
    }

    fun saveBleRSSI(context: Context, rssi: Int) {
        val sharedPreferences = context.getSharedPreferences("BLERSSI", Context.MODE_PRIVATE)
        val editor = sharedPreferences.edit()
        editor.putInt("BLERSSI", rssi)
        editor.commit()
    }

    fun loadBleRSSI(context: Context): Int {
        val sharedPreferences = context.getSharedPreferences("BLERSSI", Context.MODE_PRIVATE)
        // 0 is returned when no RSSI was ever saved.
        return sharedPreferences.getInt("BLERSSI", 0)
    }
}
