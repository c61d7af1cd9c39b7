/*
 * Keeps a fixed pool of particles, created once in the constructor and reused. Each update ages
 * the live particles first, so new ones are not aged in the frame that creates them, and then
 * emits new ones into dead slots. Emission is paced by numParticlesPerSec, with the fractional
 * part carried over between frames. When no slot is free, the rest of that frame's emission count
 * is dropped, not carried. The texture is loaded once and handed to particles through getTexture.
 */
package dormerix.project_gameplay;

import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.TextureManager;
import dormerix.graphic3d.MatrixF44;

import java.util.Vector;

public class Smoke {
	private Vector smokeParticles = new Vector();
	public float startScale = 0.1f;
	public float endScale = 2.5f;
	public float lifeTime = 0.2f;
	public int numParticlesPerSec = 20;
	private float particlesDue = 0;
	CGTexture texture;
	
	/**
	 * The pool size fixed here caps the number of particles alive at once.
	 */
	public Smoke(String particleFileName,int maxNumParticles){
		for (int i=0;i<maxNumParticles;i++){
			Particle p=new Particle(this);
			smokeParticles.addElement(p);
		}
		texture=TextureManager.CreateFilteredTexture(particleFileName);
	}	
	
	public CGTexture getTexture(){
		return texture;
	}	
	
	public void update(float deltaTime,MatrixF44 currentTransform){
		updateExistingParticles(deltaTime);
		// Whole particles only; the fraction left over is carried to the next frame, so at 20 per
		// second 0.033 s frames emit one particle on two frames out of three.
		particlesDue += numParticlesPerSec*deltaTime;
		int numParticlesToEmit= (int)particlesDue;
		particlesDue -= numParticlesToEmit;
		emitParticles(numParticlesToEmit,currentTransform);
	}
	
	private void updateExistingParticles(float deltaTime){
		for (int i=0;i<smokeParticles.size();i++){
			Particle p=(Particle)smokeParticles.elementAt(i);
			if (p.isAlive) p.update(deltaTime);
		}
	}
	
	/**
	 * Revives dead particles from the start of the pool at the current transform until the count
	 * is used up.
	 */
	private void emitParticles(int numParticlesToEmit,MatrixF44 currentTransform){
		for (int i=0;i<smokeParticles.size();i++){
			if (numParticlesToEmit>0){
				Particle p=(Particle)smokeParticles.elementAt(i);
				if (!p.isAlive){
					numParticlesToEmit--;
					p.initialize( currentTransform );				
				}	
			}
			
		}
	}
	
	public void killAll(){
		for (int i=0;i<smokeParticles.size();i++){
				Particle p=(Particle)smokeParticles.elementAt(i);
				p.isAlive=false;
		}
	}
	
	public void draw(){
		for (int i=0;i<smokeParticles.size();i++){
			Particle p=(Particle)smokeParticles.elementAt(i);
			if (p.isAlive) p.draw();							
		}
	}
}
