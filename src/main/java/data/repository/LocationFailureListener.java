package data.repository;

public final class LocationFailureListener implements f.c.a.b.i.d_2 {
    public final LocationRepository owner;

    @Override
    public final void c(Exception it) {
        final LocationRepository this$0 = owner;
        // The exception is discarded, so readers of the channel see a failure as a null location.
        this$0.locationChannel.offer(null);
    }

    public LocationFailureListener(final LocationRepository owner) {
        this.owner = owner;
    }
}
