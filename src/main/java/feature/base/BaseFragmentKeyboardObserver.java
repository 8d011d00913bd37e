/*
 * Hides the soft keyboard of the BaseFragment's root view whenever any value arrives. The Boolean
 * is never read, so true, false and null all cause the hide.
 */
package feature.base;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

public final class BaseFragmentKeyboardObserver implements Observer {

    public final BaseFragment fragment;

    public BaseFragmentKeyboardObserver(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        BaseFragment this_$receiver = this.fragment;
        Boolean bool = (Boolean) obj;
        int noFlags = BaseFragment.NO_FLAGS;
        Intrinsics.checkNotNullParameter(this_$receiver, "this$0");
        View view = this_$receiver.getDataBinding().getRoot();
        // The service comes from the root view's context, and the window token from the same view
        // picks the window.
        Object systemService = view.getContext().getSystemService("input_method");
        InputMethodManager inputMethodManager = systemService instanceof InputMethodManager ? (InputMethodManager) systemService : null;
        // A missing or differently typed service ends the call silently with nothing hidden.
        if (inputMethodManager == null) {
            return;
        }
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
