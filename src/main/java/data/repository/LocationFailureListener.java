/*
 * Failure callback for a location task. It offers null to the owner's locationChannel in place of
 * a location; the exception itself is not passed on.
 */
package data.repository;

import com.google.android.gms.tasks.OnFailureListener;

public final class LocationFailureListener implements OnFailureListener {
    public final LocationRepository owner;

    @Override
    public final void onFailure(Exception it) {
        final LocationRepository this$0 = owner;
        this$0.locationChannel.offer(null);
    }

    public LocationFailureListener(final LocationRepository owner) {
        this.owner = owner;
    }
}
