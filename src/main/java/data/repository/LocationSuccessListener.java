/*
 * Success callback for a location task. It casts the result to Location and offers it to the
 * owner's locationChannel; a null result is passed through as null.
 */
package data.repository;

import android.location.Location;

import com.google.android.gms.tasks.OnSuccessListener;

public final class LocationSuccessListener implements OnSuccessListener {
    public final LocationRepository owner;

    @Override
    public final void onSuccess(Object location) {
        final LocationRepository this$0 = owner;
        this$0.locationChannel.offer((Location) location);
    }

    public LocationSuccessListener(final LocationRepository owner) {
        this.owner = owner;
    }
}
