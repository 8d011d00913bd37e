/*
 * Adds fixed app-version, operating-system, JSON Accept and locale-based Accept-Language headers
 * to every request passing through the OkHttp chain, then forwards the rebuilt request.
 */
package app.di

import android.os.Build
import java.util.Locale
import okhttp3.Interceptor
import okhttp3.Response

class HeaderInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val builder = originalRequest.newBuilder()
        builder.method(originalRequest.method, originalRequest.body)

        // addHeader appends, so a same-named header already on the request is kept alongside these
        // values.
        builder.addHeader("X-BoIkbenOk-Version-Code", "1")
        builder.addHeader("X-BoIkbenOk-Version-Name", "1.0.0")
        builder.addHeader("X-BoIkbenOk-Operating-System", "Android (API level ${Build.VERSION.SDK_INT})")

        // Specify that we want JSON
        builder.addHeader("Accept", "application/json")

        // Specify the user's language
        builder.addHeader("Accept-Language", Locale.getDefault().toAcceptLanguage())

        return chain.proceed(builder.build())
    }
}
