package com.games365.jetskidgrdter;

import android.app.Activity;
import android.os.Bundle;
import android.os.Process;
import android.view.KeyEvent;

import dormerix.core.ApplicationData;
import dormerix.core.MsgManager;
import dormerix.project_gameplay.AndroidAccelerometer;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.system.FileManager;
import dormerix.system.OpenGLRenderer;
import dormerix.system.SoundEngine;

/**
 * The one activity: hands itself to the engine's statics, shows the GL view and joins the
 * Android lifecycle and keys to ApplicationData. The game itself starts on the GL thread, in
 * OpenGLRenderer.onSurfaceChanged.
 */
public class AppActivity extends Activity 
{
	/**
	 * onCreate overwrites this each time, so after a recreation it points to the newest activity.
	 */
	public static AppActivity instance = null;
	
	private OpenGLRenderer m_GLView = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		// Everything below must be set before the GL surface appears: start-up reads the
		// assets through FileManager.m_Context.
		instance = this;
		ApplicationData.m_AppActivity = this;
		SoundEngine.m_AppActivity = this;
		CGSoundSystem.m_AppActivity = this;
		FileManager.m_Context = this;
		
		// init must come before onResume, which registers the listener.
		AndroidAccelerometer.getInstance().init(this);
		
		m_GLView = new OpenGLRenderer(this);
		setContentView(m_GLView);
	}
	
	@Override
	protected void onResume() 
	{
		super.onResume();
		m_GLView.onResume();
		// resumeApp runs last, after the GL view and the sensor listener are back.
		AndroidAccelerometer.getInstance().onResume();
		ApplicationData.resumeApp();
	}
	
	@Override
	protected void onPause() 
	{
		super.onPause();
		// Saves options and progress, stops the sounds and opens the pause menu in game.
		ApplicationData.pauseApp();
		AndroidAccelerometer.getInstance().onPause();
		m_GLView.onPause();
	}
	
	@Override
	protected void onDestroy() 
	{
		// Without m_bDestroyApp the process and every static set in onCreate outlive this
		// activity.
		super.onDestroy();
		// After quitApp the game's statics hold a destroyed game, so the process ends with the
		// activity and the next launch starts from scratch.
		if (ApplicationData.m_bDestroyApp)
			Process.killProcess(Process.myPid());
	}
	
	/**
	 * Back goes to the current screen's onBack (on the next frame) and never finishes the
	 * activity; every other key is queued for the screens.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			ApplicationData.backPressed();
			return true;
		}
		MsgManager.onKey(keyCode, true);
		// A key is queued and still gets the default handling, so the system keeps the keys the
		// game does not use.
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) 
	{
		// The back key's up event is also consumed, so back never reaches the screens' key queue.
		if (keyCode == KeyEvent.KEYCODE_BACK)
			return true;
		MsgManager.onKey(keyCode, false);
		return super.onKeyUp(keyCode, event);
	}
}
