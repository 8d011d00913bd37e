/*
 * Binding for a layout with a coordinator root and two buttons that binds no data. No LiveData is
 * observed (zero local fields), executeBindings only clears the flags, and the view model passed
 * to setVariable is cast but not kept.
 */
package app.binding;

import androidx.databinding.DataBindingComponent;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import bibo.app.feature.permission.request.PermissionViewModel;

import nl.boikbenok.R;

public class PermissionBinding extends TwoButtonBinding {

    public static final SparseIntArray ids = new SparseIntArray();

    // Bit 2: initial binding
    public long dirtyFlags = -1L;

    public final CoordinatorLayout coordinator;

    static {
        // Indices 1 and 2 come from these ids, and index 0 is the tagged coordinator. The
        // constructor passes index 2, the cancel button, as firstButton and index 1 as
        // secondButton.
        ids.put(R.id.request_permission_button, 1);
        ids.put(R.id.cancel_button, 2);
    }

    public PermissionBinding(final DataBindingComponent component, final View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 3, null, ids));
    }

    private PermissionBinding(final DataBindingComponent component, final View root, final Object[] views) {
        super(component, root, 0, (Button) views[2], (Button) views[1]);
        this.coordinator = (CoordinatorLayout) views[0];
        this.coordinator.setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            this.dirtyFlags = 2L;
        }
        this.requestRebind();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public boolean onFieldChange(final int n, final Object o, final int n2) {
        return false;
    }

    @Override
    public boolean setVariable(final int n, final Object o) {
        // Returns true for id 6 so the caller treats the variable as handled; any other id returns
        // false.
        if (6 == n) {
            final PermissionViewModel viewModel = (PermissionViewModel) o;
            return true;
        }
        return false;
    }
}
