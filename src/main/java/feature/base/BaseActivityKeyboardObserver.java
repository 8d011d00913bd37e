/*
 * Hides the soft keyboard of the BaseActivity whenever any value arrives. The Boolean is never
 * read, so true, false and null all cause the hide.
 */
package feature.base;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import e.o.t;

import j.l.c.h_2;

public final class BaseActivityKeyboardObserver implements t {

    public final BaseActivity activity;

    public BaseActivityKeyboardObserver(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void c(Object obj) {
        BaseActivity this_$receiver = this.activity;
        Boolean bool = (Boolean) obj;
        int noFlags = BaseActivity.NO_FLAGS;
        h_2.e(this_$receiver, "this$0");
        View view = this_$receiver.getDataBinding().f_4;
        h_2.d(view, "dataBinding.root");
        h_2.e(view, "view");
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
