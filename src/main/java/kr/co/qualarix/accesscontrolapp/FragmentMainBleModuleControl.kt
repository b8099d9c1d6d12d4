/*
 * A fragment that shows a fixed list of 20 rows, one per building label, with the app's shared
 * font. onCreateView inflates the layout, creates the typeface in MainActivity.gTypeface if no
 * screen has yet, and applies it to every nested TextView. onStart then attaches a fresh
 * CustomRecyclerviewAdapter with a vertical LinearLayoutManager. Each bind gives a row a random
 * active or dimmed state, so the same position can look different after scrolling or restarting.
 */
package kr.co.qualarix.accesscontrolapp

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.util.Random

class FragmentMainBleModuleControl : Fragment() {

    var mCustomRecyclerviewAdapter: CustomRecyclerviewAdapter? = null
    var recyclerView_ble_module: RecyclerView? = null

    /**
     * Walks the view tree depth-first and sets the shared typeface on each TextView below the
     * root; the root itself is never styled, and a null or non-group view is left unchanged.
     */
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
        val view = inflater.inflate(R.layout.fragment_main_ble_module_control, container, false)
        // The typeface must exist before setGlobalFont and the view holders read it; activity!!
        // throws if the fragment is not attached.
        if(MainActivity.gTypeface == null){
            MainActivity.gTypeface = Typeface.createFromAsset(activity!!.assets, "fonts/GodoM.ttf")
        }

        setGlobalFont(view)

        return view
    }

    override fun onStart() {
        super.onStart()

        var rootView : View? = getView()
        recyclerView_ble_module = rootView?.findViewById(R.id.recyclerView_ble_module)

        // A new adapter is built on every start, so all rows are rebound and re-rolled when the
        // fragment becomes visible again.
        mCustomRecyclerviewAdapter= CustomRecyclerviewAdapter()
        recyclerView_ble_module?.adapter = mCustomRecyclerviewAdapter

        recyclerView_ble_module?.layoutManager = LinearLayoutManager(getActivity())
    }

    class CustomRecyclerviewAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(){

        fun refreshItem(){
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view : View = LayoutInflater.from(parent.context)
                .inflate(R.layout.ble_module_item_layout, parent, false)
            return CustomViewHolder(view)
        }

        /**
         * Returns a value from `from` to `to - 1`; `to` must be greater than `from`, or nextInt
         * throws, e.g. rand(0, 10) yields 0..9.
         */
        fun rand(from: Int, to: Int): Int {
            return Random().nextInt(to - from) + from
        }

        override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
            (viewHolder as CustomViewHolder).let {

                // Position 0 gives "101동1F" and position 19 gives "120동1F".
                val strDeviceName : String = "${position+101}동1F"
                viewHolder.deviceNameView!!.text = strDeviceName
                viewHolder.deviceNameView!!.setTextColor(Color.parseColor("#976BED"))
                viewHolder.id = position

                var randNumber : Int = rand(0, 10)
                // Only a roll of 9 passes, so about one row in ten is shown as active.
                if(randNumber > 8){
                    viewHolder.iconView!!.imageAlpha = 255
                    viewHolder.connBtn!!.visibility = View.VISIBLE
                    viewHolder.deviceNameView!!.alpha = 1.0f

                    // The number shown in the RSSI field is between -89 and 0.
                    randNumber = -rand(0, 90)
                    viewHolder.rssiView!!.text = randNumber.toString()
                }else{
                    // Both branches set icon alpha, button visibility, text and name alpha, since
                    // a recycled holder keeps whatever the last bind set.
                    viewHolder.iconView!!.imageAlpha = 40
                    viewHolder.connBtn!!.visibility = View.GONE
                    viewHolder.rssiView!!.text = ""
                    viewHolder.deviceNameView!!.alpha = 0.2f
                }
            }
        }

        override fun getItemCount(): Int {
            // The row count is fixed and does not depend on any data source.
            return 20
        }

        class CustomViewHolder(view: View) : RecyclerView.ViewHolder(view) {

            /**
             * Filled once in init from the item layout; onBindViewHolder dereferences them with
             * !!.
             */
            var iconView: ImageView? = null
            var deviceNameView: TextView? = null
            var connBtn: Button? = null
            var rssiView: TextView? = null
            var id: Int = 0

            var mView: View? = null

            init {
                iconView = view.findViewById(R.id.imageView_ble_module_item)
                deviceNameView = view.findViewById(R.id.textView_ble_module_item_device_name)
                connBtn = view.findViewById(R.id.button_ble_module_item_connect)
                rssiView = view.findViewById(R.id.textView_ble_module_item_rssi)

                // Reads the typeface set in onCreateView, which runs before onStart creates the
                // adapter.
                deviceNameView?.setTypeface(MainActivity.gTypeface)
                rssiView?.setTypeface(MainActivity.gTypeface)

                this.mView = view

                mView!!.setOnClickListener {

                }
                // The toast shows the id saved by the most recent bind, which is the row's adapter
                // position.
                this.connBtn!!.setOnClickListener { v ->
                    val iconAlpha : Int = this.iconView!!.imageAlpha

                    Toast.makeText(view.context, "id : ${this.id}", Toast.LENGTH_SHORT).show()

                }
            }
        }
    }
}
