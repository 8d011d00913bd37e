package feature.base

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

abstract class BaseFragment<VM : BaseViewModel, DB : ViewDataBinding> : BottomSheetDialogFragment() {
    abstract val viewModelClass: Class<VM>
    @get:LayoutRes abstract val layoutRes: Int

    lateinit var viewModel: VM
    lateinit var dataBinding: DB
    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Need to initialize the [viewModel] here, as the [onCreateView] of a [DialogFragment]
     * is called before the [onViewCreated]. The [viewModel] is used to initialize the
     * [dataBinding] which needs to be done in the [onCreateView].
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection precedes super.onCreate so viewModelFactory is set before the view model is
        // fetched.
        AndroidSupportInjection.inject(this)

        super.onCreate(savedInstanceState)
        // The view model is scoped to this fragment, not shared with the host activity.
        viewModel = ViewModelProvider(this, viewModelFactory).get(viewModelClass)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The root is not attached here; the fragment framework adds the returned view itself.
        dataBinding = DataBindingUtil.inflate(inflater, layoutRes, container, false)
        // LiveData bindings in the layout follow this fragment's lifecycle.
        dataBinding.lifecycleOwner = this
        // 6 is the generated binding id of the view model variable
        dataBinding.setVariable(6, viewModel)
        // Both hooks run only after the view model is bound to the layout.
        onBindingCreated()
        observeViewModel()

        return dataBinding.root
    }

    /**
     * Notifies the hosting activity, if it is a [DismissListener], that this fragment was dismissed.
     * @param dialog [DialogInterface]
     */
    override fun onDismiss(dialog: DialogInterface) {
        (activity as? DismissListener)?.onDismissed(this)
        // The host is notified before the superclass handles the dismissal.
        super.onDismiss(dialog)
    }

    /**
     * Called when the [dataBinding] has been created. This allows for some
     * last minute adjustments should you need it.
     */
    open fun onBindingCreated() {}

    /**
     * Start observing the [loading] and/or [dialog] [LiveData] in the [BaseViewModel]
     */
    open fun observeViewModel() {
        viewModel.loading.observe(this, BaseFragmentKeyboardObserver(this))
        viewModel.dialog.observe(this, BaseFragmentResultObserver(this))
    }

    /**
     * A simple interface to signal that the dismiss of a [BaseFragment] has occurred.
     * This will be called by the [onDismiss] of a [DialogFragment].
     */
    interface DismissListener {
        /**
         * Called when the [Fragment.onDismiss] has been invoked for a given
         * [baseFragment].
         */
        fun onDismissed(baseFragment: BaseFragment<*, *>)
    }

    companion object {
        const val NO_FLAGS = 0
    }
}
