/*
 * Runs when the logout dialog's button is pressed. It launches the MainActivity's logout in
 * that activity's lifecycle scope. The button index is not checked.
 */
package feature.main;

import android.content.DialogInterface;

import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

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
        Intrinsics.checkNotNullParameter(this_$receiver, "this$0");
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this_$receiver), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> LogoutCoroutineKt.logout(this_$receiver, continuation));
    }
}
