package app.generated.callback;

import android.view.View;

/**
 * A click listener that reports its source id, so one binding can tell its clickable views apart.
 */
public final class ClickListener implements View.OnClickListener {

    public final Listener listener;

    public final int sourceId;

    public ClickListener(Listener listener, int sourceId) {
        this.listener = listener;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View view) {
        listener.onClick(sourceId, view);
    }

    public interface Listener {
        void onClick(int sourceId, View view);
    }
}
