/*
 * Runs when the call button of the emergency dialog is pressed. It logs EMERGENCY_CALL, then
 * starts the emergency dialer action with a tel URI for the number 112.
 */
package feature.main;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import app.network.model.Event;
import feature.base.BaseActivity;

import kotlin.jvm.internal.Intrinsics;

import nl.boikbenok.feature.main.MainActivity;

public final class MainEmergencyCallListener implements DialogInterface.OnClickListener {

    public final MainActivity activity;

    public MainEmergencyCallListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        MainActivity this_$receiver = this.activity;
        int noFlags = MainActivity.NO_FLAGS;
        Intrinsics.checkNotNullParameter(this_$receiver, "this$0");
        // The event is logged before the dialer starts, so it is recorded even if starting the
        // activity throws.
        this_$receiver.storeEvent(Event.EventType.EMERGENCY_CALL, null);
        Intent intent = new Intent("com.android.phone.EmergencyDialer.DIAL");
        // setFlags replaces any flags already on the intent with exactly this set.
        intent.setFlags(268697600);
        intent.setData(Uri.parse("tel:112"));
        this_$receiver.startActivity(intent);
    }
}
