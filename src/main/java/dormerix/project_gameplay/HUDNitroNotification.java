/*
 * Holds the textures for a HUD nitro notification; notBG and nitroTutButton load through field
 * initializers each time an instance is built, and HUD reads the static isToShow once at its class
 * initialization.
 */
package dormerix.project_gameplay;

import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.TextureManager;

/**
 * Notification about the nitro boost shown in the HUD.
 */
public class HUDNitroNotification {
	public static boolean isToShow = true;
	protected CGTexture tutNitroBar, tutNitroIcon;
	protected CGTexture notBG = TextureManager.CreateTexture("/hud/tut_bg_.png");
	protected CGTexture nitroTutButton = TextureManager.CreateTexture("/hud/boost_full_red.png");
	
	
	public HUDNitroNotification() {
	}
	
	int x;
	int y;
	
	public void update(float deltaTime) {
	}
	
	public void draw() {
	}
	
}
