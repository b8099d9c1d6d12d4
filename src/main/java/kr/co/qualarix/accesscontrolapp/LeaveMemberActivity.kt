/*
 * Lets a signed-in user withdraw their membership. A password typed into the form is compared with
 * AcsDataManager.mUserPassword, and a match reveals the withdrawal button. That button opens a
 * yes/no dialog. "Yes" joins the user's complex names with '_', files a block record under the
 * user's email, deletes the user's info through LoginActivity.gAcsDataManager, and closes the
 * screen. Every layout and dialog here uses the one typeface cached in MainActivity.gTypeface.
 */
package kr.co.qualarix.accesscontrolapp

import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat

class LeaveMemberActivity : AppCompatActivity() {

    /**
     * Path is relative to the app's assets folder; the font is built from it at most once and then
     * reused through MainActivity.gTypeface by every activity that checks that field.
     */
    private val fontName: String = "fonts/GodoM.ttf" // 사용 폰트
    /**
     * Overriding setContentView applies the font right after each layout is inflated, so views
     * found later in onCreate already carry it.
     */
    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        if (MainActivity.gTypeface == null) MainActivity.gTypeface = Typeface.createFromAsset(assets, fontName)
        setGlobalFont(window.decorView)
    }

    /**
     * Depth-first walk of the view tree. Button and EditText extend TextView, so they get the font
     * too. Every child is recursed into, but a child that is not a ViewGroup returns at once, and
     * a null view does nothing.
     */
    private fun setGlobalFont(view: View?) {
        if (view != null) {
            if (view is ViewGroup) {
                for (i in 0 until view.childCount) {
                    val child = view.getChildAt(i)
                    if (child is TextView) {
                        child.typeface = MainActivity.gTypeface
                    }
                    setGlobalFont(child)
                }
            }
        }
    }

    /**
     * Assigned in onCreate after setContentView; they stay null until then, hence the ?. calls.
     */
    var textView_leave_member_prev: TextView? = null
    var button_leave_member_confirm: Button? = null
    var editText_leave_member_pw: EditText? = null
    var button_leave_member_pw_comfirm: Button? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        WindowCompat.setDecorFitsSystemWindows(window, true)
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR // StatusBar 아이콘 어둡게
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_leave_member)

        textView_leave_member_prev = findViewById(R.id.textView_leave_member_prev)
        button_leave_member_confirm = findViewById(R.id.button_leave_member_confirm)
        editText_leave_member_pw = findViewById(R.id.editText_leave_member_pw)
        button_leave_member_pw_comfirm = findViewById(R.id.button_leave_member_pw_comfirm)

        textView_leave_member_prev?.setOnClickListener {
            finish()
        }
        button_leave_member_confirm?.setOnClickListener {
            val alertBuilder = AlertDialog.Builder(this@LeaveMemberActivity)
            alertBuilder.setTitle("알림 : 회원탈퇴")
            alertBuilder.setMessage("회원탈퇴를 진행합니다.\r\n계속하시겠습니까?")
            alertBuilder.setPositiveButton("예"
            ) { dialog, _ ->
                Toast.makeText(this@LeaveMemberActivity, "회원탈퇴를 진행합니다.", Toast.LENGTH_SHORT).show()

                // 1. 차단 사용자 정보 등록 (단지 목록은 '_'로 연결)
                var block_complex_name = ""
                // Example: a list of "A", "B", "C" gives "A_B_C"; one entry gives "A"; an empty
                // list leaves the string empty.
                for (complex_name in AcsDataManager.mMyComplexList) {
                    if (block_complex_name.isNotEmpty()) block_complex_name = "${block_complex_name}_"
                    block_complex_name = "${block_complex_name}${complex_name}"
                }

                // The block record is requested before the user info is deleted. Neither call's
                // result is checked here, and the activity finishes straight after issuing both.
                LoginActivity.gAcsDataManager.firestore_AddBlockUserInfo(
                    AcsDataManager.mUserEmail,
                    block_complex_name
                )

                // 2. 사용자 정보 삭제
                LoginActivity.gAcsDataManager.firestore_deleteUserUserInfo(
                    AcsDataManager.mUserEmail
                )

                dialog.dismiss()
                this@LeaveMemberActivity.finish()
            }
            alertBuilder.setNegativeButton("아니요"
            ) { dialog, _ ->
                Toast.makeText(this@LeaveMemberActivity, "회원탈퇴를 취소합니다.", Toast.LENGTH_SHORT).show()
                dialog.dismiss()
            }
            // Dialog views exist only after show(), so the title and message are looked up
            // afterwards. setGlobalFont never reaches dialog windows, which is why the typeface is
            // set here by hand.
            val alertDialog = alertBuilder.show()
            val messageText = alertDialog.findViewById<TextView>(android.R.id.message)
            val titleText = alertDialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)
            messageText?.typeface = MainActivity.gTypeface
            titleText?.typeface = MainActivity.gTypeface
        }
        button_leave_member_pw_comfirm?.setOnClickListener {
            // Exact, case-sensitive match with no trimming. On a match the withdrawal button is
            // shown and nothing here hides it again; a mismatch only shows the dialog below.
            if(AcsDataManager.mUserPassword == editText_leave_member_pw?.text.toString() )
            {
                button_leave_member_confirm?.visibility = View.VISIBLE
            }
            else {
                val alertBuilder = AlertDialog.Builder(this@LeaveMemberActivity)
                alertBuilder.setTitle("알림 : 비밀번호 확인")
                alertBuilder.setMessage("비밀번호가 일치하지 않습니다.")
                alertBuilder.setPositiveButton(
                "확인"
                ) { dialog, _ ->
                    // Positive button click
                    dialog.dismiss()
                }
                val alertDialog = alertBuilder.show()
                val messageText = alertDialog.findViewById<TextView>(android.R.id.message)
                val titleText = alertDialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)
                messageText?.typeface = MainActivity.gTypeface
                titleText?.typeface = MainActivity.gTypeface
            }
        }
    }
}
