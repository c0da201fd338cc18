package unnamed;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Follows the device's tilt from the accelerometer while the activity is resumed (it registers
 * and unregisters this listener), and keeps the last orientation it read.
 */
public class OrientationController implements SensorEventListener {

    public interface Listener {
    }

    public final Listener listener;
    /**
     * False by default, so readings are ignored until a caller enables it.
     */
    public boolean enabled;
    public final SensorManager sensorManager;
    public final Sensor sensor;
    /** 1 portrait, 2 landscape (Configuration values), 0 until a reading arrives. */
    public int orientation;

    public OrientationController(Context context, Listener listener) {
        this.listener = listener;
        this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        this.sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Readings that arrive while disabled leave the last orientation as it was.
        if (!enabled) {
            return;
        }
        float x = Math.abs(event.values[0]);
        float y = Math.abs(event.values[1]);
        // Gravity along x outweighing y means landscape, e.g. x 9.5 and y 1.2 give 2. Equal values
        // give portrait.
        orientation = x > y ? 2 : 1;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
