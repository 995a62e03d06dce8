// Stand-in for Google Maps: where a ground overlay lies (width in meters) and its image.
package com.google.android.gms.maps.model;

public final class GroundOverlayOptions {
    private LatLng location;
    private float width;
    private BitmapDescriptor image;

    public GroundOverlayOptions position(LatLng location, float width) {
        this.location = location;
        this.width = width;
        return this;
    }

    public GroundOverlayOptions image(BitmapDescriptor image) {
        this.image = image;
        return this;
    }

    public LatLng getLocation() { return location; }
    public float getWidth() { return width; }
    public BitmapDescriptor getImage() { return image; }
}
