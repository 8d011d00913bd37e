package data.repository;

import android.location.Location;

/**
 * Success callback: casts the untyped result to Location and hands it to the owner's channel.
 */
public final class LocationSuccessListener implements f.c.a.b.i.e_2 {
    public final LocationRepository owner;

    @Override
    public final void d(Object location) {
        final LocationRepository this$0 = owner;
        this$0.locationChannel.offer((Location) location);
    }

    public LocationSuccessListener(final LocationRepository owner) {
        this.owner = owner;
    }
}
