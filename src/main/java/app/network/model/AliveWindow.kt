/*
 * Models a time window that Gson reads from start_at, end_at and description, and derives a
 * status, a progress percentage and a display text from the current clock. status feeds both
 * getProgress and resolveDescription, and every call reads a fresh Date(), so results change as
 * time passes.
 */
package app.network.model

import android.content.Context
import com.google.gson.annotations.SerializedName
import nl.boikbenok.R
import java.util.Date

data class AliveWindow(
    @SerializedName("start_at")
    private var startAt: Date? = null,
    @SerializedName("end_at")
    private var endAt: Date? = null,
    @SerializedName("description")
    private var description: String? = null
) {

    enum class AliveWindowStatus {
        OPEN,
        EXPIRED,
        CHECKED_IN
    }

    fun getEndAt(): Date? = endAt

    fun getStartAt(): Date? = startAt

    val status: AliveWindowStatus
        get() {

            val now = Date()

            val startAt = startAt
            val endAt = endAt

            return if (startAt != null && endAt != null) {
                when {
                    // Comparisons are strict, so a start in the future, or a now exactly equal to
                    // either bound, falls through to CHECKED_IN.
                    startAt < now && endAt > now -> AliveWindowStatus.OPEN
                    startAt < now && endAt < now -> AliveWindowStatus.EXPIRED
                    else -> AliveWindowStatus.CHECKED_IN
                }
            } else AliveWindowStatus.CHECKED_IN
        }

    /**
     * Share of the window that has elapsed, clamped to 1..100; for example start 10:00, end 12:00
     * and now 11:00 give 3600000 / 7200000 * 100 = 50.
     */
    fun getProgress(): Float {

        return when (status) {
            AliveWindowStatus.CHECKED_IN, AliveWindowStatus.EXPIRED -> 100f
            else -> {
                val start = startAt ?: return 100f
                val end = endAt ?: return 100f

                val windowElapsed = Date().time - start.time
                val windowTotal = end.time - start.time

                val progress = (windowElapsed.toFloat() / windowTotal) * 100

                when {
                    progress > 100 -> 100f
                    progress < 1 -> 1f
                    else -> progress
                }
            }
        }
    }

    /**
     * A description from the server takes priority; otherwise a string resource is chosen by
     * status.
     */
    fun resolveDescription(context: Context): String =
        description
            ?: context.getString(
                when (status) {
                    AliveWindowStatus.OPEN -> R.string.alive_window_status_open
                    AliveWindowStatus.EXPIRED -> R.string.alive_window_status_expired
                    AliveWindowStatus.CHECKED_IN -> R.string.alive_window_status_checked_in
                }
            )

    /**
     * Returns false whenever either date is null.
     */
    fun isEndingSoon(): Boolean =
        startAt?.let { start ->
            endAt?.let { end ->
                val msToEnd = (start.time - Date().time) / 1000
                msToEnd <= 86460
            }
        } ?: false
}
