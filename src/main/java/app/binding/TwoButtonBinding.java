/*
 * Abstract data binding base that keeps the two buttons a subclass constructor passes in, and
 * forwards the root view and local field count to ViewDataBinding.
 */
package app.binding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

public abstract class TwoButtonBinding extends ViewDataBinding {

    public final Button firstButton;

    public final Button secondButton;

    public TwoButtonBinding(Object obj, View root, int localFieldCount, Button firstButton, Button secondButton) {
        super(obj, root, localFieldCount);
        this.firstButton = firstButton;
        this.secondButton = secondButton;
    }
}
