/*
 * Turns accelerometer, magnetometer and location updates into a display rotation for an
 * augmented-reality overlay, and publishes it through ArData's static setters along with the
 * azimuth and the device orientation. onStart builds two fixed -90° rotations, registers for both
 * sensors and for GPS updates, and seeds a declination matrix from the best location it knows.
 * onLocationChanged rebuilds that matrix on each fix. onSensorChanged stores the newest gravity or
 * geomagnetic reading, multiplies declination, screen rotation, device rotation and pitch
 * correction, then inverts the product. All working matrices are static, so every instance shares
 * them; onStop releases the sensors and location updates.
 */
package com.ralbetor.treats;

import android.app.Activity;
import android.content.Context;
import android.hardware.GeomagneticField;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.FloatMath;

import com.ralbetor.treats.augmented_reality.common.LowPassFilter;
import com.ralbetor.treats.augmented_reality.common.Matrix4;
import com.ralbetor.treats.augmented_reality.common.Orientation;
import com.ralbetor.treats.augmented_reality.common.PitchAzimuthCalculator;
import com.ralbetor.treats.augmented_reality.data.ArData;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class ArOverlayActivity
extends Activity
implements SensorEventListener,
LocationListener {
    /**
     * Lets one onSensorChanged call run at a time: an event that arrives while another is being
     * processed is dropped, not queued. Only the last line of that method resets it to false.
     */
    private static final AtomicBoolean sensorBusy = new AtomicBoolean(false);
    /**
     * 3x3 row-major rotation written by getRotationMatrix on every sensor event.
     */
    private static final float[] rotationMatrix = new float[9];
    /**
     * Output of remapCoordinateSystem; it must be a different array from rotationMatrix because
     * that method rejects in-place remapping.
     */
    private static final float[] remappedMatrix = new float[9];
    /**
     * Newest accelerometer reading, raw or smoothed; it stays all zeros until the first
     * accelerometer event, and geomagnetic likewise until the first magnetometer event.
     */
    private static final float[] gravity = new float[3];
    private static final float[] geomagnetic = new float[3];
    private static final Matrix4 deviceRotation = new Matrix4();
    private static final Matrix4 displayRotation = new Matrix4();
    private static final Matrix4 screenRotationX = new Matrix4();
    private static final Matrix4 pitchCorrection = new Matrix4();
    /**
     * Rotation about the Y axis by minus the magnetic declination; it is also the lock object for
     * every write and read of itself.
     */
    private static final Matrix4 declinationMatrix = new Matrix4();
    private static GeomagneticField geomagneticField = null;
    /**
     * Reassigned to each LowPassFilter result; the values are then copied element by element into
     * gravity or geomagnetic.
     */
    private static float[] filteredValues = new float[3];
    private static SensorManager sensorManager = null;
    /**
     * Reused for both sensor queries in onStart.
     */
    private static List<Sensor> sensorList = null;
    private static Sensor accelerometer = null;
    private static Sensor magnetometer = null;
    private static LocationManager locationManager = null;

    protected void attachBaseContext(Context context) {
        super.attachBaseContext(uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper.wrap(context));
    }

    /**
     * Accuracy changes are ignored; the only effect is a NullPointerException when sensor is null.
     */
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        if (sensor == null) {
            throw new NullPointerException();
        }
        sensor.getType();
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    /**
     * Stores the fix in ArData, then reads it back to build a GeomagneticField for the current
     * time. Declination is in degrees east of true north and is negated before conversion: for
     * example, 2° becomes about -0.0349 rad, giving cos ≈ 0.9994 and sin ≈ -0.0349 in the matrix
     * below.
     */
    public void onLocationChanged(Location location) {
        ArData.setCurrentLocation(location);
        float declination = (float)Math.toRadians(- (geomagneticField = new GeomagneticField((float)ArData.getCurrentLocation().getLatitude(), (float)ArData.getCurrentLocation().getLongitude(), (float)ArData.getCurrentLocation().getAltitude(), System.currentTimeMillis())).getDeclination());
        // Locked so that onSensorChanged never multiplies a half-rewritten declination matrix.
        synchronized (declinationMatrix) {
            declinationMatrix.toIdentity();
            declinationMatrix.set(FloatMath.cos(declination), 0.0f, FloatMath.sin(declination), 0.0f, 1.0f, 0.0f, -FloatMath.sin(declination), 0.0f, FloatMath.cos(declination));
        }
    }

    public void onProviderDisabled(String provider) {
    }

    public void onProviderEnabled(String provider) {
    }

    public void onSensorChanged(SensorEvent sensorEvent) {
        // The busy flag is released only at the end of the method, so each accepted event runs the
        // full pipeline before the next one is let in.
        if (!sensorBusy.compareAndSet(false, true)) return;
        // showGrid selects the smoothed reading; otherwise raw values are copied.
        if (sensorEvent.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            if (AugmentedRealityActivity.showGrid) {
                // Smoothing uses different arguments for each sensor (0.5/1.0 here, 2.0/4.0 for
                // the magnetometer). The result is copied back so that gravity stays the same
                // array used as the filter's previous state and as getRotationMatrix's input.
                filteredValues = LowPassFilter.filter(0.5f, 1.0f, sensorEvent.values, gravity);
                gravity[0] = filteredValues[0];
                gravity[1] = filteredValues[1];
                gravity[2] = filteredValues[2];
            } else {
                gravity[0] = sensorEvent.values[0];
                gravity[1] = sensorEvent.values[1];
                gravity[2] = sensorEvent.values[2];
            }
            // Orientation and device angle are recomputed only on accelerometer events, from
            // gravity alone.
            Orientation.calcOrientation(gravity);
            ArData.setDeviceOrientation(Orientation.getDeviceOrientation());
            ArData.setDeviceAngle(Orientation.getDeviceAngle());
        } else if (sensorEvent.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            if (AugmentedRealityActivity.showGrid) {
                filteredValues = LowPassFilter.filter(2.0f, 4.0f, sensorEvent.values, geomagnetic);
                geomagnetic[0] = filteredValues[0];
                geomagnetic[1] = filteredValues[1];
                geomagnetic[2] = filteredValues[2];
            } else {
                geomagnetic[0] = sensorEvent.values[0];
                geomagnetic[1] = sensorEvent.values[1];
                geomagnetic[2] = sensorEvent.values[2];
            }
        }
        // Runs for every event, so a magnetometer event recomputes the rotation with the last
        // gravity, and the reverse. The inclination output is not requested (null).
        SensorManager.getRotationMatrix(rotationMatrix, null, gravity, geomagnetic);
        // Remaps with AXIS_Y and AXIS_MINUS_Z into remappedMatrix before the reading is copied
        // into deviceRotation.
        SensorManager.remapCoordinateSystem(rotationMatrix, SensorManager.AXIS_Y, SensorManager.AXIS_MINUS_Z, remappedMatrix);
        deviceRotation.set(remappedMatrix[0], remappedMatrix[1], remappedMatrix[2], remappedMatrix[3], remappedMatrix[4], remappedMatrix[5], remappedMatrix[6], remappedMatrix[7], remappedMatrix[8]);
        // Rebuilt from identity on each event, then multiplied in this fixed order: declination,
        // screenRotationX, deviceRotation, pitchCorrection; the product is inverted afterwards.
        // Changing the order changes the result, because matrix products do not commute.
        displayRotation.toIdentity();
        synchronized (declinationMatrix) {
            displayRotation.multiply(declinationMatrix);
        }
        displayRotation.multiply(screenRotationX);
        displayRotation.multiply(deviceRotation);
        displayRotation.multiply(pitchCorrection);
        displayRotation.invert();
        // ArData receives the displayRotation object itself, the same instance on every event.
        ArData.setRotationMatrix(displayRotation);
        // The azimuth is taken from the inverted matrix, so it already includes the declination
        // and both fixed corrections.
        PitchAzimuthCalculator.calcPitchBearing(displayRotation);
        ArData.setAzimuth(PitchAzimuthCalculator.getAzimuth());
        sensorBusy.set(false);
    }

    public void onStart() {
        super.onStart();
        // -90° is about -1.5708 rad, so cos ≈ 0 and sin ≈ -1. screenRotationX becomes a rotation
        // about X by this angle, and pitchCorrection a rotation about Y by the same angle.
        float angle = (float)Math.toRadians(-90.0);
        screenRotationX.set(1.0f, 0.0f, 0.0f, 0.0f, FloatMath.cos(angle), -FloatMath.sin(angle), 0.0f, FloatMath.sin(angle), FloatMath.cos(angle));
        pitchCorrection.set(FloatMath.cos(angle), 0.0f, FloatMath.sin(angle), 0.0f, 1.0f, 0.0f, -FloatMath.sin(angle), 0.0f, FloatMath.cos(angle));
        try {
            sensorManager = (SensorManager)this.getSystemService("sensor");
            // The first sensor of each type is used.
            sensorList = sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER);
            // If no sensor of a type exists, the field keeps its earlier value: null unless an
            // earlier start set it.
            if (sensorList.size() > 0) {
                accelerometer = sensorList.get(0);
            }
            sensorList = sensorManager.getSensorList(Sensor.TYPE_MAGNETIC_FIELD);
            if (sensorList.size() > 0) {
                magnetometer = sensorList.get(0);
            }
            sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI);
            sensorManager.registerListener(this, magnetometer, SensorManager.SENSOR_DELAY_UI);
            locationManager = (LocationManager)this.getSystemService("location");
            // Requests GPS updates at most every 30 000 ms, and only after at least 10 m of
            // movement.
            locationManager.requestLocationUpdates("gps", 30000L, 10.0f, this);
            try {
                // Use the last known GPS fix, then the network fix, then the default location
                try {
                    Location gpsLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                    Location networkLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                    if (gpsLocation != null) {
                        this.onLocationChanged(gpsLocation);
                    } else if (networkLocation != null) {
                        this.onLocationChanged(networkLocation);
                    } else {
                        this.onLocationChanged(ArData.defaultLocation);
                    }
                }
                catch (Exception exception) {
                    // Any exception while reading the last known fixes falls back to
                    // ArData.defaultLocation.
                    this.onLocationChanged(ArData.defaultLocation);
                }
                float declination = (float)Math.toRadians(- (geomagneticField = new GeomagneticField((float)ArData.getCurrentLocation().getLatitude(), (float)ArData.getCurrentLocation().getLongitude(), (float)ArData.getCurrentLocation().getAltitude(), System.currentTimeMillis())).getDeclination());
                synchronized (declinationMatrix) {
                    declinationMatrix.toIdentity();
                    declinationMatrix.set(FloatMath.cos(declination), 0.0f, FloatMath.sin(declination), 0.0f, 1.0f, 0.0f, -FloatMath.sin(declination), 0.0f, FloatMath.cos(declination));
                }
            }
            catch (Exception exception) {
                // A failure while seeding the declination is only logged; the sensor and GPS
                // registrations stay in place.
                exception.printStackTrace();
            }
        }
        catch (Exception exception) {
            // Registration failed: release whatever was registered
            try {
                // Either manager can be null if the failure came before its lookup. Clearing both
                // means a later onStop fails inside its own try blocks instead of releasing
                // anything twice.
                if (sensorManager != null) {
                    sensorManager.unregisterListener(this, accelerometer);
                    sensorManager.unregisterListener(this, magnetometer);
                    sensorManager = null;
                }
                if (locationManager != null) {
                    locationManager.removeUpdates(this);
                    locationManager = null;
                }
            }
            catch (Exception cleanupException) {
                cleanupException.printStackTrace();
            }
        }
    }

    public void onStatusChanged(String provider, int status, Bundle bundle) {
    }

    /**
     * Each release runs in its own try, so one failure (including a null manager after a failed
     * start) does not skip the others. Both managers are then cleared, and onStart looks them up
     * again.
     */
    protected void onStop() {
        super.onStop();
        try {
            try {
                sensorManager.unregisterListener(this, accelerometer);
            }
            catch (Exception exception) {
                exception.printStackTrace();
            }
            try {
                sensorManager.unregisterListener(this, magnetometer);
            }
            catch (Exception exception) {
                exception.printStackTrace();
            }
            sensorManager = null;
            try {
                locationManager.removeUpdates(this);
            }
            catch (Exception exception) {
                exception.printStackTrace();
            }
            locationManager = null;
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
