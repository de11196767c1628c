/*
 * Shows short coloured toasts through the Toast builder, choosing the background colour and
 * drawable by kind and stripping double quotes from the message first. Two showToast overloads map
 * integer codes to kinds: one shows a fixed error string for a code, and the other shows the
 * caller's message as success, error or info. A null context fails at its non-null assertion,
 * while a null message is ignored.
 */
package com.zaltetia.utils

import android.content.Context

import com.zaltetia.R

object ToastManager {

    /**
     * Each overload reads its own codes, so ERROR and SOMETHING_WENT_WRONG_TOAST both being 1, and
     * SERVER_CODE_ERROR and INFO both being 3, do not clash.
     */
    const val SUCCESS = 2
    const val ERROR = 1
    const val NO_INTERNET_TOAST = 0
    const val SOMETHING_WENT_WRONG_TOAST = 1
    private const val SERVER_CODE_ERROR = 3
    private const val INFO = 3

    private const val ERROR_BG_COLOR = "#CF0808"
    private const val INFO_BG_COLOR = "#084ba4"

    private const val SUCCESS_BG_COLOR = "#109f10"

    fun error(context: Context?,message:String?){

        if(message == null){
            return
        }
        Toast(context!!).withMessage(message.replace("\"",""))
            .withToastType(android.widget.Toast.LENGTH_SHORT).withBgColor(
                ERROR_BG_COLOR)
            .withBgResource(R.drawable.bg_toast_error)
            .build().show()
    }

    fun success(context: Context?,message:String?){

        if(message == null){
            return
        }


        Toast(context!!).withMessage(message.replace("\"",""))
            .withToastType(android.widget.Toast.LENGTH_SHORT).withBgColor(
                SUCCESS_BG_COLOR)
            .withBgResource(R.drawable.bg_toast_success)
            .build().show()
    }


    private fun info(context: Context?,message:String){
        Toast(context!!).withMessage(message.replace("\"",""))
            .withToastType(android.widget.Toast.LENGTH_SHORT).withBgColor(
                INFO_BG_COLOR)
            .withBgResource(R.drawable.bg_toast_info)
            .build().show()
    }

    /**
     * Codes other than 0, 1 and 3 show nothing; 1 and 3 show the same server error text.
     */
    fun showToast(context: Context?,toastType: Int){
        when(toastType){
            NO_INTERNET_TOAST -> error(context,Utility.getString(context!!,R.string.error_no_internet_connection))
            SOMETHING_WENT_WRONG_TOAST -> error(context,Utility.getString(context!!,R.string.error_server_error))
            SERVER_CODE_ERROR -> error(context,Utility.getString(context!!,R.string.error_server_error))
        }
    }

    fun showToast(context: Context?,toastType: Int,message: String){
        when(toastType){
            SUCCESS -> success(context,message)
            ERROR -> error(context,message)
            INFO -> info(context,message)
        }

    }


}
