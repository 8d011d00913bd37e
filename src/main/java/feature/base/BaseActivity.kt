package feature.base

import android.os.Bundle
import android.view.MotionEvent
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.network.model.Event
import dagger.android.AndroidInjection
import dagger.android.support.DaggerAppCompatActivity
import data.repository.EventRepository
import javax.inject.Inject
import kotlinx.coroutines.launch

abstract class BaseActivity<VM : BaseViewModel, DB : ViewDataBinding> : DaggerAppCompatActivity() {
    abstract val viewModelClass: Class<VM>
    @get:LayoutRes abstract val layoutResource: Int

    lateinit var viewModel: VM
    lateinit var dataBinding: DB

    @Inject lateinit var eventRepository: EventRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so viewModelFactory is already set when the view
        // model is fetched below.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this, viewModelFactory).get(viewModelClass)
        dataBinding = DataBindingUtil.setContentView(this, layoutResource)
        // 6 is the generated binding id of the view model variable
        dataBinding.setVariable(6, viewModel)
        // Without a lifecycle owner, LiveData expressions in the layout would not update.
        dataBinding.lifecycleOwner = this
        // Both hooks run only after the view model is bound to the layout.
        onBindingCreated()
        observeViewModel()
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
        viewModel.loading.observe(this, BaseActivityKeyboardObserver(this))
        viewModel.dialog.observe(this, BaseActivityResultObserver(this))
    }

    /**
     * You can use this to close the keyboard when an [EditText] is focused
     * and an [Activity] is clicked anywhere else then the [Keyboard].
     */
    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        (currentFocus ?: return super.dispatchTouchEvent(event)).apply {
            // A drag also counts, not just a tap release.
            if (event?.action == MotionEvent.ACTION_UP || event?.action == MotionEvent.ACTION_MOVE) {
                (this as? EditText)?.apply {
                    val outRect = IntArray(2)
                    getLocationOnScreen(outRect)

                    // Converts the screen touch point into the parent's coordinates. With left 20,
                    // on-screen x 120 and rawX 150, offsetX is 50, inside the field.
                    val offsetX = event.rawX + left - outRect[0]
                    val offsetY = event.rawY + top - outRect[1]

                    if (offsetX < left || offsetX > right || offsetY < top || offsetY > bottom) {
                        window?.apply {
                            val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                            // Flag 0 hides the keyboard without extra conditions.
                            imm.hideSoftInputFromWindow(decorView.windowToken, 0)
                        }
                    }
                }
            }
        }

        // The event is always passed on, so the touched view still receives it.
        return super.dispatchTouchEvent(event)
    }

    companion object {
        const val NO_FLAGS = 0
    }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Stores the [event] through the [eventRepository] within the lifecycle of this activity.
     */
    fun storeEvent(
        event: Event.EventType,
        value: String? = null
    ) {
        // The work is tied to this activity and is cancelled when it is destroyed.
        lifecycleScope.launch {
            eventRepository.store(event, value)
        }
    }
}
