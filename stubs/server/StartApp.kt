// The launcher (not part of the app): does the host's part under Robolectric. Starts the stand-in server on a free
// loopback port, points the app's API at it, applies the settings, launches an activity, then prints the screen's
// visible text and writes a PNG of it to target/screen.png. Run by the README's start command:
//   mvn -q test -Dtest=StartApp -Dactivity=<class> -Dextras=key=value,... -Dlogin=<user id> -Dlanguage=english
package stubs.server

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.jalroza.borazibuyer.R
import com.jalroza.borazibuyer.network.ApiClient
import com.jalroza.borazibuyer.util.AppSharedPreference
import com.jalroza.borazibuyer.util.LanguageSharedPreference
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.FileOutputStream

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        val server = StubServer()
        ApiClient.baseUrl = server.start()
        val context = RuntimeEnvironment.getApplication()
        System.getProperty("login")?.toIntOrNull()?.let { id ->
            AppSharedPreference(context).apply {
                save(context.getString(R.string.key_is_login), true)
                save(context.getString(R.string.key_user_id), id)
                save(context.getString(R.string.key_password), server.find("users", id).get("password").asString)
            }
        }
        val language = System.getProperty("language", "english")
        LanguageSharedPreference(context).apply { listOf("unicode", "zawgyi", "english").forEach { save(it, it == language) } }

        val name = System.getProperty("activity", "MainActivity")
        val type = Class.forName(if (name.startsWith("com.")) name else "com.jalroza.borazibuyer.$name")
        val intent = Intent(context, type)
        System.getProperty("extras", "").split(',').filter { it.contains('=') }.forEach {
            val (key, value) = it.split('=', limit = 2)
            value.toIntOrNull()?.let { n -> intent.putExtra(key, n) } ?: intent.putExtra(key, value)
        }
        val activity = Robolectric.buildActivity(type as Class<android.app.Activity>, intent).setup().get()
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(30)
        }
        val root = activity.window.decorView
        val lines = mutableListOf<String>()
        fun walk(v: View) {
            if (!v.isShown) return
            if (v is TextView && v.text.isNotBlank()) lines += v.text.toString()
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        println("---- ${type.simpleName} ----")
        lines.forEach { println(it) }
        val spec = { n: Int -> View.MeasureSpec.makeMeasureSpec(n, View.MeasureSpec.EXACTLY) }
        root.measure(spec(480), spec(960))
        root.layout(0, 0, 480, 960)
        val bitmap = Bitmap.createBitmap(480, 960, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        FileOutputStream("target/screen.png").use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("---- picture: target/screen.png ----")
        server.stop()
    }
}
