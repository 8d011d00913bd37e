/*
 * Abstract data-binding base passing component, root view and status straight to ViewDataBinding.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class AbstractBinding extends ViewDataBinding {

  public AbstractBinding(Object component, View root, int status) {
    super(component, root, status);
  }
}
