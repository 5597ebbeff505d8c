package com.torrivo.supplygopher

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Starts the app as Android does (App, then the launcher activity the manifest names), prints the
 * texts on its screen and saves it as target/screen.png. Not one of the tests; run it with
 * `mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false`.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val screen = Class.forName(launch.component!!.className) as Class<Activity>
        val root = Robolectric.buildActivity(screen, launch).setup().get().window.decorView
        println("${app.javaClass.simpleName} started ${screen.simpleName}; on the screen:")
        fun texts(view: View) {
            if (view is TextView && view.isShown) (view.text.ifEmpty { view.hint } ?: "").let { if (it.isNotEmpty()) println("  $it") }
            if (view is ViewGroup) for (i in 0 until view.childCount) texts(view.getChildAt(i))
        }
        texts(root)
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Saved target/screen.png")
    }
}
