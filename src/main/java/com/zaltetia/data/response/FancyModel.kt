/*
 * Mutable holder of a match id, category id, order number and optional title; the ints default to
 * zero.
 */
package com.zaltetia.data.response

import androidx.databinding.BaseObservable

data class FancyModel(
    var matchId:Int=0,
    var catId:Int=0,
    var orderNumber:Int=0,
    var fancyTitle:String? = null
) : BaseObservable()
