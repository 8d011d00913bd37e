/*
 * Shows a dialog when a non-null RepositoryMessage arrives on MainActivity. The title and body
 * come from the message, resolved against the activity. The only button is labelled
 * settings_logout and starts the logout through MainLogoutDialogClickListener.
 */
package feature.main;

import app.repository.RepositoryMessage;
import app.core.ui.MessageDialog;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

import nl.boikbenok.R;
import nl.boikbenok.feature.main.MainActivity;

public final class MainLogoutObserver implements Observer {

    public final MainActivity activity;

    public MainLogoutObserver(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        MainActivity this_$receiver = this.activity;
        RepositoryMessage repositoryMessage = (RepositoryMessage) obj;
        int noFlags = MainActivity.NO_FLAGS;
        Intrinsics.checkNotNullParameter(this_$receiver, "this$0");
        if (repositoryMessage != null) {
            MainActivity mainActivity = this_$receiver;
            MessageDialog messageDialog = new MessageDialog(mainActivity);
            messageDialog.builder.setTitle(repositoryMessage.resolveTitle(mainActivity));
            messageDialog.builder.setMessage(repositoryMessage.resolveMessage(mainActivity));
            // cancelable is cleared before create, so the dialog is built with that setting.
            messageDialog.cancelable = false;
            messageDialog.setNegativeButton(R.string.settings_logout, new MainLogoutDialogClickListener(this_$receiver));
            // The dialog is stored in logoutDialog before it is shown, so the activity keeps a
            // reference to it. Each new message replaces the stored dialog with a fresh one.
            this_$receiver.logoutDialog = messageDialog.create();
            this_$receiver.logoutDialog.show();
        }
    }
}
