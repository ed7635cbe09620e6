/*
 * Listens to the accelerometer and calls the registered callback when the acceleration reaches the
 * threshold, at most once per second. The owner calls resume to register with the sensor manager,
 * pause to unregister, and destroy to unregister and drop the callback. Without a context or an
 * accelerometer, resume does nothing.
 */
package com.obtazo.sdk.sdk_core.genneral.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Reports a shake of the device from the accelerometer, at most once per interval.
 */
public class ShakeListener implements SensorEventListener {

    /** Acceleration, in multiples of gravity, that counts as a shake. */
    private static final float SHAKE_THRESHOLD_G = 2.5f;
    /**
     * Minimum gap between two reported shakes, in milliseconds.
     */
    private static final long SHAKE_INTERVAL_MS = 1000;

    private SensorManager sensorManager;
    private Sensor sensor;
    private OnShakeListener onShakeListener;
    /**
     * Time of the last reported shake; it starts at 0, so the first strong reading is reported.
     */
    private long lastShakeTime;

    public ShakeListener(Context context) {
        if (context != null) {
            sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            if (sensorManager != null) {
                sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            }
        }
    }

    public void setOnShakeListener(OnShakeListener l) {
        this.onShakeListener = l;
    }

    public void resume() {
        if (sensorManager != null && sensor != null) {
            // SENSOR_DELAY_GAME gives a fast update rate, so short jolts get sampled.
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public void pause() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    public void destroy() {
        pause();
        onShakeListener = null;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float gX = event.values[0] / SensorManager.GRAVITY_EARTH;
        float gY = event.values[1] / SensorManager.GRAVITY_EARTH;
        float gZ = event.values[2] / SensorManager.GRAVITY_EARTH;
        // Example: readings of 20, 15 and 9.81 m/s² divided by 9.80665 give about 2.04, 1.53 and
        // 1.0, so the force is sqrt(4.16 + 2.34 + 1.0) ≈ 2.74, which reaches 2.5. A device lying
        // still gives about 1.0 and is ignored.
        double gForce = Math.sqrt(gX * gX + gY * gY + gZ * gZ);
        if (gForce < SHAKE_THRESHOLD_G) {
            return;
        }
        long now = System.currentTimeMillis();
        // Readings within 1000 ms of the last reported shake are dropped, so one shaking motion
        // yields a single callback.
        if (now - lastShakeTime < SHAKE_INTERVAL_MS) {
            return;
        }
        lastShakeTime = now;
        if (onShakeListener != null) {
            onShakeListener.onShake();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public interface OnShakeListener {
        void onShake();
    }
}
