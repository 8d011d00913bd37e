/*
 * Abstract data binding base for a progress screen. It holds the cancel, retry and close buttons
 * and the circular progress indicator that a subclass constructor passes in, and forwards the root
 * view and local field count to ViewDataBinding.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.databinding.ViewDataBinding;

import feature.main.MainViewModel;

import com.mikhaellopez.circularprogressbar.CircularProgressBar;

public abstract class CircularProgressBinding extends ViewDataBinding {

    /**
     * Starts as null, and nothing in this class assigns it.
     */
    public MainViewModel viewModel;

    public final Button cancelButton;

    public final CircularProgressBar progressIndicator;

    public final Button retryButton;

    public final ImageButton closeButton;

    public CircularProgressBinding(Object obj, View root, int localFieldCount, Button cancelButton, CircularProgressBar progressIndicator, Button retryButton, ImageButton closeButton) {
        super(obj, root, localFieldCount);
        this.cancelButton = cancelButton;
        this.progressIndicator = progressIndicator;
        this.retryButton = retryButton;
        this.closeButton = closeButton;
    }

}
