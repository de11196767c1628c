/*
 * Mutable holder of an id, tournament, name and date, which default to 0 and empty strings.
 */
package com.zaltetia.data

class SearchItem{
    var id : Int = 0
    var tournament : String = ""
    var name : String = ""
    var date : String = ""
}
