package com.zaltetia

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import standin.server.StandInServer
import java.io.File

/**
 * The start command's example (README): the host's part only. It starts the stand-in server,
 * points the app at it, launches the launcher activity, grants the permissions a user would allow,
 * lets the main thread run, and for each screen the app opens prints its text and saves a
 * screenshot under target/start/. Not part of the test run; `mvn -B test -Dtest=StartApp`.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        AndroidHost.install()
        val server = StandInServer.start(Integer.getInteger("standin.port", 0))
        System.setProperty("zaltetia.initUrl", server.initUrl())
        println("stand-in server: ${server.baseUrl()}")
        val permissions = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_MEDIA_IMAGES)
        var activity: Activity = Robolectric.buildActivity(SplashScreen::class.java).setup().get()
        AndroidHost.runUntil(3) { shadowOf(activity).lastRequestedPermission != null }
        shadowOf(activity).nextStartedActivity // the system's permission dialog: the user allows
        AndroidHost.runUntil(1) { false } // the logo fades in after 600 ms
        show(activity, "1-splash")
        AndroidHost.grant(*permissions)
        activity.onRequestPermissionsResult(1, permissions, IntArray(permissions.size) { PackageManager.PERMISSION_GRANTED })
        for (step in 2..5) {
            val from = activity
            AndroidHost.runUntil(10) { shadowOf(from).peekNextStartedActivity() != null }
            val next = shadowOf(from).nextStartedActivity
            if (next?.component == null) break
            println("-> ${next.component!!.shortClassName}")
            @Suppress("UNCHECKED_CAST")
            activity = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup().get()
            AndroidHost.runUntil(3) { false }
            show(activity, "$step-" + activity.javaClass.simpleName)
        }
        server.stop()
    }

    private fun show(activity: Activity, name: String) {
        val root = activity.window.decorView
        println("== screen $name (${activity.javaClass.simpleName})")
        composeRoots(root).forEach { printTexts(it.semanticsOwner.unmergedRootSemanticsNode, "  ") }
        if (root.width > 0 && root.height > 0) {
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            val file = File("target/start/$name.png")
            file.parentFile.mkdirs()
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("   screenshot: ${file.path}")
        }
    }

    private fun composeRoots(view: View): List<ViewRootForTest> = when (view) {
        is ViewRootForTest -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { composeRoots(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun printTexts(node: SemanticsNode, indent: String) {
        node.config.getOrNull(SemanticsProperties.Text)?.forEach { println(indent + it.text) }
        node.children.forEach { printTexts(it, indent) }
    }
}
