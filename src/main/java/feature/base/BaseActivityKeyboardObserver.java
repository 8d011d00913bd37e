/*
 * Hides the soft keyboard of the BaseActivity whenever any value arrives. The Boolean is never
 * read, so true, false and null all cause the hide.
 */
package feature.base;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

public final class BaseActivityKeyboardObserver implements Observer {

    public final BaseActivity activity;

    public BaseActivityKeyboardObserver(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        BaseActivity this_$receiver = this.activity;
        Boolean bool = (Boolean) obj;
        int noFlags = BaseActivity.NO_FLAGS;
        Intrinsics.checkNotNullParameter(this_$receiver, "this$0");
        View view = this_$receiver.getDataBinding().getRoot();
        // The input method service is looked up from the root view's context. The root view's
        // window token names the window whose keyboard is closed.
        Object systemService = view.getContext().getSystemService("input_method");
        InputMethodManager inputMethodManager = systemService instanceof InputMethodManager ? (InputMethodManager) systemService : null;
        // If the service is missing or of another type, the method returns quietly without hiding
        // anything.
        if (inputMethodManager == null) {
            return;
        }
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
