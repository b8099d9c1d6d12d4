/*
 * Feeds a list of strings to a Spinner. The caller must set inflater and data on the adapter.
 * getCount reports the list size, or zero while data is null. getView and getDropDownView each
 * reuse convertView or inflate their own row layout, then fill the spinnerText label with the
 * item, the shared MainActivity typeface and 12sp text. The inflater must be set before the first
 * view is requested, because with no recycled view there is nothing else to return.
 */
package kr.co.qualarix.accesscontrolapp

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

class CustomAdapterSpinner : BaseAdapter() {

    var inflater: LayoutInflater? = null
    var context: Context? = null
    var data: ArrayList<String>? = null

    /**
     * This throws if data is null, but getCount returns 0 in that case, so the spinner never asks
     * for a position.
     */
    override fun getItem(position: Int): Any {
        return data!![position]
    }

    /**
     * Positions double as ids, so an id stays tied to its item only while data keeps its order.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getCount(): Int {
        return  if(data != null) data!!.size else 0
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // convertView is reused only when the spinner passes one back; each method inflates a
        // separate layout so the closed row and the drop-down rows can look different.
        val view: View? = convertView ?: inflater?.inflate(R.layout.custom_spinner_normal, parent, false)

        if (data != null) {
            val charText = if(data != null)data!![position] else null

            var tv: TextView? = null

            if (view != null) {
                tv = view.findViewById<TextView>(R.id.spinnerText)
            }

            tv?.typeface = MainActivity.gTypeface

            tv?.text = charText

            tv?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0F)
        }

        return view!!
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // These are the same steps as getView but with the drop-down layout; if that layout has no
        // spinnerText view, tv stays null and the row is left unfilled.
        val view: View? = convertView ?: inflater?.inflate(R.layout.custom_spinner_dropdown, parent, false)

        if (data != null) {
            val charText = if(data != null)data!![position] else null

            var tv: TextView? = null

            if (view != null) {
                tv = view.findViewById<TextView>(R.id.spinnerText)
            }

            tv?.typeface = MainActivity.gTypeface

            tv?.text = charText

            tv?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0F)
        }

        return view!!
    }
}
