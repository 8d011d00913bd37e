/*
 * Starts the emergency call flow. It logs EMERGENCY_OPENED, then asks for confirmation in a
 * dialog. The dialog's cancel button logs EMERGENCY_CANCELLED through MainEmergencyCancelListener,
 * and its call button dials through MainEmergencyCallListener.
 */
package feature.main;

import android.view.View;

import app.network.model.Event;
import feature.base.BaseActivity;
import app.core.ui.MessageDialog;

import kotlin.jvm.internal.Intrinsics;

import nl.boikbenok.R;
import nl.boikbenok.feature.main.MainActivity;

public final class MainEmergencyClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public MainEmergencyClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        MainActivity this_$receiver = this.activity;
        int noFlags = MainActivity.NO_FLAGS;
        Intrinsics.checkNotNullParameter(this_$receiver, "this$0");
        // The event is logged before the dialog is built, so an opening is recorded even when
        // neither button is pressed later.
        this_$receiver.storeEvent(Event.EventType.EMERGENCY_OPENED, null);
        MainActivity mainActivity = this_$receiver;
        MessageDialog messageDialog = new MessageDialog(mainActivity);
        messageDialog.setTitle(R.string.main_call_emergency_number_title);
        messageDialog.setMessage(R.string.main_call_emergency_number_body);
        messageDialog.setNegativeButton(R.string.general_cancel, new MainEmergencyCancelListener(this_$receiver));
        messageDialog.setPositiveButton(R.string.main_call_emergency_number_call, new MainEmergencyCallListener(this_$receiver));
        messageDialog.show();
    }
}
