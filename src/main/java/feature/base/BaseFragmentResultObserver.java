/*
 * Fragment counterpart of the activity message observer. A non-null RepositoryMessage is shown
 * against the held fragment's activity, and null is ignored.
 */
package feature.base;

import androidx.fragment.app.Fragment;

import app.repository.RepositoryMessage;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

public final class BaseFragmentResultObserver implements Observer {

    public final BaseFragment fragment;

    public BaseFragmentResultObserver(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        Fragment this_$receiver = this.fragment;
        RepositoryMessage repositoryMessage = (RepositoryMessage) obj;
        int noFlags = BaseFragment.NO_FLAGS;
        Intrinsics.checkNotNullParameter(this_$receiver, "this$0");
        if (!(repositoryMessage == null)) {
            // requireActivity is called only when there is a message to show, so a null value never reaches it.
            FragmentActivity activity = this_$receiver.requireActivity();
            repositoryMessage.show(activity);
        }
    }
}
