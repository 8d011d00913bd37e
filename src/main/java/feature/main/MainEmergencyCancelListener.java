/*
 * Records an EMERGENCY_CANCELLED event when the cancel button of the emergency dialog is pressed.
 * It does nothing else.
 */
package feature.main;

import android.content.DialogInterface;

import app.network.model.Event;
import feature.base.BaseActivity;

import kotlin.jvm.internal.Intrinsics;

import nl.boikbenok.feature.main.MainActivity;

public final class MainEmergencyCancelListener implements DialogInterface.OnClickListener {

    public final MainActivity activity;

    public MainEmergencyCancelListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        MainActivity this_$receiver = this.activity;
        int noFlags = MainActivity.NO_FLAGS;
        Intrinsics.checkNotNullParameter(this_$receiver, "this$0");
        this_$receiver.storeEvent(Event.EventType.EMERGENCY_CANCELLED, null);
    }
}
