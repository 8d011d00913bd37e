/*
 * Declares a data-binding contract for a dialog layout: two button views fixed at construction,
 * plus title, body and two button-label texts that concrete subclasses apply through the abstract
 * setters.
 */
package app.binding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class DialogBinding extends ViewDataBinding {

  public static final int DEFAULT_STATE = 0;

  public final Button positiveButton;
  public final Button negativeButton;

  public String mTitle;

  public String mBody;

  public String mPositiveLabel;

  public String mNegativeLabel;

  /**
   * The caller resolves the two button views, and they are stored once for the binding's lifetime.
   */
  public DialogBinding(Object bindingComponent, View root, int localFieldCount, Button positiveButton, Button negativeButton) {
    super(bindingComponent, root, localFieldCount);
    this.positiveButton = positiveButton;
    this.negativeButton = negativeButton;
  }

  public abstract void setTitle(@Nullable String title);

  public abstract void setBody(@Nullable String body);

  public abstract void setPositiveLabel(@Nullable String positiveLabel);

  public abstract void setNegativeLabel(@Nullable String negativeLabel);
}
