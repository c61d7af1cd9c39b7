/*
 * One smoke particle. initialize seeds it from an emitter matrix and sets its lifetime, so it must
 * come before update. update fades, grows and lifts it, and draw renders a billboard at the
 * transform's translation.
 */
package dormerix.project_gameplay;

import dormerix.graphic3d.CGBillboard;
import dormerix.graphic3d.MatrixF44;

import java.util.Random;

public class Particle  
{
	private final static float PARTICLE_SPREAD=0.4f;
	private final static float PARTICLE_START_SCALE=0.6f;
	private final static float PARTICLE_MASS=0.2f;
	private final static float PARTICLE_MASS_SPREAD=0.2f;
	private static Random rnd = new Random();	
	public boolean isAlive=false;
	private Smoke emiter=null;
	private MatrixF44 startTransform = new MatrixF44();	
	private float timeToDeath=0;
	private float mass=0;	
	float alphaFactor=0.5f;
	
	public Particle(Smoke smoke)
    {
		emiter=smoke;
		alphaFactor=0.5f;
    }

	public void draw()
    {
		CGBillboard.Create(startTransform.get()[0]);        
        // Elements 12 to 14 of the matrix are passed as the billboard position.
        CGBillboard.Render(emiter.getTexture(),startTransform.get()[12],startTransform.get()[13],startTransform.get()[14],1,1,1,alphaFactor);
    }
	
	public void update(float abstime)
    {
		timeToDeath-=abstime;
		// The flag drops once the time runs out, but update keeps changing the transform.
		if(timeToDeath < 0)
			isAlive=false;
		
		// Example: 0.5 remaining of a lifeTime of 2 gives alpha 0.25; it is clamped at 0.
		alphaFactor=timeToDeath/emiter.lifeTime;
		if(alphaFactor < 0)
			alphaFactor=0;
		
		// The growth is 1.2× per call whatever abstime is, so five updates give about 2.49×.
		startTransform.postScale(1.2f, 1.2f, 1.2f);
		startTransform.postTranslate(0,mass*abstime*10.0f,0);		
    }

	public void initialize(MatrixF44 matrixF44)
    {
		isAlive=true;
        startTransform.set(matrixF44);
        // f lies in [-0.2,0.2), so the start scale lies in [0.4,0.8).
        float f=((PARTICLE_SPREAD*rnd.nextFloat())-(PARTICLE_SPREAD/2));
		startTransform.postTranslate(0.3f,0.05f,0.0f);
		startTransform.postScale(PARTICLE_START_SCALE+f,PARTICLE_START_SCALE+f,PARTICLE_START_SCALE+f);
		
		// Mass lies in [0.1,0.3) and sets how fast the particle rises.
		mass=(PARTICLE_MASS_SPREAD*rnd.nextFloat())-(PARTICLE_MASS_SPREAD/2)+PARTICLE_MASS;
		timeToDeath=emiter.lifeTime;
    }
        
}
