package nl.boikbenok

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.keystore.AndroidKeyStoreProvider
import java.io.File
import java.io.FileOutputStream
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket

/**
 * Starts the app as its users would here (mvn -B -Pstart test): the API stand-in on a free
 * loopback port, then the app under Robolectric pointed at it through api.url. It only does the
 * host's part: it installs the Keystore stand-in, launches the manifest's launcher activity,
 * starts each activity that the app starts, prints the visible texts of the one in front and
 * saves a picture of its window as target/start-screen.png, then prints the stand-in's log.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        val port = ServerSocket(0, 0, InetAddress.getLoopbackAddress()).use { it.localPort }
        val java = File(System.getProperty("java.home"), "bin/java").path
        val server = ProcessBuilder(java, "stubs/api/ApiServer.java", "$port", "stubs/api/data.properties")
                .redirectErrorStream(true).redirectOutput(File("target/api-server.log")).start()
        try {
            awaitPort(port)
            System.setProperty("api.url", "http://127.0.0.1:$port/")
            AndroidKeyStoreProvider.install()
            val app = RuntimeEnvironment.getApplication()
            var intent = app.packageManager.getLaunchIntentForPackage(app.packageName)
            var activity: Activity? = null
            while (intent != null) {
                @Suppress("UNCHECKED_CAST")
                val type = Class.forName(intent.component!!.className) as Class<Activity>
                activity = Robolectric.buildActivity(type, intent).setup().get()
                shadowOf(Looper.getMainLooper()).idle()
                intent = shadowOf(activity).nextStartedActivity
            }
            val front = activity!!
            println("In front: ${front.javaClass.simpleName}")
            texts(front.window.decorView).forEach { println("  $it") }
            val root = front.window.decorView
            val picture = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(picture))
            File("target").mkdirs()
            FileOutputStream("target/start-screen.png").use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("Picture: target/start-screen.png")
            println("API stand-in log (target/api-server.log):")
            File("target/api-server.log").forEachLine { println("  $it") }
        } finally {
            server.destroy()
        }
    }

    private fun awaitPort(port: Int) {
        repeat(300) {
            try {
                Socket(InetAddress.getLoopbackAddress(), port).close()
                return
            } catch (e: Exception) {
                Thread.sleep(100)
            }
        }
        error("The API stand-in did not start")
    }

    /** The texts a user sees: shown TextViews (buttons included), and the hints of empty fields. */
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is EditText && view.text.isEmpty() -> listOfNotNull(view.hint?.let { "[$it]" })
        view is TextView && view.text.isNotEmpty() -> listOf(view.text.toString())
        else -> emptyList()
    }
}
