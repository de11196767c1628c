/*
 * Builds a platform toast from chained with* settings; build then creates or restyles it, and show
 * displays it. Below Android 11 it reuses one toast and tints its default view with bgColor and
 * textColor. From Android 11 on it makes a plain text toast that carries only the message and
 * duration.
 */
package com.zaltetia.utils

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Build
import android.widget.TextView

import com.zaltetia.R

@SuppressLint("ShowToast")
class Toast(private val context: Context) {
    private var toast:android.widget.Toast? = null

    /**
     * Both are read by Color.parseColor in build, so each must be a form it accepts, such as
     * #RRGGBB; a bad value throws inside build, where the catch prints it and the toast keeps its
     * previous state.
     */
    private var bgColor = "#000000"
    private var textColor="#FFFFFFFF"

    private var message = ""

    private var toastType = android.widget.Toast.LENGTH_LONG

    private var bgResource = R.drawable.bg_toast_error

    fun withBgColor(bgColor:String):Toast{
        this.bgColor = bgColor
        return this
    }

    fun withBgResource(bgResource:Int):Toast{
        this.bgResource = bgResource
        return this
    }

    fun withTextColor(textColor:String):Toast{
        this.textColor = textColor
        return this
    }

    fun withMessage(message: String):Toast{
        this.message = message
        return this
    }

    fun withToastType(toastType:Int):Toast{
        this.toastType = toastType
        return this
    }


    fun build():Toast{
        try {
            // An empty message skips building entirely, so on a fresh instance toast stays null
            // and show does nothing.
            if (message != "") {
                // Custom toast views are only styled below Android 11
                if(Build.VERSION.SDK_INT < Build.VERSION_CODES.R){

                    if(toast == null) {
                        toast = android.widget.Toast.makeText(context, "", android.widget.Toast.LENGTH_LONG)
                    }

                    val view = toast!!.view
                    toast!!.setDuration(toastType)
                    view!!.background.setColorFilter(Color.parseColor(bgColor), PorterDuff.Mode.SRC_IN)
                    val text = view.findViewById<TextView>(android.R.id.message) as TextView
                    text.setTextColor(Color.parseColor(textColor))
                    text.setText(message)
                } else {
                    toast = android.widget.Toast.makeText(context, message, toastType)
                }
            }
        }catch(e:Exception){
            e.printStackTrace()
        }
    return this
    }

    fun show(){
        toast?.show()
    }
}
