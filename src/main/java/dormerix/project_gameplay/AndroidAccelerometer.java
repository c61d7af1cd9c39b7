/*
 * Singleton that listens to the accelerometer and magnetic-field sensors and exposes the raw
 * acceleration plus an orientation derived from both. init must run before onResume or onPause,
 * since only init sets the SensorManager. Every sensor event copies its readings into the matching
 * array and then recomputes the rotation matrix and orientation angles from the latest pair.
 */
package dormerix.project_gameplay;

import android.content.Context;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

public class AndroidAccelerometer implements SensorEventListener, IAndroidSensor {

	private SensorManager sensorManager = null;
	private static AndroidAccelerometer instance = null;
	/**
	 * Latest raw readings of each sensor, kept between events so either sensor's update can be
	 * combined with the other's last value.
	 */
	private float[] accArray = new float[3];
	private float[] magArray = new float[3];
	private float[] rotMatrix = new float[9];
	/**
	 * Filled by SensorManager.getOrientation as azimuth, pitch and roll in radians.
	 */
	private float[] orientationVector = new float[3];
	private boolean active = false;
	private float x;
	private float y;
	private float z;
	private Context context;
	private int naturalOrientation;

	/**
	 * Accessor for singleton
	 */
	public static AndroidAccelerometer getInstance() {
		if (instance == null) {
			instance = new AndroidAccelerometer();
		}
		return instance;
	}

	@Override
	public void init(Context context) {
		sensorManager = (SensorManager) context
				.getSystemService(Context.SENSOR_SERVICE);
		active = true;
		this.context = context;
		Display d=((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		naturalOrientation = d.getOrientation();
	}

	@Override
	public void onResume() {
		// Both sensors are registered at game rate; onPause removes this listener from all of them
		// at once.
		sensorManager.registerListener(this,
				sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_GAME);
		sensorManager.registerListener(this,
				sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD),
				SensorManager.SENSOR_DELAY_GAME);
	}

	@Override
	public void onPause() {
		sensorManager.unregisterListener(this);
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public float getZ() {
		return z;
	}

	public float getOrientationX() {
		// X maps to pitch, Y to roll and Z to azimuth.
		return orientationVector[1];
	}

	public float getOrientationY() {
		return orientationVector[2];
	}

	public float getOrientationZ() {
		return orientationVector[0];
	}

	public boolean isActive() {
		return active;
	}

	public float[] getOrientationVector() {
		return orientationVector;
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		
		if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
			x = event.values[0];
			y = event.values[1];
			z = event.values[2];
			System.arraycopy(event.values, 0, accArray, 0, event.values.length);
		
			int orientation = context.getResources().getConfiguration().orientation;
			// Only on one specific device model in landscape, the axes are swapped and negated: a
			// reading of x 1, y 2 becomes x -2, y -1.
			if(orientation == Configuration.ORIENTATION_LANDSCAPE && Build.MODEL.equals(new String("Xoom")))
			{
				//reverse the x and y axis
				float tmp = -x;
				x = -y;
				y = tmp ;				
			}
		}
			
		if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
			System.arraycopy(event.values, 0, magArray, 0, event.values.length);
		}
		// Runs after either sensor type, so orientation always uses the newest value of one and
		// the last stored value of the other.
		calculateOrientation();
	}

	public void activate() {
		active = true;
	}

	public void deactivate() {
		active = false;
	}

	private final void calculateOrientation() {
		SensorManager.getRotationMatrix(rotMatrix, null, accArray, magArray);
		SensorManager.getOrientation(rotMatrix, orientationVector);
	}

	private AndroidAccelerometer() {
	}
	
}
