/*
 * Wraps Gson to turn any object into JSON and to read JSON back, by Class or by a reflected Type;
 * each call creates a new Gson instance.
 */
package com.zaltetia.utils

import com.google.gson.Gson

import java.lang.reflect.Type

class GSONBuilder {

    companion object {

        fun <T> getString(obj: T): String? {
            return Gson().toJson(obj)
        }

        fun <T> getObject(data: String?, classType: Class<T>?): T? {
            return try {
                // Any exception is printed and turned into null.
                Gson().fromJson(data, classType)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }

        fun <T> getObject(data: String?, type: Type?): T? {
            return try {
                // The Type overload serves generic targets such as lists, whose element type a
                // Class cannot carry.
                Gson().fromJson<T>(data, type)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
    }

}
