/*
 * Binds one Setting into a header made of an image view and a text view. The Setting's title and
 * icon are used when present. Otherwise executeBindings falls back to its string resource for the
 * text and its drawable resource for the image. setViewModel and invalidateAll set bits in
 * mDirtyFlags and request a rebind. executeBindings takes and clears those bits under the lock,
 * and it writes both views together whenever bit 0x1 (new Setting) or 0x2 (full refresh) is set.
 * No LiveData is observed, so onFieldChange never asks for a rebind.
 */
package app.binding;

import androidx.databinding.DataBindingComponent;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import app.network.model.Setting;
import app.util.BindingAdapters;

import nl.boikbenok.R;

public class PhotoHeaderBinding extends ImageHeaderBinding  {

    public final CoordinatorLayout mboundView0;
    public final TextView mboundView2;

    public PhotoHeaderBinding(DataBindingComponent bindingComponent, View root) {
        // Finds the three tagged views. Index 1 is the ImageView passed to the base class.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, null));
    }

    private PhotoHeaderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            );
        this.imageView.setTag(null);
        this.mboundView0 = (CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 0x2L;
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
        // Variable id 4 is the Setting. Other ids return false and leave the binding unchanged.
        if (4 == variableId) {
            setViewModel((Setting) variable);
            variableSet = true;
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(Setting viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Setting viewModel = this.viewModel;

        // hasValue first tracks whether a banner icon exists. At the end of the block it is reused
        // to hold whether a name exists, while hasBannerIcon keeps the icon result.
        int hasValue = 0;
        long viewModelDirty = dirtyFlags & 0x3L;
        Object viewModelName;
        String viewModelBannerIcon;
        int hasBannerIcon;
        if (viewModelDirty != 0) {
            if (viewModel != null) {
                viewModelName = viewModel.getTitle();
                viewModelBannerIcon = viewModel.getIcon();
            }
            else {
                viewModelName = null;
                viewModelBannerIcon = null;
            }
            int hasName;
            if (viewModelName != null) {
                hasName = 1;
            }
            else {
                hasName = 0;
            }
            if (viewModelBannerIcon != null) {
                hasValue = 1;
            }
            if (viewModelDirty != 0) {
                // Bits 0x8 and 0x4 mark the name as present or absent, and 0x20 and 0x10 do the
                // same for the banner icon. These bits live only in the local copy and decide
                // which resource getters run next.
                if (hasName != 0) {
                    dirtyFlags |= 0x8L;
                }
                else {
                    dirtyFlags |= 0x4L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (hasValue != 0) {
                    dirtyFlags |= 0x20L;
                }
                else {
                    dirtyFlags |= 0x10L;
                }
            }
            hasBannerIcon = hasValue;
            hasValue = hasName;
        }
        else {
            viewModelName = null;
            viewModelBannerIcon = null;
            hasBannerIcon = 0;
        }
        // Each resource fallback is fetched only when its value is missing. Example: a Setting
        // with no title and no icon sets 0x4 and 0x10, so the text comes from getTitleStringRes
        // and the image from getIconDrawableRes.
        Object viewModelIcon = (dirtyFlags & 0x10L) != 0 && viewModel != null ? viewModel.getIconDrawableRes() : null;
        Integer viewModelTitle = (dirtyFlags & 0x4L) != 0 && viewModel != null ? viewModel.getTitleStringRes() : null;
        long bindingDirty = dirtyFlags & 0x3L;
        // without a name the title is shown, with a banner icon it replaces the icon
        if (bindingDirty != 0) {
            if (hasValue == 0) {
                viewModelName = viewModelTitle;
            }
            if (hasBannerIcon != 0) {
                viewModelIcon = viewModelBannerIcon;
            }
        }
        else {
            viewModelName = null;
            viewModelIcon = null;
        }
        if (bindingDirty != 0) {
            ImageView imageView = this.imageView;
            if (viewModelBannerIcon == null) {
                // With no banner icon, the image URI is cleared before the drawable resource is
                // passed on.
                imageView.setImageURI(null);
            }
            else {
                imageView.setImageURI(Uri.parse(viewModelBannerIcon));
            }
            // Called after the URI is set, this receives either the banner icon string or the
            // drawable resource, whichever was chosen above.
            BindingAdapters.setFinalResourceRes(this.imageView, viewModelIcon);
            TextView textView = this.mboundView2;
            // an Integer is a string resource id
            if (viewModelName instanceof Integer) {
                textView.setText(textView.getContext().getString(((Number) viewModelName).intValue()));
            }
            else if (viewModelName instanceof String) {
                textView.setText((CharSequence) viewModelName);
            }
            else if (viewModelName instanceof CharSequence) {
                textView.setText((CharSequence) viewModelName);
            }
            else {
                // A null Setting leaves every value null, so the text is cleared and no resource
                // value is passed on.
                textView.setText(null);
            }
        }
    }

    public long mDirtyFlags = 0xffffffffffffffffL;
}
