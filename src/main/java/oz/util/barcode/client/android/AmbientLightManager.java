package oz.util.barcode.client.android;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import oz.util.barcode.client.android.camera.CameraManager;

/**
 * In the flash mode "Auto", turns the torch on in the dark and off in bright light, from the
 * light sensor. The modes "ON" and "OFF" leave the torch to the flash button.
 */
final class AmbientLightManager implements SensorEventListener {

    private static final float TOO_DARK_LUX = 45.0f;
    private static final float BRIGHT_ENOUGH_LUX = 450.0f;

    private final Context context;
    private CameraManager cameraManager;
    private Sensor lightSensor;
    private String flashMode = "Auto";

    AmbientLightManager(Context context) {
        this.context = context;
    }

    void setFlashMode(String flashMode) {
        this.flashMode = flashMode;
    }

    /**
     * Listens to the light sensor for the given camera, if the device has one.
     */
    void start(CameraManager cameraManager) {
        this.cameraManager = cameraManager;
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (lightSensor == null && sensorManager != null) {
            lightSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
            if (lightSensor != null)
                sensorManager.registerListener(this, lightSensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    void stop() {
        if (lightSensor != null) {
            SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            sensorManager.unregisterListener(this);
            lightSensor = null;
        }
        cameraManager = null;
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        if (cameraManager == null || !"Auto".equals(flashMode))
            return;
        float ambientLightLux = sensorEvent.values[0];
        if (ambientLightLux <= TOO_DARK_LUX)
            cameraManager.setTorch(true);
        else if (ambientLightLux >= BRIGHT_ENOUGH_LUX)
            cameraManager.setTorch(false);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
