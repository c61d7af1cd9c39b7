/*
 * Contract for a sensor set up with an Android Context and notified on resume and pause.
 */
package dormerix.project_gameplay;

import android.content.Context;

public interface IAndroidSensor
{
	void init(Context aContext);
	void onResume();
	void onPause();
}
