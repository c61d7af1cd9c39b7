/*
 * Holds the menu animation elements for the bikes, each loaded from its own path prefix, plus a
 * separate element for the locked state. Entries go into anims in the order they are initialised,
 * so getElementAt(n) returns the n-th one added.
 */
package dormerix.project_gameplay;

import dormerix.graphic2d.MenuAnimationElement;

import java.util.Vector;

public class BikeAnimations {


	protected MenuAnimationElement locked;
	protected Vector<MenuAnimationElement> anims;
	
	public BikeAnimations(){
		anims=new Vector<MenuAnimationElement>();
	}
	
	/**
	 * Loads all four bike animations and the locked one at once. Calling it together with, or
	 * after, the initBike methods adds further entries and shifts nothing, so indexes then repeat
	 * bikes.
	 */
	public void init(){
		MenuAnimationElement e1=new MenuAnimationElement();
		e1.init("/anim/motoanim1/anim.");
		
		MenuAnimationElement e2=new MenuAnimationElement();
		e2.init("/anim/motoanim2/anim.");

		MenuAnimationElement e3=new MenuAnimationElement();
		e3.init("/anim/motoanim3/anim.");

		MenuAnimationElement e4=new MenuAnimationElement();
		e4.init("/anim/motoani4/anim.");

		locked=new MenuAnimationElement();
		locked.init("/anim/moto_anim_locked/anim.");
		
		anims.add(e1);
		anims.add(e2);
		anims.add(e3);
		anims.add(e4);
	}
	
	
	/**
	 * Each initBike method appends one element, so calling them in order 1 to 4 gives indexes 0 to
	 * 3.
	 */
	public void initBike1(){
		MenuAnimationElement e1=new MenuAnimationElement();
		e1.init("/anim/motoanim1/anim.");
		anims.add(e1);
	}
	
	public void initBike2(){
		MenuAnimationElement e2=new MenuAnimationElement();
		e2.init("/anim/motoanim2/anim.");
		anims.add(e2);
	}
	
	public void initBike3(){
		MenuAnimationElement e3=new MenuAnimationElement();
		e3.init("/anim/motoanim3/anim.");
		anims.add(e3);
	}
	
	public void initBike4(){
		MenuAnimationElement e4=new MenuAnimationElement();
		e4.init("/anim/motoani4/anim.");
		anims.add(e4);
	}
	public void initLocked(){
		locked=new MenuAnimationElement();
		locked.init("/anim/moto_anim_locked/anim.");
	}
	
	/**
	 * Throws ArrayIndexOutOfBoundsException for an index not yet filled.
	 */
	public MenuAnimationElement getElementAt(int poz){
		return anims.elementAt(poz);
	}
	
	public MenuAnimationElement getLocked(){
		return locked;
	}
}
