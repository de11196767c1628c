package com.zaltetia

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.OpenableColumns
import android.util.Base64
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import com.zaltetia.screens.HomeActivity2
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayInputStream

/** Deposit, KYC, bank accounts and withdrawal, transaction history, after a sign-in, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp") // tall enough that the sheets' lists are composed whole
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the picked pictures are decoded and encoded for real
class MoneyTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val s = HomeSession(compose)
    private lateinit var home: HomeActivity2

    /**
     * The photo picker's side: content://pictures/{name} is a small PNG picture. The provider gives its name and
     * size; its bytes come as a stream (registered in [pick]): file descriptors can't be closed on this JVM.
     */
    class Pictures : ContentProvider() {
        override fun onCreate() = true
        override fun getType(uri: Uri) = "image/png"
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor =
            MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE)).apply { addRow(arrayOf<Any?>(uri.lastPathSegment, PNG.size.toLong())) }
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }

    companion object {
        val PNG: ByteArray = Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==", Base64.DEFAULT)
    }

    @Before
    fun start() {
        s.start()
        Robolectric.setupContentProvider(Pictures::class.java, "pictures")
        home = s.signIn()
        s.seen("Red Rovers")
    }

    @After
    fun stop() = s.stop()

    private fun type(field: String, text: String) =
        compose.onAllNodes(hasSetTextAction() and hasText(field, substring = true))[0].performTextReplacement(text)

    private fun toast(text: String) =
        assertTrue("no toast: $text", AndroidHost.runUntil { ShadowToast.getTextOfLatestToast() == text })

    /** Taps [row] (it opens the photo picker) and answers the picker with the picture [name]. */
    private fun pick(row: String, name: String) {
        s.click(row)
        val uri = Uri.parse("content://pictures/$name")
        shadowOf(home.contentResolver).registerInputStreamSupplier(uri) { ByteArrayInputStream(PNG) }
        val request = shadowOf(home).nextStartedActivityForResult
        shadowOf(home).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(uri))
        s.seen(name)
    }

    private fun count(text: String) = compose.onAllNodes(hasText(text), useUnmergedTree = true).fetchSemanticsNodes().size

    /** The money pages after one sign-in, one step each (a second shell session in one test JVM does not get idle). */
    @Test
    fun moneyJobsAfterASignIn() {
        depositOutsideTheLimitsThenApprovedRaisesTheBalance()
        kycUploadIsPendingThenDecided()
        bankDetailsAreCheckedThenSaved()
        withdrawalLowersTheWithdrawableAmount()
        historyListsTheDepositAndTheWithdrawal()
        depositWithAUsedUtrIsRejected()
    }

    /** Deposit: 50 is under the limits; 500 by UPI (option 2) with a UTR, screenshot and promo code; approved after the stand-in's check. */
    private fun depositOutsideTheLimitsThenApprovedRaisesTheBalance() {
        s.clickIcon("Deposit")
        type("Amount", "50")
        s.click("Next")
        s.seen("Please enter deposit amount between ₹100 and ₹50,000")
        type("Amount", "500")
        s.click("Next")
        s.seen("Recharge")
        s.seen("standin.pay@okbank")
        s.click("UPI")
        s.click("Option 2")
        s.seen("standin.collect@upibank")
        type("UTR / Transaction ID", "412345678901")
        pick("Upload Screenshot", "payment.png")
        s.click("WELCOME100")
        s.click("Submit")
        s.seen("Payment Approved")
        assertTrue(AndroidHost.runUntil { home.balance == 2000.0 })
        s.click("Transactions") // the status page leads to the transaction history
        s.seen("Deposit via UPI with WELCOME100")
    }

    /** KYC: the form needs a 12-digit Aadhaar number; the upload makes the status pending, then the stand-in approves it. */
    private fun kycUploadIsPendingThenDecided() {
        s.clickIcon("Profile")
        s.click("Withdraw")
        s.seen("KYC Status Pending")
        s.seen("Aadhaar Card")
        type("Aadhaar Card Number", "1234")
        s.click("Submit")
        s.seen("Aadhaar Card number length should be between 12 and 12")
        type("Aadhaar Card Number", "123412341234")
        pick("Front Id Picture", "front.png")
        pick("Back Id Picture", "back.png")
        s.click("Submit")
        toast("KYC documents submitted; verification pending")
        s.seen("KYC Status pending")
        s.gone("Front Id Picture")
        s.seen("KYC approved") // the stand-in's notification
        compose.runOnUiThread { home.onBackPressedDispatcher.onBackPressed() }
        s.clickIcon("Profile")
        s.click("Withdraw")
        s.seen("Set up withdrawal methods")
        s.seen("KYC Status approved")
    }

    /** Bank details: an empty bank form shows the code's errors; a malformed IFSC is refused by the stand-in; then the account is saved. */
    private fun bankDetailsAreCheckedThenSaved() {
        // an approved KYC status that lands later sends the sheet back to route 2 (WithdrawPage says so): let it land
        assertTrue(AndroidHost.runUntil { !com.zaltetia.screens.isMainLoaderShow.value })
        s.click("Add / Edit Details")
        s.seen("Add payment modes")
        s.click("Bank")
        assertEquals(1, count("Enter IFSC Code"))
        s.click("Save bank details")
        assertEquals(2, count("Enter IFSC Code")) // placeholder and error
        assertEquals(2, count("Enter Account Holder Name"))
        compose.onAllNodes(hasText("Select Bank Name", substring = true))[0].performTouchInput { click() }
        s.click("HDFC Bank")
        type("Enter Account Number", "12345678901")
        type("Enter IFSC Code", "HDFC123")
        type("Enter Account Holder Name", "Demo User")
        s.click("Save bank details")
        toast("IFSC HDFC123 is not valid (e.g. SBIN0001234)")
        type("HDFC123", "HDFC0001234")
        s.click("Save bank details")
        toast("Bank account saved")
        s.seen("Set up withdrawal methods")
    }

    /** Withdrawal: the saved account, a zero amount written as "0.0", an amount above the withdrawable amount (the code's check, at the balance the deposit raised), then 300 withdrawn. */
    private fun withdrawalLowersTheWithdrawableAmount() {
        s.click("Bank")
        s.click("Demo User")
        s.click("Save and proceed to withdraw")
        s.seen("HDFC Bank: **** 8901")
        type("Amount", "0.0")
        s.click("Withdraw amount")
        s.seen("Withdraw amount should be greater than 0")
        type("Amount", "5000")
        s.click("Withdraw amount")
        s.seen("Withdraw amount should be less than ₹2000.0")
        type("Amount", "300")
        s.click("Withdraw amount")
        assertTrue(AndroidHost.runUntil { ShadowToast.getTextOfLatestToast()?.startsWith("Withdrawal request") == true })
        assertTrue(AndroidHost.runUntil { !home.withdrawSheetVisible.value })
        assertTrue(AndroidHost.runUntil { home.withdrawableAmount == 1700.0 })
    }

    /** Transaction history: today's deposits and withdrawals, newest first. */
    private fun historyListsTheDepositAndTheWithdrawal() {
        s.clickIcon("Profile")
        s.click("Transaction History")
        s.seen("Withdraw to HDFC Bank ****8901")
        s.seen("Deposit via UPI with WELCOME100")
    }

    /** Deposit: a second deposit with the first one's UTR is rejected by the stand-in; the balance stays. */
    private fun depositWithAUsedUtrIsRejected() {
        s.clickIcon("Deposit")
        type("Amount", "700")
        s.click("Next")
        s.seen("standin.pay@okbank")
        type("UTR / Transaction ID", "412345678901")
        s.click("Submit")
        s.seen("Payment Rejected")
        s.seen("₹700")
        assertEquals(1700.0, home.balance, 0.0)
    }
}
