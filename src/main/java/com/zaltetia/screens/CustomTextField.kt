/*
 * Wraps the Material3 OutlinedTextField for forms: single line, scaled sizes, a tinted leading
 * icon and an optional show/hide toggle. The caller owns the text through value and onValueChange.
 * Two MutableState parameters carry state both ways: the field writes its laid-out size into size,
 * and it reads and flips passwordVisibility. A caller that passes its own visibility state can
 * therefore reveal or re-mask the text from outside. Every keyboard action passes through one
 * wrapper, so onImeActionClick runs after any action.
 */
package com.zaltetia.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.DpSize
import com.zaltetia.R
import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp

/**
 * Outlined field with a leading icon. Its measured size is written into [size]. An IME action
 * runs the given [keyboardActions] entry (or the default focus move) and then [onImeActionClick].
 * With [isSecure] the text is masked until the eye icon flips [passwordVisibility].
 */
@Composable
fun CustomTextField(
    label: String,
    value: String,
    icon: Int,
    textColor: Color,
    backgroundColor: Color,
    size: MutableState<DpSize>,
    density: Density,
    onValueChange: (String) -> Unit,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions(),
    onImeActionClick: () -> Unit = {},
    isSecure: Boolean = false,
    passwordVisibility: MutableState<Boolean> = remember { mutableStateOf(false) }
) {
    // Builds one KeyboardActionScope lambda per IME action. Example: with keyboardActions =
    // KeyboardActions(onDone = { save() }) and onImeActionClick = { hide() }, Done runs save()
    // then hide(), while Next runs the default focus move then hide().
    val imeAction: (ImeAction, (androidx.compose.foundation.text.KeyboardActionScope.() -> Unit)?) ->
        (androidx.compose.foundation.text.KeyboardActionScope.() -> Unit) = { action, given ->
        {
            // A handler the caller gives replaces the default behaviour for that action instead of
            // running beside it.
            if (given != null) given() else defaultKeyboardAction(action)
            // Runs after the handler or the default, for each of the five wrapped actions.
            onImeActionClick()
        }
    }
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = Modifier
            .fillMaxWidth()
            .onGloballyPositioned {
                // The layout reports pixels; the passed density turns them into dp. This runs
                // again whenever the field is laid out, so the state follows any resize.
                size.value = with(density) { DpSize(it.size.width.toDp(), it.size.height.toDp()) }
            },
        label = { Text(text = label, fontSize = 11.ssp) },
        leadingIcon = {
            Icon(painter = painterResource(icon), contentDescription = label, modifier = Modifier.size(16.sdp), tint = textColor)
        },
        trailingIcon = if (isSecure) {
            {
                // One tap flips the shared state, and both the icon below and the
                // visualTransformation read it, so the mask and the icon change together.
                IconButton(onClick = { passwordVisibility.value = !passwordVisibility.value }) {
                    Icon(
                        painter = painterResource(if (passwordVisibility.value) R.drawable.ic_password_visible else R.drawable.ic_password_off),
                        contentDescription = "",
                        modifier = Modifier.size(16.sdp),
                        tint = textColor
                    )
                }
            }
        } else null,
        visualTransformation = if (isSecure && !passwordVisibility.value) PasswordVisualTransformation() else VisualTransformation.None,
        textStyle = TextStyle(color = textColor, fontSize = 12.ssp),
        singleLine = true,
        shape = RoundedCornerShape(10.sdp),
        keyboardOptions = keyboardOptions,
        keyboardActions = KeyboardActions(
            onDone = imeAction(ImeAction.Done, keyboardActions.onDone),
            onNext = imeAction(ImeAction.Next, keyboardActions.onNext),
            onGo = imeAction(ImeAction.Go, keyboardActions.onGo),
            onSearch = imeAction(ImeAction.Search, keyboardActions.onSearch),
            onSend = imeAction(ImeAction.Send, keyboardActions.onSend),
        ),
        colors = OutlinedTextFieldDefaults.colors(
            focusedContainerColor = backgroundColor,
            unfocusedContainerColor = backgroundColor
        )
    )
}
