/*
 * Abstract header binding that fixes the layout's ImageView at construction and holds a Setting
 * view model. Subclasses must implement setViewModel, which should store the Setting and schedule
 * a rebind.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import app.network.model.Setting;

/**
 * The Base header view binding class.
 */
public abstract class ImageHeaderBinding extends ViewDataBinding {

    public static final int NO_ID = 0;

    public ImageHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView imageView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
    }

    public abstract void setViewModel(Setting viewModel);

    public Setting viewModel;

    public final ImageView imageView;
}
