/*
 * Default callbacks for a location listener: a batch of locations is delivered one at a time
 * through onLocationChanged, while GPS status, provider enabled, provider disabled and status
 * changes are accepted and ignored.
 */
package location;

import android.location.Location;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.location.LocationListenerCompat;

import java.util.List;

public final class LocationListenerHelper {
    public static void notifyLocations(LocationListenerCompat locationListenerCompat, @NonNull List list) {
        // The size is read once; locations go out in list order, each cast to Location, so a
        // non-Location element throws ClassCastException.
        int size = list.size();
        for (int i = 0; i < size; i++) {
            locationListenerCompat.onLocationChanged((Location) list.get(i));
        }
    }

    public static void notifyGpsStatusChanged(LocationListenerCompat locationListenerCompat, int event) {
    }

    public static void notifyProviderEnabled(LocationListenerCompat locationListenerCompat, @NonNull String provider) {
    }

    public static void notifyProviderDisabled(LocationListenerCompat locationListenerCompat, @NonNull String provider) {
    }

    public static void notifyStatusChanged(LocationListenerCompat locationListenerCompat, @NonNull String provider, int status, @Nullable Bundle bundle) {
    }
}
