/*
 * Shows each non-null RepositoryMessage it receives against the BaseActivity it holds. Null is
 * skipped, so clearing the message value shows nothing.
 */
package feature.base;

import app.repository.RepositoryMessage;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

public final class BaseActivityResultObserver implements Observer {

    public final BaseActivity activity;

    public BaseActivityResultObserver(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        BaseActivity this_$receiver = this.activity;
        RepositoryMessage repositoryMessage = (RepositoryMessage) obj;
        int noFlags = BaseActivity.NO_FLAGS;
        Intrinsics.checkNotNullParameter(this_$receiver, "this$0");
        if (!(repositoryMessage == null)) {
            repositoryMessage.show(this_$receiver);
        }
    }
}
