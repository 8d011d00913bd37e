/*
 * Base for list bindings. It holds the layout's RecyclerView, fixed at construction, and a
 * SettingsViewModel field that subclasses assign and read when they rebind.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import feature.settings.sheet.SettingsViewModel;

public abstract class BaseRecyclerBinding extends ViewDataBinding {

    public BaseRecyclerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RecyclerView recyclerView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
    }

    public SettingsViewModel viewModel;

    public final RecyclerView recyclerView;
}
