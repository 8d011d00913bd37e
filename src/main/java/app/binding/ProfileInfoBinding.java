/*
 * Fills a dialog layout from four strings: title, body and two button labels. Each setter stores
 * its string, sets one bit in mDirtyFlags and requests a rebind. executeBindings takes and clears
 * the bits under the lock and updates only the views whose string changed, or all of them after a
 * full refresh. A view is shown only when its string is non-empty, and the separator view follows
 * the negative button. No observable fields are used, so onFieldChange never triggers a rebind.
 */
package app.binding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.util.BindingAdapters;

import nl.boikbenok.R;

public class ProfileInfoBinding extends DialogBinding  {

    public final LinearLayout mboundView0;
    public final TextView mboundView1;
    public final TextView mboundView2;
    public final View mboundView4;

    public ProfileInfoBinding(DataBindingComponent bindingComponent, View root) {
        // Finds six tagged views. Indices 3 and 5 are the two buttons handed to DialogBinding.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, null));
    }

    private ProfileInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (Button) bindings[3]
            , (Button) bindings[5]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (View) bindings[4];
        this.mboundView4.setTag(null);
        this.negativeButton.setTag(null);
        this.positiveButton.setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized(this) {
            // Bit 0x10 marks a full refresh, so the first executeBindings writes every view.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 0x10L;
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
        boolean variableSet = true;
        // Ids map as 1 body, 5 title, 3 positive label and 2 negative label. An unknown id returns
        // false.
        if (1 == variableId) {
            setBody((String) variable);
        }
        else if (5 == variableId) {
            setTitle((String) variable);
        }
        else if (3 == variableId) {
            setPositiveLabel((String) variable);
        }
        else if (2 == variableId) {
            setNegativeLabel((String) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setBody(String body) {
        this.mBody = body;
        synchronized(this) {
            // Bit assignments: 0x1 body, 0x2 title, 0x4 positive label, 0x8 negative label.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        requestRebind();
    }

    @Override
    public void setNegativeLabel(String negativeLabel) {
        this.mNegativeLabel = negativeLabel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(2);
        requestRebind();
    }

    @Override
    public void setPositiveLabel(String positiveLabel) {
        this.mPositiveLabel = positiveLabel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        requestRebind();
    }

    @Override
    public void setTitle(String title) {
        this.mTitle = title;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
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
        String body = mBody;
        String title = mTitle;
        String positiveLabel = mPositiveLabel;
        String negativeLabel = mNegativeLabel;

        boolean separatorVisible = false;
        // Each mask pairs one string's own bit with 0x10. TextUtils.isEmpty treats null and empty
        // alike, so either one hides the view. Example: a null body hides the body text view,
        // while a body with text shows it.
        boolean bodyVisible = (dirtyFlags & 0x11L) != 0 ? !TextUtils.isEmpty(body) : false;
        boolean titleVisible = (dirtyFlags & 0x12L) != 0 ? !TextUtils.isEmpty(title) : false;
        boolean positiveButtonVisible = (dirtyFlags & 0x14L) != 0 ? !TextUtils.isEmpty(positiveLabel) : false;
        long negativeLabelDirty = dirtyFlags & 0x18L;
        boolean negativeButtonVisible;
        if (negativeLabelDirty != 0) {
            negativeButtonVisible = !TextUtils.isEmpty(negativeLabel);
            if (negativeLabelDirty != 0) {
                // Bits 0x40 and 0x20 record a non-empty or empty negative label in the local copy
                // only. They gate none of the views below.
                dirtyFlags |= negativeButtonVisible ? 0x40L : 0x20L;
            }
        }
        else {
            negativeButtonVisible = false;
        }
        long separatorDirty = dirtyFlags & 0x18L;
        // the separator is only shown next to a negative button
        if (separatorDirty != 0 && negativeButtonVisible) {
            // Example: a negative label with text shows both the negative button and the
            // separator, while an empty label hides both.
            separatorVisible = negativeButtonVisible;
        }
        if ((dirtyFlags & 0x12L) != 0) {
            // The text is set even when empty, so a cleared string replaces whatever the view
            // showed before.
            TextViewBindingAdapter.setText(this.mboundView1, title);
            BindingAdapters.setVisible(this.mboundView1, titleVisible);
        }
        if ((dirtyFlags & 0x11L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView2, body);
            BindingAdapters.setVisible(this.mboundView2, bodyVisible);
        }
        if (separatorDirty != 0) {
            BindingAdapters.setVisible(this.mboundView4, separatorVisible);
            // The negative button's text and visibility are written on the same 0x8 or 0x10 bits
            // as the separator.
            TextViewBindingAdapter.setText(this.negativeButton, negativeLabel);
            BindingAdapters.setVisible(this.negativeButton, negativeButtonVisible);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            TextViewBindingAdapter.setText(this.positiveButton, positiveLabel);
            BindingAdapters.setVisible(this.positiveButton, positiveButtonVisible);
        }
    }

    public long mDirtyFlags = 0xffffffffffffffffL;
}
