/*
 * Hosts the game's OpenGL ES rendering and touch input on one Android view. The GL thread calls
 * onSurfaceCreated to set fixed render state, then onSurfaceChanged to size the camera. On the
 * first landscape surface it also initialises the asset managers and starts the application. After
 * that, onDrawFrame runs each frame to clear, draw the track sky in game mode and advance the
 * application through ApplicationData.Step. Touch events are reduced to down, up and move calls on
 * MsgManager.
 */
package dormerix.system;

import android.content.Context;
import android.graphics.Canvas;
import android.opengl.GLSurfaceView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import dormerix.core.ApplicationData;
import dormerix.core.MsgManager;
import dormerix.core_gui.UIScreen;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;
import dormerix.graphic3d.CGBillboard;
import dormerix.graphic3d.CGCamera;
import dormerix.graphic3d.CGMeshManager;
import dormerix.graphic3d.CGShadowPlanar;
import dormerix.project_gameplay.CameraManager;
import dormerix.project_gameplay.Engine;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

/**
 * OpenGL surface view that renders the game and forwards touch input.
 */
public class OpenGLRenderer extends GLSurfaceView implements GLSurfaceView.Renderer, View.OnTouchListener {

	public static float FOV = 25f;
	
	/**
	 * Static, so it outlives a recreated view; the heavy initialisation in onSurfaceChanged runs
	 * only once per loaded class.
	 */
	private static boolean firstTimeInit = true;
	
	/* Reference to the OpenGL 1.1 interface of the current surface. */
	public static GL11 GL = null;
	
	public OpenGLRenderer(Context context) {
		
		super(context);
		
		this.setRenderer(this);
		this.requestFocus();
		this.setFocusableInTouchMode(true);
		this.setOnTouchListener(this);
		this.context = context;
		
		m_nStartRenderTime = 0;
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		
		// The cast requires the context to implement GL11; the handle is refreshed each time a
		// surface is created.
		GL = (GL11)gl;
		
		gl.glClearColor(0, 0, 0, 0); 				// background color 

		gl.glShadeModel(GL10.GL_SMOOTH);			// use smooth shading

		gl.glClearDepthf(1.0f);						// depth buffer setup
		gl.glEnable(GL10.GL_DEPTH_TEST);			// enables depth testing

		gl.glDepthFunc(GL10.GL_LEQUAL);				// type of depth test
		// Really Nice Perspective Calculations
		gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_NICEST);
		// Triangles wound clockwise on screen count as front faces, which matters once
		// GL_CULL_FACE is enabled in onDrawFrame.
		gl.glFrontFace(GL10.GL_CW);
		
		// Enable Texture Mapping
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_REPEAT);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_REPEAT);
		
		if (Platform.m_bFilteredTexture)
		{
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		}
		else
		{
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_NEAREST);
		}
		
		gl.glEnable(GL10.GL_NORMALIZE);
		gl.glEnable(GL10.GL_RESCALE_NORMAL);
		
		
	}

	/* Call to redraw the GL surface */
	@Override
	public void onDrawFrame(GL10 gl) {

		// In menu mode the frame is only cleared after setting up the 2D view; when neither mode
		// matches, nothing is cleared before Step runs.
		if (ApplicationData.isMainMenuMode() && UIScreen.GetCurrentScreen() != null) {
			Graphic2D.Prepare2DView(CGCamera.m_nViewDX, CGCamera.m_nViewDY);

			gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
		}
		else if (ApplicationData.isInGameMode() && Engine.currentTrackBackground != null)
		{
			Graphic2D.Prepare2DView(CGCamera.m_nViewDX, CGCamera.m_nViewDY);

			gl.glClearColor(0, 0, 0, 1);
			gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
			
			gl.glEnable(GL10.GL_CULL_FACE);
			
			// sky background scrolls horizontally with the camera rotation
			float dist = CameraManager.getCameraRotation()/100.0f;
			
			// Example: a camera rotation of 50 gives dist 0.5, shifting the third and seventh
			// arguments of Create from 0 and 1 to 0.5 and 1.5.
			Graphic2D.Create(0.0f, -CGCamera.m_nViewDY * 0.05f, 0.0f+dist, 0.0f, CGCamera.m_nViewDX, CGCamera.m_nViewDY * 1.0f, 1.0f+dist, 1.0f);
			Graphic2D.Render(Engine.currentTrackBackground);
		}

		// Step runs every frame, whatever the mode.
		ApplicationData.Step();
		
		m_nLastRenderTime = ApplicationData.getAppTime();
		
	}
	
	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {

		// Portrait sizes are ignored entirely, so camera setup, screen size and initialisation
		// wait for a landscape surface.
		if (width > height) {
			CGCamera.m_nViewDX = CGCamera.m_nViewRectMaxX = width;
			CGCamera.m_nViewDY = CGCamera.m_nViewRectMaxY = height;


			ApplicationData.screenWidth = width;
			ApplicationData.screenHeight = height;
			
			Graphic2D.SetClip(0, 0, ApplicationData.screenWidth , ApplicationData.screenHeight);
			
			if (firstTimeInit == true){
									
				// Selects the 50 percent asset folders before the managers below are initialised.
				Platform.Set50Percent();
				
				// Example: an 800x480 surface is not low end, while 480x320 is.
				ApplicationData.isLowEnd = ApplicationData.screenHeight < 480;
				
				TextureManager.Init();
				CGMeshManager.Init();
				CGBillboard.Init();
				CGShadowPlanar.Init();
				
				ApplicationData.startApp();
				
				firstTimeInit = false;
			}
			else{
				// Later surface changes only re-run the texture manager initialisation.
				TextureManager.Init();
			}
			
			
			// The camera is reset on every landscape surface change: placed at the origin, aimed
			// at (10, 0, 10), with field of view 60 and depth range 1 to 500.
			CGCamera.m_fCameraX = 0;
			CGCamera.m_fCameraY = 0;
			CGCamera.m_fCameraZ = 0;	
			CGCamera.m_fTargetX = 10;
			CGCamera.m_fTargetY = 0;
			CGCamera.m_fTargetZ = 10;
					
			CGCamera.SetFOV(60);
			CGCamera.SetNearPlane(1.0f);
			CGCamera.SetFarPlane(500.0f);
			
			CGCamera.SetupCamera(gl);
		}
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}
	
	@Override
	public boolean onKeyUp(int key_code, KeyEvent key_event) {
		return super.onKeyUp(key_code, key_event);
	}
	
	@Override
	public boolean onKeyDown(int key_code, KeyEvent key_event) {
		return super.onKeyDown(key_code, key_event);
	}
	
	
	private int nLastTouchX, nLastTouchY;
	private long m_nLastRenderTime = 0;
	private long m_nStartRenderTime = 0;
	private Context context;
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {

		int actionRAW = event.getAction();
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        // The pointer index is packed into the action bits; masking and shifting recovers which
        // finger a POINTER_DOWN or POINTER_UP refers to.
        int actionIndex = actionRAW & MotionEvent.ACTION_POINTER_ID_MASK;
        actionIndex = actionIndex >> MotionEvent.ACTION_POINTER_ID_SHIFT;
		
		// touch type passed to MsgManager: 1 = down, 0 = up, 2 = move
		if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP) {
			
			if (action == MotionEvent.ACTION_DOWN) {			
				nLastTouchX = (int)event.getX();
				nLastTouchY = (int)event.getY();
			} else {
				// Marking -1 means no finger is down, so later MOVE events are dropped until the
				// next DOWN.
				nLastTouchX = -1;
				nLastTouchY = -1;
			}
			
			MsgManager.onTouch((int) event.getX(), (int) event.getY(), action == MotionEvent.ACTION_DOWN ? 1
				: 0);
			
		} else if(action == MotionEvent.ACTION_POINTER_UP || action == MotionEvent.ACTION_POINTER_DOWN) {
			
			if (action == MotionEvent.ACTION_POINTER_DOWN) {			
				nLastTouchX = (int)event.getX();
				nLastTouchY = (int)event.getY();
			} else {
				nLastTouchX = -1;
				nLastTouchY = -1;
			}
			// Secondary fingers report their own coordinates through the index, while the stored
			// last position still comes from the first pointer.
			MsgManager.onTouch((int) event.getX(actionIndex), (int) event.getY(actionIndex), action == MotionEvent.ACTION_POINTER_DOWN ? 1
					: 0);

		} else if(event.getAction() == MotionEvent.ACTION_MOVE ) {
		
				// Moves are forwarded only after a down has recorded a position, and only the
				// first pointer's coordinates are sent.
				if(nLastTouchX >= 0 && nLastTouchY >= 0) {				
					MsgManager.onTouch((int) event.getX(), (int) event.getY(), 2);
				}
				nLastTouchX = (int)event.getX();
				nLastTouchY = (int)event.getY();				
		}
		

		
		// Returning true consumes every touch event, including ones not forwarded.
		return true;
	}
}
