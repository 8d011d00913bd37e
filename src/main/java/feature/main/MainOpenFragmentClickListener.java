/*
 * Opens SettingsBottomSheet over MainActivity on click. The sheet is added through the activity's
 * fragment manager in a new transaction, tagged with its class name.
 */
package feature.main;

import android.view.View;

import feature.settings.sheet.SettingsBottomSheet;

import e.m.b.b0;
import e.m.b.l_2;
import e.m.b.o;

import j.l.c.h_2;

import nl.boikbenok.feature.main.MainActivity;

public final class MainOpenFragmentClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public MainOpenFragmentClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        o this_$receiver = this.activity;
        int noFlags = MainActivity.NO_FLAGS;
        h_2.e(this_$receiver, "this$0");
        // A fresh sheet is built on every click. No sheet already added under the same tag is
        // looked up or reused.
        l_2 settingsBottomSheet = new SettingsBottomSheet();
        b0 fragmentManager = this_$receiver.o();
        // The fully qualified class name serves as the fragment tag.
        String name = SettingsBottomSheet.class.getName();
        // shows the sheet as a dialog fragment through a new transaction
        settingsBottomSheet.k0 = false;
        settingsBottomSheet.l0 = true;
        e.m.b.a transaction = new e.m.b.a(fragmentManager);
        transaction.e(0, settingsBottomSheet, name, 1);
        transaction.d(false);
    }
}
