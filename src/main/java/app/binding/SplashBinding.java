/*
 * Binds the splash layout, which has one mapped view, the root LinearLayout, and observes no data.
 * setVariable accepts the view model id but keeps nothing, and executeBindings only clears the
 * pending flag. The constructor marks the binding dirty and requests a rebind, so
 * hasPendingBindings reports true until that first pass runs.
 */
package app.binding;

import androidx.databinding.DataBindingComponent;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import app.feature.splash.SplashViewModel;

import nl.boikbenok.R;

public class SplashBinding extends AbstractBinding {

  public final LinearLayout rootLayout;

  public long mDirtyFlags = -1L;

  public SplashBinding(DataBindingComponent bindingComponent, View root) {
    // mapBindings returns a single slot, holding the root layout at index 0.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null));
  }

  private SplashBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.rootLayout = ((LinearLayout) bindings[0]);
    this.rootLayout.setTag(null);
    root.setTag(R.id.dataBinding, this);
    synchronized (this) {
      // 0x2 is only a nonzero marker here, since no individual bit is ever tested in this class.
      this.mDirtyFlags = 2L;
    }
    requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // The view model is accepted but nothing in this layout binds to it.
    if (6 == variableId) {
      SplashViewModel viewModel = (SplashViewModel) variable;
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void executeBindings() {
    synchronized (this) {
      this.mDirtyFlags = 0L;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // The same marker is set again so the next pass has something to clear and
      // hasPendingBindings turns true meanwhile.
      this.mDirtyFlags = 2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (this.mDirtyFlags != 0L) {
        return true;
      }
    }
    return false;
  }
}
