/*
 * Runs when the logout dialog's button is pressed. It creates a LogoutCoroutine for the
 * MainActivity and hands it to f.c.a.c.a.I0, together with the value n_2.a returns for that
 * activity. The button index is not checked.
 */
package feature.main;

import android.content.DialogInterface;

import e.o.n_2;

import j.l.c.h_2;

import nl.boikbenok.feature.main.MainActivity;

public final class MainLogoutDialogClickListener implements DialogInterface.OnClickListener {

    public final MainActivity activity;

    public MainLogoutDialogClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        MainActivity this_$receiver = this.activity;
        int noFlags = MainActivity.NO_FLAGS;
        h_2.e(this_$receiver, "this$0");
        f.c.a.c.a.I0(n_2.a(this_$receiver), null, null, new LogoutCoroutine(this_$receiver, null), 3, null);
    }
}
