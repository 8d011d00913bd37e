/*
 * Binds the login layout to a LoginViewModel. The e-mail and password fields are two-way, the
 * progress bar and forgotButton follow the loading state, and a click on forgotButton calls login.
 * setVariable and the three LiveData change callbacks set bits in dirtyFlags. executeBindings then
 * takes and clears them under the lock, re-reads only the LiveData whose bits are set,
 * re-registers observers and updates the views. The two watchers carry edits back into username
 * and password.
 */
package app.binding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.generated.callback.ClickListener;
import app.util.BindingAdapters;
import app.feature.login.LoginViewModel;

import com.google.android.material.textfield.TextInputEditText;

import androidx.lifecycle.MutableLiveData;

import nl.boikbenok.R;

public class LoginBinding extends LoginBindingBase implements ClickListener.Listener {

    /**
     * Only the two untagged buttons need ids: mapBindings puts the forgot_password_button view at
     * index 5 and the no_account_button view at index 6.
     */
    public static final SparseIntArray ids = new SparseIntArray();

    // Writes edits of the e-mail field back into the view model
    public InverseBindingListener emailWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text = TextViewBindingAdapter.getTextString(LoginBinding.this.emailField);
            LoginViewModel viewModel = LoginBinding.this.viewModel;
            if (viewModel != null) {
                MutableLiveData<String> username = viewModel.username;
                if (username != null) {
                    username.setValue(text);
                }
            }
        }
    };

    // Writes edits of the password field back into the view model
    public InverseBindingListener passwordWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text = TextViewBindingAdapter.getTextString(LoginBinding.this.passwordField);
            LoginViewModel viewModel = LoginBinding.this.viewModel;
            // With no view model or no password LiveData, the edit is dropped.
            if (viewModel != null) {
                MutableLiveData<String> password = viewModel.password;
                if (password != null) {
                    password.setValue(text);
                }
            }
        }
    };

    // Bits: 1 loading, 2 username, 4 password, 8 view model, 16 initial binding
    public long dirtyFlags = -1L;

    public final CoordinatorLayout root;

    public final EditText emailField;

    public final Button forgotButton;

    public final ProgressBar progressBar;

    public final View.OnClickListener noAccountListener;

    static {
        ids.put(R.id.forgot_password_button, 5);
        ids.put(R.id.no_account_button, 6);
    }

    public LoginBinding(final DataBindingComponent component, final View root) {
        // Seven slots: indices 0 to 4 are tagged views, and 5 and 6 come from ids.
        this(component, root, ViewDataBinding.mapBindings(component, root, 7, null, ids));
    }

    private LoginBinding(final DataBindingComponent component, final View root, final Object[] views) {
        // There are three local fields: slot 0 loading, slot 1 username, slot 2 password.
        // loginButton gets index 5 and registerButton index 6.
        super(component, root, 3, (Button) views[5], (Button) views[6], (TextInputEditText) views[2]);
        this.root = (CoordinatorLayout) views[0];
        this.root.setTag(null);
        this.emailField = (EditText) views[1];
        this.emailField.setTag(null);
        this.forgotButton = (Button) views[3];
        this.forgotButton.setTag(null);
        this.progressBar = (ProgressBar) views[4];
        this.progressBar.setTag(null);
        this.passwordField.setTag(null);
        // Lets the binding be found again from its root view.
        root.setTag(R.id.dataBinding, this);
        this.noAccountListener = new ClickListener(this, 1);
        synchronized (this) {
            // Bit 16 is in every mask of executeBindings, so the first pass fills all views and
            // attaches the watchers and the click listener.
            this.dirtyFlags = 16L;
        }
        this.requestRebind();
    }

    @Override
    public final void onClick(final int n, final View view) {
        // Copied to a local so the null check and the call use the same object; without a view
        // model the click is ignored.
        final LoginViewModel mViewModel = this.viewModel;
        if (mViewModel != null) {
            mViewModel.login();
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
        final LoginViewModel mViewModel = this.viewModel;
        boolean notLoading = false;
        Boolean loadingValue;
        String usernameValue;
        String passwordValue;
        // Masks: 0x19 (bits 1, 8, 16) selects loading, 0x1A (2, 8, 16) username, and 0x1C (4, 8,
        // 16) password. Example: a password change sets bit 4, so only the 0x1C branches run and
        // the e-mail text and visibility are left alone. A new view model sets bit 8 and refreshes
        // all three.
        if ((0x1FL & mDirtyFlags) != 0L) {
            if ((mDirtyFlags & 0x19L) != 0L) {
                LiveData loading;
                if (mViewModel != null) {
                    loading = mViewModel.loading;
                } else {
                    loading = null;
                }
                // Re-registering slot 0 moves observation to the current view model's loading
                // LiveData, or drops it when the view model is null.
                this.updateLiveDataRegistration(0, loading);
                if (loading != null) {
                    loadingValue = (Boolean) loading.getValue();
                } else {
                    loadingValue = null;
                }
                // safeUnbox maps null to false, so an unset loading value shows forgotButton.
                notLoading = !ViewDataBinding.safeUnbox(loadingValue);
            } else {
                loadingValue = null;
            }
            if ((mDirtyFlags & 0x1AL) != 0L) {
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
            if ((mDirtyFlags & 0x1CL) != 0L) {
                LiveData password;
                if (mViewModel != null) {
                    password = mViewModel.password;
                } else {
                    password = null;
                }
                this.updateLiveDataRegistration(2, password);
                if (password != null) {
                    passwordValue = (String) password.getValue();
                } else {
                    passwordValue = null;
                }
            } else {
                passwordValue = null;
            }
        } else {
            passwordValue = null;
            loadingValue = null;
            usernameValue = null;
        }
        if ((0x1AL & mDirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.emailField, usernameValue);
        }
        // The watchers and the click listener are attached only on the initial pass or after
        // invalidateAll.
        if ((0x10L & mDirtyFlags) != 0L) {
            TextViewBindingAdapter.setTextWatcher(this.emailField, null, null, null, this.emailWatcher);
            this.forgotButton.setOnClickListener(this.noAccountListener);
            TextViewBindingAdapter.setTextWatcher(this.passwordField, null, null, null, this.passwordWatcher);
        }
        if ((0x19L & mDirtyFlags) != 0L) {
            BindingAdapters.setVisible(this.forgotButton, notLoading);
            BindingAdapters.setVisible(this.progressBar, loadingValue);
        }
        if ((mDirtyFlags & 0x1CL) != 0L) {
            TextViewBindingAdapter.setText(this.passwordField, passwordValue);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces all bits with 16, which every mask includes, forcing a full rebind.
            this.dirtyFlags = 16L;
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
        // n is the local slot (0 loading, 1 username, 2 password) and n2 the property id. Only id
        // 0, a change of the whole value, sets the matching bit and returns true; any other pair
        // returns false.
        if (n != 0) {
            if (n != 1) {
                if (n != 2) {
                    return false;
                }
                final MutableLiveData liveData = (MutableLiveData) o;
                if (n2 == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 4L;
                    }
                    return true;
                }
                return false;
            }
            final MutableLiveData liveData2 = (MutableLiveData) o;
            if (n2 == 0) {
                synchronized (this) {
                    this.dirtyFlags |= 2L;
                }
                return true;
            }
        }
        else {
            final MutableLiveData liveData3 = (MutableLiveData) o;
            if (n2 == 0) {
                synchronized (this) {
                    this.dirtyFlags |= 1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(final int n, final Object o) {
        // Id 6 is the only variable accepted. Null is stored as is and clears the observed
        // LiveData on the next pass, while a value of another type fails the cast.
        if (6 == n) {
            this.viewModel = (LoginViewModel) o;
            synchronized (this) {
                this.dirtyFlags |= 8L;
            }
            this.notifyPropertyChanged(6);
            this.requestRebind();
            return true;
        }
        return false;
    }
}
