package feature.main;

import android.view.View;

import app.repository.RepositoryMessage;
import app.network.model.AliveWindow;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.internal.Intrinsics;

import java.util.Date;

import nl.boikbenok.R;
import nl.boikbenok.feature.main.MainActivity;

/**
 * On click, tells the user how long until the current alive window starts. It reads
 * MainViewModel.user as an AliveWindow and formats the gap between its start time and now as hours
 * and minutes. It then posts a RepositoryMessage with the checked-in title, body and OK button
 * onto the view model's message holder. Without a window or start time, the click does nothing.
 */
public final class MainAliveWindowClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public MainAliveWindowClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        MainActivity this_$receiver = this.activity;
        int noFlags = MainActivity.NO_FLAGS;
        Intrinsics.checkNotNullParameter(this_$receiver, "this$0");
        AliveWindow aliveWindow = this_$receiver.getViewModel().user.getValue();
        Date startAt = aliveWindow == null ? null : aliveWindow.getStartAt();
        if (!(startAt == null)) {
            MainActivity mainActivity = this_$receiver;
            MutableLiveData<RepositoryMessage> messages = mainActivity.getViewModel().dialog;
            Integer title = Integer.valueOf(R.string.main_alive_window_checked_in_title);
            Date date = new Date();
            // Integer division truncates. For example, a start 2 h 30 min 40 s ahead gives
            // 9,040,000 ms, so hours is 2.
            int hours = (int) ((startAt.getTime() - date.getTime()) / 3600000);
            // Minutes are what remains after the whole hours: (9,040,000 - 7,200,000) / 60,000 =
            // 30, with the leftover 40 s dropped.
            int minutes = (int) ((startAt.getTime() - date.getTime() - 3600000 * hours) / 60000);
            String string;
            // Only a positive hour count uses the combined text. A start 45 minutes away gives
            // hours 0, so only "45 minutes" is shown.
            if (hours > 0) {
                // Each plural resource picks its wording from the count, and the same count is
                // passed again as the format argument.
                string = mainActivity.getString(R.string.general_hours_and_minutes, new Object[]{mainActivity.getResources().getQuantityString(R.plurals.general_hours, hours, new Object[]{Integer.valueOf(hours)}), mainActivity.getResources().getQuantityString(R.plurals.general_minutes, minutes, new Object[]{Integer.valueOf(minutes)})});
            } else {
                string = mainActivity.getResources().getQuantityString(R.plurals.general_minutes, minutes, new Object[]{Integer.valueOf(minutes)});
            }
            // The formatted span is inserted into the checked-in body text, and the OK string
            // labels the button.
            messages.setValue(new RepositoryMessage(null, title, R.string.main_alive_window_checked_in_ok, mainActivity.getString(R.string.main_alive_window_checked_in_body, new Object[]{string})));
        }
    }
}
