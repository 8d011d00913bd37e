/*
 * Fragment counterpart of the activity message observer. A non-null RepositoryMessage is shown
 * against the value l0 returns for the held fragment, and null is ignored.
 */
package feature.base;

import androidx.fragment.app.Fragment;

import app.repository.RepositoryMessage;

import e.m.b.o;
import e.o.t;

import j.l.c.h_2;

public final class BaseFragmentResultObserver implements t {

    public final BaseFragment fragment;

    public BaseFragmentResultObserver(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void c(Object obj) {
        Fragment this_$receiver = this.fragment;
        RepositoryMessage repositoryMessage = (RepositoryMessage) obj;
        int noFlags = BaseFragment.NO_FLAGS;
        h_2.e(this_$receiver, "this$0");
        if (!(repositoryMessage == null)) {
            // l0 is called only when there is a message to show, so a null value never reaches it.
            o activity = this_$receiver.l0();
            h_2.d(activity, "requireActivity()");
            repositoryMessage.show(activity);
        }
    }
}
