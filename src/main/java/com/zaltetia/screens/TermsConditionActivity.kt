/*
 * Shows the app's terms and conditions in a Compose screen that the user cannot leave with the
 * back button. onCreate reads the boolean extra "isCancel" and the terms HTML from
 * appViewModel.userDetails, and passes both to InitPrivacyPolicyUi. That method lays out a header
 * bar and a scrolling body, and uses the Spanned.toAnnotatedString extension to turn the HTML into
 * styled Compose text. Tapping Agree sets preferenceManager.firstTimeLaunch to true and then
 * finishes. The close icon, shown only when the extra is true, finishes without touching that
 * flag.
 */
package com.zaltetia.screens

import android.graphics.Typeface
import android.os.Bundle
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.core.text.HtmlCompat
import com.zaltetia.BaseActivity
import com.zaltetia.CommonApp
import com.zaltetia.R
import com.zaltetia.ui.theme.ComposeDemoAppTheme
import com.zaltetia.utils.bounceClick
import ir.kaaveh.sdpcompose.sdp
import ir.kaaveh.sdpcompose.ssp

class TermsConditionActivity : BaseActivity() {

    override fun onNetworkChange() {
        TODO("Not yet implemented")
    }

    /**
     * The theme is built from the stored dark-mode preference and appViewModel.appId, so the
     * colours inside it follow both values.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            ComposeDemoAppTheme(preferenceManager.darkMode,appViewModel.appId) {
                // The extra defaults to false, so a launch without "isCancel" shows no close
                // button, and Agree is then the only way out.
                val isFromDrawer = intent.getBooleanExtra("isCancel", false)
                // userDetails and its terms must be non-null when this runs, because the !!
                // operators throw NullPointerException on null.
                InitPrivacyPolicyUi(isFromDrawer, appViewModel.userDetails?.terms!!)
            }
        }
    }

    /**
     * super.onBackPressed is never called, so the back key only shows the toast and never closes
     * the activity.
     */
    override fun onBackPressed() {
        Toast.makeText(
            this@TermsConditionActivity,
            getString(R.string.msg_please_click_on_agree_button_first),
            Toast.LENGTH_LONG
        ).show()
    }

    /**
     * Builds a 45.sdp header bar holding the logo and an optional close button. Below it comes a
     * scrollable column with the title, the HTML body, the Agree button and spacing.
     */
    @Composable
    fun InitPrivacyPolicyUi(isCancelable: Boolean, agreement: String) {
        Column(modifier = Modifier, verticalArrangement = Arrangement.Top,horizontalAlignment = Alignment.Start) {
            Box(modifier = Modifier
                .background(MaterialTheme.colorScheme.inverseSurface)
                .height(45.sdp)
                .fillMaxWidth(), contentAlignment = Alignment.TopStart) {
                // The logo resource comes from appViewModel.getAppLogo using the dark-mode flag
                // read through the CommonApp singleton. When appId is 10 the logo is drawn larger,
                // at 130x60 sdp instead of 120x50 sdp.
                Image(
                    painter = painterResource(id = appViewModel.getAppLogo(CommonApp.instance!!.preferenceManager!!.darkMode)),
                    contentDescription = "",
                    modifier = Modifier
                        .width(if (appViewModel.appId == 10) 130.sdp else 120.sdp)
                        .height(if (appViewModel.appId == 10) 60.sdp else 50.sdp)
                        .align(Alignment.CenterStart)
                        .padding(start = 16.sdp, top = 0.dp, end = 0.dp, bottom = 1.sdp),
                )

                // The close button appears only when the activity was opened with isCancel set to
                // true. It finishes without writing firstTimeLaunch, so only Agree records
                // acceptance.
                if (isCancelable) {
                    Box(
                        modifier = Modifier
                            .padding(end = 8.sdp)
                            .size(23.sdp)
                            .background(
                                Color.White, shape = RoundedCornerShape(8.sdp)
                            )
                            .align(Alignment.CenterEnd)
                            .bounceClick()
                            .clickable(onClick = {
                                finish()
                            })
                    ) {
                        Icon(
                            imageVector = Icons.Default.Close, contentDescription = "",
                            modifier = Modifier
                                .size(14.sdp)
                                .align(Alignment.Center),
                        )
                    }
                }
            }
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // This is the only weighted child in its parent column, so the 9.3f weight gives
                // it all of the remaining height whatever the number is. verticalScroll then lets
                // long terms scroll inside that space, with the Agree button scrolling along at
                // the end.
                Column(
                    modifier = Modifier
                        .weight(9.3f)
                        .fillMaxHeight()
                        .fillMaxWidth()
                        .verticalScroll(rememberScrollState())
                        .background(MaterialTheme.colorScheme.background),  // Background color
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {

                    // Title Text (Terms & Conditions)
                    Text(
                        text = "Terms & Conditions",
                        modifier = Modifier
                            .padding(8.sdp),
                        color = MaterialTheme.colorScheme.onBackground, // Text color
                        fontSize = 18.ssp,  // Title font size
                        fontWeight = FontWeight.Bold // Bold text
                    )

                    // HTML Content (Converting HTML to AnnotatedString)
                    val spannedText: Spanned = Html.fromHtml(agreement, Html.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH)

                    // Copy the raw HTML source through a SpannableStringBuilder, then parse it with HtmlCompat
                    val mSpannableStringBuilder = SpannableStringBuilder(agreement)
                    val parsedHtml = mSpannableStringBuilder.toString()
                    // FROM_HTML_MODE_COMPACT separates block elements such as paragraphs with a
                    // single newline rather than a blank line, which keeps the terms text dense.
                    val htmlAsSpanned: Spanned =
                        HtmlCompat.fromHtml(parsedHtml, HtmlCompat.FROM_HTML_MODE_COMPACT)

                    // Convert the parsed HTML to AnnotatedString (compatible with Compose Text)
                    val annotatedString: AnnotatedString =
                        htmlAsSpanned.toAnnotatedString()

                    // Show HTML Content using AnnotatedString (this renders the HTML with formatting)
                    Text(
                        text = annotatedString,
                        modifier = Modifier.padding(horizontal = 8.sdp),
                        color = MaterialTheme.colorScheme.onBackground, // Text color
                        fontSize = 11.ssp,  // Font size for the content
                        fontFamily = FontFamily.Default,  // Font family
                        lineHeight = 14.ssp  // Set line height
                    )

                    // The Agree box below is aligned to the end of the column and is 80x28 sdp.
                    // Its click writes firstTimeLaunch = true before finish(), so the flag is
                    // already stored when the screen closes.
                    Spacer(modifier = Modifier.size(10.sdp))

                    // Show Button (acts as the dialog button)
                    Box(
                        modifier = Modifier
                            .padding(end = 20.sdp)
                            .background(
                                MaterialTheme.colorScheme.tertiary, shape = RoundedCornerShape(4.sdp)
                            )
                            .width(80.sdp)
                            .height(28.sdp)
                            .align(Alignment.End)
                            .clickable(onClick = {
                                preferenceManager.firstTimeLaunch = true
                                finish()
                            }),

                        ) {
                        Text(
                            text = "Agree",
                            modifier = Modifier.align(Alignment.Center),
                            color = MaterialTheme.colorScheme.onTertiary, // Text color
                            fontSize = 12.ssp,  // Button text font size
                            fontWeight = FontWeight.Bold, // Bold text
                            lineHeight = 11.ssp // Line height for the button text
                        )
                    }

                    // Bottom spacing stops the Agree button from sitting flush against the screen
                    // edge when the body is scrolled to its end.
                    Spacer(modifier = Modifier.size(20.sdp))
                }
            }
        }
    }

    // Extension function to convert Spanned (from HTML.fromHtml) to AnnotatedString
    fun Spanned.toAnnotatedString(): AnnotatedString {
        // The builder receives the plain characters first and the styles afterwards. Styles in an
        // AnnotatedString are ranges over text that already exists.
        val builder = AnnotatedString.Builder()
        // The text is appended unchanged, so each span offset in the Spanned points at the same
        // character in the builder. For example, a StyleSpan covering 0 to 5 styles the first five
        // characters here as well.
        builder.append(this.toString())  // Add the plain text (ignoring spans)

        // Apply spans (like bold, italic, underline) to the AnnotatedString
        val spans = this.getSpans(0, this.length, Any::class.java)
        // Every span type is fetched, but only StyleSpan, UnderlineSpan and ForegroundColorSpan
        // are handled. Any other span, such as a URLSpan from a link or a size span, is dropped,
        // and that text renders in the default style.
        spans.forEach { span ->
            val start = this.getSpanStart(span)
            // getSpanEnd is exclusive, which matches the exclusive end that addStyle expects, so
            // the range is passed through with no adjustment.
            val end = this.getSpanEnd(span)

            // The when has no else branch, so unmatched span types add nothing.
            when (span) {
                is StyleSpan -> {
                    // A StyleSpan whose style is Typeface.NORMAL matches none of the three cases
                    // and is ignored.
                    when (span.style) {
                        // <b> and <strong> tags produce this case when the HTML is parsed.
                        Typeface.BOLD -> {
                            // Apply bold style
                            builder.addStyle(
                                style = SpanStyle(fontWeight = FontWeight.Bold),
                                start = start,
                                end = end
                            )
                        }

                        // <i> and <em> tags produce this case when the HTML is parsed.
                        Typeface.ITALIC -> {
                            // Apply italic style
                            builder.addStyle(
                                style = SpanStyle(fontStyle = FontStyle.Italic),
                                start = start,
                                end = end
                            )
                        }

                        // Nested bold and italic tags usually produce two separate StyleSpans, and
                        // both are applied through the cases above. This branch covers a single
                        // span that carries both styles.
                        Typeface.BOLD_ITALIC -> {
                            // Apply both bold and italic styles
                            builder.addStyle(
                                style = SpanStyle(
                                    fontWeight = FontWeight.Bold,
                                    fontStyle = FontStyle.Italic
                                ),
                                start = start,
                                end = end
                            )
                        }
                    }
                }

                is UnderlineSpan -> {
                    // Apply underline style
                    builder.addStyle(
                        style = SpanStyle(textDecoration = TextDecoration.Underline),
                        start = start,
                        end = end
                    )
                }

                is ForegroundColorSpan -> {
                    // Apply color style
                    builder.addStyle(SpanStyle(color = Color(span.foregroundColor)), start, end)
                }
            }
        }

        // Where style ranges overlap, the AnnotatedString keeps all of them and Compose merges
        // them. Bold text inside an underlined range is therefore drawn both bold and underlined.
        return builder.toAnnotatedString()
    }
}
