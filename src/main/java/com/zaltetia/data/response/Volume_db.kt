/*
 * Describes one bet entry by its match, bet and detail ids, stake, rate and appIsBack flag.
 */
package com.zaltetia.data.response

class Volume_db(var appBetID: Int, var appMatchID: Int, var appStake: Double, var appRate: Double, @get:JvmName("isAppIsBack") var appIsBack: Boolean, var appBetDetailID: Int) {
    override fun equals(o: Any?): Boolean {
        if (this === o)
            return true
        if (o !is Volume_db)
            return false
        // appStake is left out, so entries that differ only in stake count as equal; hashing on
        // appBetDetailID stays consistent with this.
        return (appMatchID == o.appMatchID && appBetID == o.appBetID
                && appBetDetailID == o.appBetDetailID && appRate == o.appRate && appIsBack == o.appIsBack)
    }

    override fun hashCode(): Int {
        return appBetDetailID
    }
}
