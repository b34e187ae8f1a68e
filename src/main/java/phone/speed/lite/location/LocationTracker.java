/*
 * Finds the device's last known position from the network or GPS provider and keeps its
 * coordinates for later reads. The constructor runs updateLocation once. Each later call to it
 * clears the held location and queries the providers again, and the getters read whatever it held
 * last. The object registers itself for provider updates, but its callbacks are empty, so the held
 * location changes only when updateLocation runs.
 */
package phone.speed.lite.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

public class LocationTracker implements LocationListener {


    boolean gpsEnabled = false;
    boolean networkEnabled = false;
    protected LocationManager locationManager;
    boolean locationAvailable = false;
    private final Context context;
    private Location initialLocation;
    /**
     * Coordinates stay 0.0 until a location is found, and they keep their old values when a later
     * update finds none.
     */
    double latitude;
    double longitude;
    Location location = null;



    public LocationTracker(Context context) {
        this.context=context;
        initialLocation= updateLocation();
    }



    /**
     * Returns the network provider's last known location if there is one, otherwise the GPS one.
     * It returns null when both providers are off, when neither has a fix, or when the catch below
     * fires before a fix is read.
     */
    public Location updateLocation() {
        location = null;
        try {
            locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

            gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

            if (gpsEnabled || networkEnabled) {
                locationAvailable = true;

                if (networkEnabled) {

                    if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                            ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                    }
                    // Asks for updates at most every 60000 ms and every 10 m of movement, with
                    // this object as listener.
                    locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,
                            1000 * 60, 10, this);

                    if (locationManager != null) {
                        location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                        if (location != null) {
                            latitude = location.getLatitude();
                            longitude = location.getLongitude();

                        }

                    }
                }
                if (gpsEnabled) {
                    // GPS is consulted only when the network provider gave no location, so a
                    // network fix wins when both exist.
                    if (location == null) {
                        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                                1000 * 60, 10, this);

                        if (locationManager != null) {
                            location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                            if (location != null) {
                                latitude = location.getLatitude();
                                longitude = location.getLongitude();

                            }

                        }

                    }
                }


            }

        } catch (Exception e) {
            // Any exception, such as a SecurityException from a provider call, is logged, and the
            // method returns what it has found so far.
            e.printStackTrace();


        }
        return location;
    }



    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    /**
     * Refreshes latitude from the held location when there is one; after an update that found
     * nothing, it returns the last stored value.
     */
    public double getLatitude() {
        if (location != null) {
            latitude = location.getLatitude();
        }
        return latitude;
    }

    public double getLongitude() {
        if (location != null) {
            longitude = location.getLongitude();
        }
        return longitude;
    }





}
