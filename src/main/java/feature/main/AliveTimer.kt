/*
 * Counts down endMillis milliseconds, reassigning user to its own value every 500 ms and at finish
 * to re-notify its observers.
 */
package feature.main

import android.os.CountDownTimer

internal class AliveTimer(
    val viewModel: MainViewModel,
    endMillis: Long
) : CountDownTimer(endMillis, 500) {
    override fun onFinish() {
        viewModel.user.value = viewModel.user.value
    }

    override fun onTick(millisUntilFinished: Long) {
        viewModel.user.value = viewModel.user.value
    }
}
