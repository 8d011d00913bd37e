/*
 * Binds a layout with an e-mail field, an action button and a progress bar to a
 * ForgotPasswordViewModel. setVariable and the two LiveData change callbacks set bits in
 * dirtyFlags, and each marked change leads to a rebind pass. In that pass, executeBindings takes
 * and clears the flags under the lock, re-reads only the values whose bits are set, and pushes
 * them into the views. Edits flow back through textWatcher into the username LiveData, and a click
 * on the action button calls submit.
 */
package app.binding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.generated.callback.ClickListener;
import app.util.BindingAdapters;
import app.feature.forgotpassword.ForgotPasswordViewModel;

import androidx.lifecycle.MutableLiveData;

import nl.boikbenok.R;

public class EmailFieldBinding extends ViewWithInputBinding implements ClickListener.Listener {

    /**
     * Places the untagged back button view at index 4 of the array built by mapBindings.
     */
    public static final SparseIntArray ids = new SparseIntArray();

    // Writes edits of the e-mail field back into the view model
    public InverseBindingListener textWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text = TextViewBindingAdapter.getTextString(EmailFieldBinding.this.emailField);
            ForgotPasswordViewModel viewModel = EmailFieldBinding.this.viewModel;
            // Without a view model or a username LiveData, the edit is dropped.
            if (viewModel != null) {
                MutableLiveData<String> username = viewModel.username;
                if (username != null) {
                    username.setValue(text);
                }
            }
        }
    };

    // Bits: 1 loading, 2 username, 4 view model, 8 initial binding
    public long dirtyFlags = -1L;

    public final LinearLayout container;

    public final Button actionButton;

    public final ProgressBar progressBar;

    public final View.OnClickListener clickListener;

    static {
        ids.put(R.id.back_button, 4);
    }

    public EmailFieldBinding(final DataBindingComponent component, final View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 5, null, ids));
    }

    private EmailFieldBinding(final DataBindingComponent component, final View root, final Object[] views) {
        // There are two local fields: slot 0 is loading and slot 1 is username, matching
        // updateLiveDataRegistration and onFieldChange. The back button becomes button.
        super(component, root, 2, (Button) views[4], (EditText) views[1]);
        this.container = (LinearLayout) views[0];
        this.container.setTag(null);
        this.actionButton = (Button) views[2];
        this.actionButton.setTag(null);
        this.progressBar = (ProgressBar) views[3];
        this.progressBar.setTag(null);
        this.emailField.setTag(null);
        // Lets the binding be found again from its root view.
        root.setTag(R.id.dataBinding, this);
        this.clickListener = new ClickListener(this, 1);
        synchronized (this) {
            // Bit 8 is in every mask of executeBindings, so the first pass fills every view and
            // attaches the listeners.
            this.dirtyFlags = 8L;
        }
        this.requestRebind();
    }

    @Override
    public final void onClick(final int n, final View view) {
        // Copied to a local so the check and the call use the same object; without a view model
        // the click is ignored.
        final ForgotPasswordViewModel mViewModel = this.viewModel;
        if (mViewModel != null) {
            mViewModel.submit();
        }
    }

    @Override
    public void executeBindings() {
        long mDirtyFlags;
        // Reading and clearing in one locked step keeps any bit set after this point for the next
        // pass.
        synchronized (this) {
            mDirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final ForgotPasswordViewModel mViewModel = this.viewModel;
        boolean notLoading = false;
        Boolean loadingValue;
        String usernameValue;
        // 0xD (bits 1, 4, 8) selects loading and 0xE (bits 2, 4, 8) selects username. Example: a
        // loading change sets bit 1 only, so the visibility branch runs and the e-mail text is
        // left alone.
        if ((0xFL & mDirtyFlags) != 0L) {
            if ((mDirtyFlags & 0xDL) != 0L) {
                LiveData loading;
                if (mViewModel != null) {
                    loading = mViewModel.loading;
                } else {
                    loading = null;
                }
                this.updateLiveDataRegistration(0, loading);
                if (loading != null) {
                    loadingValue = (Boolean) loading.getValue();
                } else {
                    loadingValue = null;
                }
                // safeUnbox maps null to false, so with no loading value the action button is
                // shown.
                notLoading = !ViewDataBinding.safeUnbox(loadingValue);
            } else {
                loadingValue = null;
            }
            if ((mDirtyFlags & 0xEL) != 0L) {
                LiveData username;
                if (mViewModel != null) {
                    username = mViewModel.username;
                } else {
                    username = null;
                }
                this.updateLiveDataRegistration(1, username);
                if (username != null) {
                    usernameValue = (String) username.getValue();
                } else {
                    usernameValue = null;
                }
            } else {
                usernameValue = null;
            }
        } else {
            usernameValue = null;
            loadingValue = null;
        }
        if ((0x8L & mDirtyFlags) != 0L) {
            this.actionButton.setOnClickListener(this.clickListener);
            TextViewBindingAdapter.setTextWatcher(this.emailField, null, null, null, this.textWatcher);
        }
        if ((0xDL & mDirtyFlags) != 0L) {
            BindingAdapters.setVisible(this.actionButton, notLoading);
            BindingAdapters.setVisible(this.progressBar, loadingValue);
        }
        if ((mDirtyFlags & 0xEL) != 0L) {
            TextViewBindingAdapter.setText(this.emailField, usernameValue);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces all bits with 8, which every mask includes, forcing a full rebind.
            this.dirtyFlags = 8L;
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
        // n is the slot (0 loading, 1 username) and n2 the property id. Only id 0, a change of the
        // whole value, sets a bit and returns true.
        if (n == 0) {
            final MutableLiveData liveData = (MutableLiveData) o;
            if (n2 == 0) {
                synchronized (this) {
                    this.dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        else if (n == 1) {
            final MutableLiveData liveData = (MutableLiveData) o;
            if (n2 == 0) {
                synchronized (this) {
                    this.dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(final int n, final Object o) {
        // Id 6 is the only variable accepted. Storing null clears the observed LiveData on the
        // next pass.
        if (6 == n) {
            this.viewModel = (ForgotPasswordViewModel) o;
            synchronized (this) {
                this.dirtyFlags |= 0x4L;
            }
            this.notifyPropertyChanged(6);
            this.requestRebind();
            return true;
        }
        return false;
    }
}
