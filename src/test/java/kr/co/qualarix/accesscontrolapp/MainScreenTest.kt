package kr.co.qualarix.accesscontrolapp

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Test

class MainScreenTest : AppTestBase() {

    private fun rows(list: RecyclerView): List<View> = (0 until list.adapter!!.itemCount).map { i ->
        list.scrollToPosition(i); list.measure(1080, 1920); list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(i)!!.itemView
    }

    private fun text(v: View, id: Int) = v.findViewById<TextView>(id).text.toString()

    @Test
    fun explore() {
        val main = login("manager@example.com", R.id.button_login_admin)
        val card = rows(main.findViewById(R.id.recyclerView_new_main_access_info)).single()
        card.findViewById<View>(R.id.imageView_new_acs_info_item_users).performClick(); idle(500)
        println("FRAGS " + main.supportFragmentManager.fragments)
        val tabs = main.findViewById<TabLayout>(R.id.tabLayout_acs_info_sub_user_list)
        println("TITLE " + main.title)
        for (p in listOf(R.id.recyclerView_viewpager1, R.id.recyclerView_viewpager2)) {
            val l = main.findViewById<RecyclerView>(p)
            println("PAGE $p " + l?.let { rows(it).map { r -> text(r, R.id.textview_access_info_sub_user_item_nametype) + "/" + text(r, R.id.textview_access_info_sub_user_item_dongho) } })
        }
    }
}
