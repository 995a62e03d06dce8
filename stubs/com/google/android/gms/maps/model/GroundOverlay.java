// Stand-in for Google Maps: a ground overlay on the map, resized and faded by the app.
package com.google.android.gms.maps.model;

public final class GroundOverlay {
    private final LatLng position;
    private final BitmapDescriptor image;
    private float width;
    private float transparency;

    public GroundOverlay(GroundOverlayOptions options) {
        position = options.getLocation();
        width = options.getWidth();
        image = options.getImage();
    }

    public void setDimensions(float width) { this.width = width; }
    public void setTransparency(float transparency) { this.transparency = transparency; }
    public LatLng getPosition() { return position; }
    public float getWidth() { return width; }
    public float getTransparency() { return transparency; }
    public BitmapDescriptor getImage() { return image; }
}
