/*
 * Opens SettingsBottomSheet over MainActivity on click. The sheet is added through the activity's
 * fragment manager in a new transaction, tagged with its class name.
 */
package feature.main;

import android.view.View;

import feature.settings.sheet.SettingsBottomSheet;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import kotlin.jvm.internal.Intrinsics;

import nl.boikbenok.feature.main.MainActivity;

public final class MainOpenFragmentClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public MainOpenFragmentClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        FragmentActivity this_$receiver = this.activity;
        int noFlags = MainActivity.NO_FLAGS;
        Intrinsics.checkNotNullParameter(this_$receiver, "this$0");
        // A fresh sheet is built on every click. No sheet already added under the same tag is
        // looked up or reused.
        DialogFragment settingsBottomSheet = new SettingsBottomSheet();
        FragmentManager fragmentManager = this_$receiver.getSupportFragmentManager();
        // The fully qualified class name serves as the fragment tag.
        String name = SettingsBottomSheet.class.getName();
        // shows the sheet as a dialog fragment through a new transaction
        settingsBottomSheet.show(fragmentManager, name);
    }
}
