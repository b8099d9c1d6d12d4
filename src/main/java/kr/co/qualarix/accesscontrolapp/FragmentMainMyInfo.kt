/*
 * A fragment that shows the my-info layout with the shared typeface and hides the activity's back
 * key each time it starts. mbInitUI is cleared whenever a new view is created, so the part of
 * initUI after the guard runs once per view, while the back-key call runs on every start.
 */
package kr.co.qualarix.accesscontrolapp

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment

class FragmentMainMyInfo : Fragment() {

    var mbInitUI : Boolean = false

    private fun setGlobalFont(view: View?) {
        if (view != null) {
            if (view is ViewGroup) {
                for (i in 0 until view.childCount) {
                    val child = view.getChildAt(i)
                    if(child is TextView){
                        child.setTypeface(MainActivity.gTypeface)
                    }
                    setGlobalFont(child)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val view : View = inflater.inflate(R.layout.fragment_main_myinfo, container, false)

        if(MainActivity.gTypeface == null){
            MainActivity.gTypeface = Typeface.createFromAsset(activity!!.assets, "fonts/GodoM.ttf")
        }

        setGlobalFont(view)

        // Cleared so that a recreated view gets its one-time setup again.
        mbInitUI = false

        return view
    }

    override fun onStart() {
        super.onStart()

        initUI()
    }

    fun initUI(){

        // Placed before the guard so the back key is hidden on every start, not only the first.
        if(MainActivity.gMainActivity != null){
            MainActivity.gMainActivity!!.showBackKey(false)
        }

        if(mbInitUI){
            return
        }

        mbInitUI = true

    }

}
