/*
 * Helpers for the withdraw sheet and its KYC page. Two content-provider queries read a picked
 * file's size and display name. SimpleDropDownMenu and the KYC form both turn a read-only field
 * into a menu that opens on a tap, and InitWithdrawAmountUi builds the amount page. The
 * composables read and write file-level state kept outside these functions (identityType,
 * isWithdrawLoaderShow, bankDetailList, withDrawRoute and others), so what a page shows depends on
 * those shared values. Click handlers come from builder functions that take MutableState wrapped
 * in Ref.ObjectRef boxes.
 */
package com.zaltetia.screens

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import com.zaltetia.R
import com.zaltetia.ui.theme.greyExtraLight
import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp
import kotlin.jvm.internal.Ref

// Pieces of the withdraw sheet (WithdrawPage.kt) and its KYC page that were not in the first
// commit.

/** Size in bytes of the picked file, as the content provider reports it. */
fun getImageSize(uri: Uri?, context: Context): Long {
    // A null uri, or a query that returns no cursor, throws NullPointerException through the !!
    // operators. use closes the cursor once the size has been read, and also when reading throws.
    context.contentResolver.query(uri!!, arrayOf(OpenableColumns.SIZE), null, null, null)!!.use { cursor ->
        cursor.moveToFirst()
        // getColumnIndexOrThrow throws IllegalArgumentException when the cursor has no SIZE
        // column. The return inside use leaves the function and closes the cursor on the way out.
        return cursor.getLong(cursor.getColumnIndexOrThrow(OpenableColumns.SIZE))
    }
}

/** Display name of the picked file, or null when the provider gives none. */
fun getName(uri: Uri, context: Context): String? {
    // Unlike getImageSize, a null cursor is not an error here: the ?. call skips the block and
    // falls through to the null return.
    context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { cursor ->
        if (cursor.moveToFirst()) {
            // Returns the name from the first row, and use still closes the cursor.
            return cursor.getString(cursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME))
        }
    }
    // Reached when the query gives no cursor or the cursor has no rows.
    return null
}

/**
 * A TextFieldValue for a text kept elsewhere: rebuilt with the cursor at the end whenever that text
 * changes.
 */
@Composable
fun rememberTextFieldValue(text: String): TextFieldValue {
    // Keyed on text, so a new string replaces the remembered value and drops any selection: for
    // text "abc" the selection is 3..3. While text stays equal, the same value comes back on every
    // recomposition.
    return remember(text) { TextFieldValue(text, TextRange(text.length)) }
}

/**
 * Wraps an anchor field: a tap on it opens a menu of the options (their toString()) under the
 * title; picking one calls onSelectItem, dismissing the menu calls onCancel.
 */
@Composable
fun <T> SimpleDropDownMenu(
    options: List<T>,
    titleText: String,
    onSelectItem: (T) -> Unit,
    onCancel: () -> Unit,
    content: @Composable () -> Unit,
) {
    // The open flag lives only in this composable, so callers cannot open or close the menu. It
    // starts closed on first composition.
    val expanded = remember { mutableStateOf(false) }
    // Box draws its children in order, so the clickable overlay declared after content() lies on
    // top of it and takes the taps.
    Box {
        content()
        // Covers the read-only anchor so the tap opens the menu instead of focusing the field.
        Box(
            modifier = Modifier
                .matchParentSize()
                .clickable { expanded.value = true }
        )
        // Dismissing the menu (a tap outside it or back) closes it and calls onCancel. Choosing an
        // item closes it without calling onCancel.
        DropdownMenu(
            expanded = expanded.value,
            onDismissRequest = {
                expanded.value = false
                onCancel()
            }
        ) {
            // The title is a plain Text rather than a menu item, so it cannot be picked.
            Text(
                text = titleText,
                modifier = Modifier.padding(horizontal = 12.sdp, vertical = 4.sdp),
                color = Color.Gray,
                fontSize = 10.ssp
            )
            // Items keep the list's order. Equal options appear as separate items, and each passes
            // its own element to onSelectItem.
            options.forEach { option ->
                DropdownMenuItem(
                    text = { Text(text = option.toString()) },
                    onClick = {
                        expanded.value = false
                        onSelectItem(option)
                    }
                )
            }
        }
    }
}

/** Head of the KYC page: back (closes the sheet the way the back key does), title and status. */
@Composable
fun toolbar() {
    // The title's weight takes the leftover width, so the status text sits at the right edge.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(10.sdp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The arrow uses WithdrawBackPressed directly as its click handler. The tint uses the
        // theme's onBackground, the same colour as the texts beside it.
        Image(
            painter = painterResource(id = R.drawable.ic_back_arrow),
            contentDescription = "",
            modifier = Modifier
                .size(20.sdp)
                .clickable(onClick = WithdrawBackPressed),
            colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onBackground)
        )
        Spacer(modifier = Modifier.width(10.sdp))
        Text(
            text = "KYC",
            modifier = Modifier.weight(1f),
            color = MaterialTheme.colorScheme.onBackground,
            fontSize = 15.ssp,
            fontWeight = FontWeight.Bold
        )
        // Reads the shared kycString state, so the line recomposes whenever that value changes.
        Text(
            text = "KYC Status ${kycString.value}",
            color = MaterialTheme.colorScheme.onBackground,
            fontSize = 10.ssp
        )
    }
}

/**
 * The KYC form: identity type (from kycDocumentList; picking one sets the type id and the number
 * length limits), proof number, front and back pictures, then Submit, or the loader while the
 * update is sent.
 */
@Composable
fun KycFormItem(
    proofNumberError: MutableState<String>,
    identityMenuVisible: MutableState<Boolean>,
    proofNumber: MutableState<String>,
    launcherFront: ManagedActivityResultLauncher<PickVisualMediaRequest, Uri?>,
    launcherBack: ManagedActivityResultLauncher<PickVisualMediaRequest, Uri?>,
) {
    // The handler builders IdentityMenuToggle, IdentityMenuDismiss and IdentityMenuToggleOnSelect
    // take this box rather than the state. A new box is made on each recomposition, but it always
    // holds identityMenuVisible.
    val identityMenu = Ref.ObjectRef<MutableState<Boolean>>()
    identityMenu.element = identityMenuVisible
    Column(modifier = Modifier.fillMaxWidth().padding(10.sdp)) {
        // Same overlay pattern as SimpleDropDownMenu, but the open state comes from the caller's
        // identityMenuVisible, so it is kept outside this composable.
        Box {
            // The field only displays identityType: onValueChange drops any input. The red outline
            // follows identityTypeError being non-empty.
            OutlinedTextField(
                value = identityType.value,
                onValueChange = {},
                modifier = Modifier.fillMaxWidth(),
                readOnly = true,
                label = { Text("Identity Type") },
                isError = identityTypeError.value.isNotEmpty(),
                singleLine = true
            )
            Box(
                modifier = Modifier
                    .matchParentSize()
                    .clickable(onClick = IdentityMenuToggle(identityMenu))
            )
            DropdownMenu(
                expanded = identityMenuVisible.value,
                onDismissRequest = IdentityMenuDismiss(identityMenu)
            ) {
                // On a pick, the handler returned by IdentityMenuToggleOnSelect runs first. Then
                // the type id and the number length limits are copied from the document; the !!
                // operators throw NullPointerException if kmi, min or max is null. The old
                // proof-number error is cleared, and IdentityTypeSelected gets the same name the
                // item shows ("" when nm is null).
                kycDocumentList.forEach { document ->
                    DropdownMenuItem(
                        text = { Text(text = document.nm ?: "") },
                        onClick = {
                            IdentityMenuToggleOnSelect(identityMenu)()
                            selectedDocumentType = document.kmi!!
                            document_number_min = document.min!!
                            document_number_max = document.max!!
                            proofNumberError.value = ""
                            IdentityTypeSelected(document.nm ?: "")
                        }
                    )
                }
            }
        }
        // The message appears under the field only while identityTypeError is non-empty.
        if (identityTypeError.value.isNotEmpty()) {
            Text(
                text = identityTypeError.value,
                modifier = Modifier.padding(start = 6.sdp, top = 4.sdp),
                color = Color.Red,
                fontSize = 10.ssp
            )
        }
        Spacer(modifier = Modifier.height(8.sdp))
        // Each edit stores the text and clears the proof-number error, so an error shows only
        // until the next keystroke. The label follows the chosen type: with no type yet it reads "
        // Number".
        OutlinedTextField(
            value = proofNumber.value,
            onValueChange = {
                proofNumber.value = it
                proofNumberError.value = ""
            },
            modifier = Modifier.fillMaxWidth(),
            label = { Text(identityType.value + " Number") },
            isError = proofNumberError.value.isNotEmpty(),
            singleLine = true
        )
        // KycProofErrorText returns an object whose invoke() draws the message inside the animated
        // area.
        AnimatedVisibility(visible = proofNumberError.value.isNotEmpty()) {
            KycProofErrorText(proofNumberError).run { invoke() }
        }
        Spacer(modifier = Modifier.height(8.sdp))
        // The row shows the file name from the shared selectedFrontScreenshotName state. Its tap
        // handler is built from the front-image launcher, and the back row works the same way with
        // launcherBack.
        KycPictureRow("Front Id Picture", selectedFrontScreenshotName.value, OpenFrontImagePicker(launcherFront))
        Spacer(modifier = Modifier.height(8.sdp))
        KycPictureRow("Back Id Picture", selectedBackScreenshotName.value, OpenBackImagePicker(launcherBack))
        Spacer(modifier = Modifier.height(12.sdp))
        // The loader and Submit share one 65.sdp box and have opposite visibility conditions, so
        // they cross-fade in place and the form does not change height.
        Box(modifier = Modifier.fillMaxWidth().height(65.sdp)) {
            androidx.compose.animation.AnimatedVisibility(visible = isWithdrawLoaderShow.value, enter = fadeIn(), exit = fadeOut()) {
                // this@Box passes the enclosing BoxScope to KycLoaderGif.
                KycLoaderGif(this@Box).run { invoke() }
            }
            androidx.compose.animation.AnimatedVisibility(visible = !isWithdrawLoaderShow.value, enter = fadeIn(), exit = fadeOut()) {
                // Submit receives the proof number and its error state.
                KycSubmitButton(proofNumber, proofNumberError).run { invoke() }
            }
        }
    }
}

/** One picture line of the KYC form: label, the picked file's name, and the upload button. */
@Composable
private fun KycPictureRow(label: String, fileName: String, onPick: () -> Unit) {
    // clickable comes before padding in the chain, so taps and the ripple cover the padded area
    // too.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(greyExtraLight, RoundedCornerShape(8.sdp))
            .clickable(onClick = onPick)
            .padding(10.sdp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(id = R.drawable.ic_upload),
            contentDescription = "",
            modifier = Modifier.size(20.sdp)
        )
        Spacer(modifier = Modifier.width(8.sdp))
        // weight(1f) gives the text column the width left after the icon and spacer.
        Column(modifier = Modifier.weight(1f)) {
            Text(text = label, color = Color.Black, fontSize = 11.ssp, fontWeight = FontWeight.Medium)
            // The name is shown as passed; an empty string leaves a blank line.
            Text(text = fileName, color = Color.Gray, fontSize = 9.ssp)
        }
    }
}

/**
 * Puts the state into a new Ref.ObjectRef box, the form every WithdrawButtonContent argument
 * takes.
 */
private fun <T> ref(state: MutableState<T>) = Ref.ObjectRef<MutableState<T>>().also { it.element = state }

/**
 * Route 4: the amount to withdraw to the account picked on route 2 (selectedBankeDetailId). Its
 * fields fill WithdrawButtonContent's form (mode 1 a bank account, 2 a UPI ID), which checks them
 * and the amount against the withdrawable amount before it sends the request.
 */
@Composable
fun InitWithdrawAmountUi() {
    // The lookup runs on every recomposition. detail is null when no entry in bankDetailList has
    // the selected id.
    val detail = bankDetailList.firstOrNull { it.appBankDetailId == selectedBankeDetailId.value }
    // A missing account counts as not UPI.
    val isUpi = detail?.appIsUpi == true
    // remember has no keys, so mode and the prefilled fields are computed only on first
    // composition. A UPI account gives mode 2 and puts its account number into upiId, leaving the
    // bank fields "".
    val mode = remember { mutableStateOf(if (isUpi) 2 else 1) }
    val amount = remember { mutableStateOf("") }
    // For a bank account, each field is copied from detail, with null parts becoming "". For UPI
    // these bank fields stay empty.
    val bank = remember { mutableStateOf(if (isUpi) "" else detail?.appBankName ?: "") }
    val holderName = remember { mutableStateOf(if (isUpi) "" else detail?.appAccountHolderName ?: "") }
    val accountNumber = remember { mutableStateOf(if (isUpi) "" else detail?.appAccountNo ?: "") }
    val ifscCode = remember { mutableStateOf(if (isUpi) "" else detail?.appIfsc ?: "") }
    val upiId = remember { mutableStateOf(if (isUpi) detail?.appAccountNo ?: "" else "") }
    val upiHolderName = remember { mutableStateOf(if (isUpi) detail?.appAccountHolderName ?: "" else "") }
    // remember runs seven times in the same order on each composition, so each slot keeps its
    // state. As passed below: 0 bank, 1 holder name, 2 account number, 3 IFSC, 4 UPI ID, 5 UPI
    // holder name, 6 amount.
    val errors = List(7) { remember { mutableStateOf("") } }
    Column(modifier = Modifier.fillMaxWidth().background(MaterialTheme.colorScheme.background).padding(10.sdp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Back sets withDrawRoute to 2, returning to the account page.
            Image(
                painter = painterResource(id = R.drawable.ic_back_arrow),
                contentDescription = "",
                modifier = Modifier.size(20.sdp).clickable { withDrawRoute.value = 2 },
                colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onBackground)
            )
            Spacer(modifier = Modifier.width(10.sdp))
            Text(text = stringResource(R.string.menu_withdraw), color = MaterialTheme.colorScheme.onBackground, fontSize = 15.ssp, fontWeight = FontWeight.Bold)
        }
        Spacer(modifier = Modifier.height(10.sdp))
        // A bank account shows its name and the last four digits: account "1234567890" gives "****
        // 7890". takeLast(4) returns the whole string when it is shorter, and !! throws if the
        // account number is null.
        Text(
            text = when {
                detail == null -> "No account selected"
                // After the null check, detail is smart-cast to non-null in the branches below.
                isUpi -> "UPI ID: ${detail.appAccountNo}"
                else -> "${detail.appBankName}: **** ${detail.appAccountNo!!.takeLast(4)}"
            },
            color = MaterialTheme.colorScheme.onBackground,
            fontSize = 12.ssp
        )
        // preferanceManager!! throws NullPointerException when it is null. The withdrawable amount
        // prints exactly as stored, without a Formatter.
        Text(
            text = "Withdrawable: ${stringResource(R.string.ruppee_symbol)}${preferanceManager!!.withdrawAmount}",
            color = MaterialTheme.colorScheme.onBackground,
            fontSize = 11.ssp
        )
        Spacer(modifier = Modifier.height(8.sdp))
        // Editing clears only the amount error in slot 6; the other errors stay until
        // WithdrawButtonContent clears them.
        OutlinedTextField(
            value = amount.value,
            onValueChange = {
                amount.value = it
                errors[6].value = ""
            },
            modifier = Modifier.fillMaxWidth(),
            label = { Text("Amount") },
            isError = errors[6].value.isNotEmpty(),
            singleLine = true
        )
        // The bank and UPI fields are not on this page, so every non-empty error is listed under
        // the amount field, in slot order.
        errors.filter { it.value.isNotEmpty() }.forEach {
            Text(text = it.value, color = MaterialTheme.colorScheme.error, fontSize = 10.ssp)
        }
        AnimatedVisibility(visible = !isWithdrawLoaderShow.value) {
            // WithdrawButtonContent returns a function, which is called here with the
            // AnimatedVisibilityScope. The button is hidden while isWithdrawLoaderShow is true.
            WithdrawButtonContent(
                ref(amount), ref(mode), ref(bank), ref(errors[0]), ref(holderName), ref(errors[1]), ref(accountNumber),
                ref(errors[2]), ref(ifscCode), ref(errors[3]), ref(errors[6]), ref(upiId), ref(errors[4]), ref(upiHolderName), ref(errors[5])
            )(this)
        }
    }
}
