package app.util;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

/**
 * The binding adapters the layouts' bindings call.
 */
public final class BindingAdapters {

    /**
     * Shows the view for true; false and null hide it (GONE).
     */
    public static void setVisible(View view, Boolean visible) {
        view.setVisibility(Boolean.TRUE.equals(visible) ? View.VISIBLE : View.GONE);
    }

    public static void setImage(ImageView view, Drawable drawable) {
        view.setImageDrawable(drawable);
    }

    /**
     * An Integer is a drawable resource; any other value leaves the image as it is.
     */
    public static void setFinalResourceRes(ImageView view, Object resource) {
        if (resource instanceof Integer) {
            view.setImageResource((Integer) resource);
        }
    }
}
