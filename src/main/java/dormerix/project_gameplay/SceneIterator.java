/*
 * Callback with one method that receives each CGObject the caller visits.
 */
package dormerix.project_gameplay;

import dormerix.graphic3d.CGObject;

public interface SceneIterator {
	public void processObject(CGObject gameObject);

}
