/*
 * Callbacks a game state receives for entering, leaving, drawing, updating with a time step, and
 * key presses and releases.
 */
package dormerix.project_gameplay;

public interface IGameState 
{
	void OnEnter();
	void OnDraw();
	void OnUpdate(float aDt);
	void OnLeave();
	void OnKeyPressed(int aKey);
	void OnKeyReleased(int aKey);
}
