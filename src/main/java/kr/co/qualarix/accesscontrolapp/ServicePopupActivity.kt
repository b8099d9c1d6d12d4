/*
 * A popup whose one button stops BleAcsService and then closes this activity and the ones below it
 * that share its task affinity.
 */
package kr.co.qualarix.accesscontrolapp

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat

class ServicePopupActivity : AppCompatActivity() {

    var button_ble_service_stop: Button? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        WindowCompat.setDecorFitsSystemWindows(window, true)
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR // StatusBar 아이콘 어둡게
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_service_popup)

        button_ble_service_stop = findViewById(R.id.button_ble_service_stop)

        // BLE 서비스 중지 후 앱 종료
        button_ble_service_stop?.setOnClickListener {
            Toast.makeText(this@ServicePopupActivity, "button_ble_service_stop", Toast.LENGTH_SHORT).show()
            // The service is stopped before finishAffinity(), so closing the screens does not
            // leave it running.
            stopService(Intent(this@ServicePopupActivity, BleAcsService::class.java))
            finishAffinity()
        }
    }
}
