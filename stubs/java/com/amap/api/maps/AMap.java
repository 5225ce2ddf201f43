/* Stand-in for the AMap SDK (com.amap.api), written for this project:
   the map behind a MapView. It keeps markers, lines, the camera (centre and zoom, or a box to fit)
   and listeners, draws them on a plain background in Web Mercator projection, and hands a picture
   of the view to screenshot listeners. No tiles: the SDK's renderer does not run on the JVM. */
package com.amap.api.maps;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps markers, lines and the camera in memory and maps each point to the screen through fit,
 * tile and mercator. draw, onTap, toScreenLocation, getCameraPosition and saveCamera all call fit
 * first, so a box given to moveCamera gets its zoom only once the view has a size.
 */
public class AMap {
    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapScreenShotListener {
        void onMapScreenShot(Bitmap bitmap);

        /** status: 1 = the map was fully drawn, 0 = not yet. */
        void onMapScreenShot(Bitmap bitmap, int status);
    }

    private final MapView view;
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private OnMarkerClickListener markerClickListener;
    private LatLng target = new LatLng(39.90923, 116.397428);
    private float zoom = 10f;
    private LatLngBounds fitBounds;
    private int fitPadding;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    AMap(MapView view) { this.view = view; }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        view.invalidate();
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline line = new Polyline(options);
        polylines.add(line);
        view.invalidate();
        return line;
    }

    /** Removes all markers and lines. */
    public void clear() {
        markers.clear();
        polylines.clear();
        view.invalidate();
    }

    /**
     * Returns every marker that was added, wherever it lies, unlike the AMap SDK, which gives only
     * the markers inside the visible area of the map.
     */
    public List<Marker> getMapScreenMarkers() { return new ArrayList<>(markers); }

    public List<Polyline> getPolylines() { return new ArrayList<>(polylines); }

    public UiSettings getUiSettings() { return uiSettings; }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) { markerClickListener = listener; }

    public void moveCamera(CameraUpdate update) {
        if (update.bounds != null) {
            if (update.bounds.southwest == null) return;
            target = new LatLng((update.bounds.southwest.latitude + update.bounds.northeast.latitude) / 2,
                    (update.bounds.southwest.longitude + update.bounds.northeast.longitude) / 2);
            fitBounds = update.bounds;
            fitPadding = update.padding;
            fit();
        } else if (!Float.isNaN(update.zoom)) {
            fit();
            fitBounds = null;
            zoom = update.zoom;
        }
        view.invalidate();
    }

    public CameraPosition getCameraPosition() {
        fit();
        return new CameraPosition(target, zoom);
    }

    /** Posts a picture of the map view to the listener (null while the view has no size). */
    public void getMapScreenShot(final OnMapScreenShotListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                if (view.getWidth() > 0 && view.getHeight() > 0) {
                    bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
                    view.draw(new Canvas(bitmap));
                }
                listener.onMapScreenShot(bitmap);
                listener.onMapScreenShot(bitmap, bitmap != null ? 1 : 0);
            }
        });
    }

    /** Sets the zoom so that the box to fit fills the view less its padding (once the view has a size). */
    private void fit() {
        int w = view.getWidth() - 2 * fitPadding, h = view.getHeight() - 2 * fitPadding;
        if (fitBounds == null || w <= 0 || h <= 0) return;
        double dx = (fitBounds.northeast.longitude - fitBounds.southwest.longitude) / 360 * tile();
        double dy = (mercator(fitBounds.southwest.latitude) - mercator(fitBounds.northeast.latitude)) * tile();
        if (dx <= 0 && dy <= 0) return;
        double scale = Math.min(dx > 0 ? w / dx : Double.MAX_VALUE, dy > 0 ? h / dy : Double.MAX_VALUE);
        zoom = (float) Math.max(3, Math.min(19, Math.log(scale) / Math.log(2)));
    }

    private float tile() { return 256 * view.getResources().getDisplayMetrics().density; }

    /** Web Mercator y of a latitude, 0 (north edge) .. 1 (south edge). */
    private static double mercator(double lat) {
        double s = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, lat))));
        return 0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI);
    }

    /** Screen position of a point in the view. */
    public PointF toScreenLocation(LatLng p) {
        fit();
        double world = tile() * Math.pow(2, zoom);
        float x = (float) ((p.longitude - target.longitude) / 360 * world + view.getWidth() / 2.0);
        float y = (float) ((mercator(p.latitude) - mercator(target.latitude)) * world + view.getHeight() / 2.0);
        return new PointF(x, y);
    }

    void draw(Canvas canvas) {
        float density = view.getResources().getDisplayMetrics().density;
        canvas.drawColor(Color.rgb(245, 243, 240));
        paint.setStyle(Paint.Style.STROKE);
        paint.setPathEffect(null);
        paint.setStrokeWidth(1);
        paint.setColor(Color.rgb(225, 222, 215));
        for (float x = 0; x < view.getWidth(); x += 64 * density) canvas.drawLine(x, 0, x, view.getHeight(), paint);
        for (float y = 0; y < view.getHeight(); y += 64 * density) canvas.drawLine(0, y, view.getWidth(), y, paint);
        for (Polyline line : polylines) {
            Path path = new Path();
            for (int i = 0; i < line.getPoints().size(); i++) {
                PointF s = toScreenLocation(line.getPoints().get(i));
                if (i == 0) path.moveTo(s.x, s.y); else path.lineTo(s.x, s.y);
            }
            paint.setStrokeWidth(line.getWidth());
            paint.setColor(line.getColor());
            paint.setPathEffect(line.isDottedLine() ? new DashPathEffect(new float[] { 2 * line.getWidth(), line.getWidth() }, 0) : null);
            canvas.drawPath(path, paint);
        }
        paint.setPathEffect(null);
        paint.setStyle(Paint.Style.FILL);
        for (Marker m : markers) {
            if (m.getPosition() == null) continue;
            PointF s = toScreenLocation(m.getPosition());
            if (m.getIcon() != null) {
                canvas.drawBitmap(m.getIcon().getBitmap(), s.x - m.getIcon().getWidth() / 2f, s.y - m.getIcon().getHeight(), paint);
            } else {
                paint.setColor(Color.RED);
                canvas.drawCircle(s.x, s.y, 6 * density, paint);
            }
        }
    }

    /** Gives a tap at (x, y) to the marker-click listener when it hits a marker (the top one first). */
    boolean onTap(float x, float y) {
        float r = 12 * view.getResources().getDisplayMetrics().density;
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker m = markers.get(i);
            if (m.getPosition() == null) continue;
            PointF s = toScreenLocation(m.getPosition());
            float w = m.getIcon() != null ? m.getIcon().getWidth() / 2f : r;
            float h = m.getIcon() != null ? m.getIcon().getHeight() : r;
            float top = m.getIcon() != null ? s.y - h : s.y - r;
            if (x >= s.x - w && x <= s.x + w && y >= top && y <= s.y + (m.getIcon() != null ? 0 : r)) {
                if (markerClickListener != null) markerClickListener.onMarkerClick(m);
                return true;
            }
        }
        return false;
    }

    void saveCamera(android.os.Bundle out) {
        fit();
        out.putDoubleArray("amap.camera", new double[] { target.latitude, target.longitude, zoom });
    }

    void restoreCamera(android.os.Bundle in) {
        double[] c = in == null ? null : in.getDoubleArray("amap.camera");
        if (c == null) return;
        target = new LatLng(c[0], c[1]);
        zoom = (float) c[2];
        fitBounds = null;
    }
}
