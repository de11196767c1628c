/*
 * Wager entry with non-null defaults, held in UserProfileData's snapshot list; it has no Gson
 * annotations, so keys match field names directly.
 */
package com.zaltetia.data.model

class WagerList {
    val achamt: Double = 0.0
    val bonus: Double = 0.0
    /**
     * expdt and rem are typed Any?, so Gson yields whatever JSON type arrives, such as a String or
     * a Double.
     */
    val expdt : Any? = null
    val isexp: Boolean = false
    val iswager: Boolean = false
    val lb: Double = 0.0
    val rdm: Boolean = false
    val rem : Any? = null
    val st : Long = 0L
    val wagamt: Double = 0.0
    val wam: Double = 0.0
    val wao : Long = 0L
    val wid : Long = 0L
    val wmbp: Double = 0.0
    val wteid : Long = 0L
    val wn: String = ""
    val duedt: String = ""
    val tnc: String = ""
    val desc: String = ""
}
