/*
 * Drives a list screen from a SettingsViewModel's loading and settingsLiveData values. While
 * loading, the progress bar shows and the list is invisible; once loading ends, the text view
 * appears if the list holds at most one item. Setting the view model, a LiveData change or
 * invalidateAll sets bits in mDirtyFlags and calls requestRebind. executeBindings then takes and
 * clears those bits under the lock and updates only the views they cover. Bit 0x1 marks a loading
 * change, 0x2 an items change, 0x4 a new view model and 0x8 a full refresh.
 */
package app.binding;

import androidx.databinding.DataBindingComponent;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import androidx.lifecycle.MutableLiveData;

import java.util.List;

import feature.settings.sheet.SettingsViewModel;
import app.util.BindingAdapters;

import nl.boikbenok.R;

public class LoadingListBinding extends BaseRecyclerBinding  {

    public final CoordinatorLayout mboundView0;
    public final TextView mboundView1;
    public final ProgressBar mboundView3;

    public LoadingListBinding(DataBindingComponent bindingComponent, View root) {
        // Finds the four tagged views in the layout. Index 2 is the RecyclerView handed to the
        // base class.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, null));
    }

    private LoadingListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Reserves two observable slots: slot 0 watches loading and slot 1 watches the settings
        // list, matching the ids handled in onFieldChange.
        super(bindingComponent, root, 2
            , (RecyclerView) bindings[2]
            );
        this.mboundView0 = (CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (ProgressBar) bindings[3];
        this.mboundView3.setTag(null);
        this.recyclerView.setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized(this) {
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet;
        // Only variable id 6, the view model, belongs to this layout. Any other id returns false
        // so the caller knows the value was not applied.
        if (6 == variableId) {
            this.viewModel = (SettingsViewModel) variable;
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            notifyPropertyChanged(6);
            requestRebind();
            variableSet = true;
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // A handler that returns true makes the base class schedule a rebind. A fieldId of
                // 0 means the LiveData value itself changed.
                return onChangeViewModelIsLoading((MutableLiveData) object, fieldId);
            case 1 :
                return onChangeViewModelItems((MutableLiveData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsLoading(MutableLiveData viewModelIsLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelItems(MutableLiveData viewModelItems, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Reading and clearing the flags in one locked step keeps later changes safe: one that
            // arrives during binding sets fresh bits and triggers another pass instead of being
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SettingsViewModel viewModel = this.viewModel;
        List viewModelItemsValue = null;
        boolean textViewVisibility = false;
        Boolean viewModelIsLoadingValue;
        boolean inverseViewModelIsLoadingValueBooleanValue;
        int recyclerViewVisibility;

        if ((dirtyFlags & 0xfL) != 0) {
            LiveData viewModelIsLoading = viewModel != null ? viewModel.loading : null;
            // Registering slot 0 again on each pass moves the observer to the current view model's
            // loading LiveData, or drops it when the view model is null.
            updateLiveDataRegistration(0, viewModelIsLoading);
            viewModelIsLoadingValue = viewModelIsLoading != null ? (Boolean) viewModelIsLoading.getValue() : null;
            // A null loading value unboxes to false, so a missing view model counts as not
            // loading.
            boolean viewModelIsLoadingValueBooleanValue = ViewDataBinding.safeUnbox(viewModelIsLoadingValue);
            if ((dirtyFlags & 0xdL) != 0) {
                // Bits 0x10 to 0x80 are branch markers set only in this local copy. Bit 0x20
                // records that loading is false and gates the item count below.
                dirtyFlags |= viewModelIsLoadingValueBooleanValue ? 0x80L : 0x40L;
            }
            inverseViewModelIsLoadingValueBooleanValue = !viewModelIsLoadingValueBooleanValue;
            if ((dirtyFlags & 0xfL) != 0) {
                if (inverseViewModelIsLoadingValueBooleanValue) {
                    dirtyFlags |= 0x20L;
                }
                else {
                    dirtyFlags |= 0x10L;
                }
            }
            // The recycler is INVISIBLE only when loading is true and a loading, view-model or
            // full-refresh bit is set.
            recyclerViewVisibility = (dirtyFlags & 0xdL) != 0 && viewModelIsLoadingValueBooleanValue ? View.INVISIBLE : View.VISIBLE;
        }
        else {
            viewModelIsLoadingValue = null;
            recyclerViewVisibility = View.VISIBLE;
            inverseViewModelIsLoadingValueBooleanValue = false;
        }

        boolean atMostOneItem;
        if ((dirtyFlags & 0x20L) != 0) {
            // The list is read and observed only once loading is false. Example: a list of 1 keeps
            // atMostOneItem true, a list of 3 makes it false, and a null list counts as 0.
            LiveData viewModelItems = viewModel != null ? viewModel.settingsLiveData : null;
            atMostOneItem = true;
            updateLiveDataRegistration(1, viewModelItems);
            if (viewModelItems != null) {
                viewModelItemsValue = (List) viewModelItems.getValue();
            }
            if ((viewModelItemsValue != null ? viewModelItemsValue.size() : 0) > 1) {
                atMostOneItem = false;
            }
        }
        else {
            atMostOneItem = false;
        }
        long textViewDirty = dirtyFlags & 0xfL;
        // the text shows when loading is done and there is at most one item
        if (textViewDirty != 0 && inverseViewModelIsLoadingValueBooleanValue) {
            textViewVisibility = atMostOneItem;
        }
        if (textViewDirty != 0) {
            BindingAdapters.setVisible(this.mboundView1, textViewVisibility);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // The progress bar and list are written only for loading, view-model or full-refresh
            // bits, so a change to the list alone touches just the text view.
            BindingAdapters.setVisible(this.mboundView3, viewModelIsLoadingValue);
            this.recyclerView.setVisibility(recyclerViewVisibility);
        }
    }

    public long mDirtyFlags = 0xffffffffffffffffL;
}
