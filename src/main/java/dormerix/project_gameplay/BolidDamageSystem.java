/*
 * Keeps a hit count for five car parts and shows them on the HUD. Each part is a DamagablePart
 * whose count, capped at 6, picks a WHITE, YELLOW or RED state. getDamageFactor turns the counts
 * of four parts into one multiplier. drawDamageSystemHUD draws a coloured overlay for each part
 * not in WHITE, plus a bar sized from the local player's tyre durability. The constructor calls
 * init, so the textures exist before the HUD is first drawn.
 */
package dormerix.project_gameplay;

import dormerix.core.ApplicationData;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;

public class BolidDamageSystem {

	/**
	 * Share of the factor removed by one part at full damage. Spread over 6 hits, each hit costs
	 * 0.25/6, about 0.0417.
	 */
	private final float FAKTOR_X = 0.25f;

	/**
	 * Hit counter for one part with its own YELLOW and RED multipliers; WHITE always yields 1.0.
	 */
	class DamagablePart {

		private int damage = 0;
		DamageState state = DamageState.WHITE;
		private final int yellowTreshold = 3;
		private final int redTreshold = 6;
		private final float damageFactorWhite = 1.0f;
		private float damageFactorRed;
		private float damageFactorYellow;

		public DamagablePart(float faktorYellow, float faktorRed) {
			damageFactorRed = faktorRed;
			damageFactorYellow = faktorYellow;
		}

		/**
		 * Counts one hit unless the count is already 6, then recomputes the state. Counts 1 and 2
		 * stay WHITE, 3 to 5 are YELLOW and 6 is RED. Further hits at 6 return early and change
		 * nothing.
		 */
		public void addDamage() {

			if (damage < redTreshold) {
				damage++;
			} else
				return;

			if (damage < yellowTreshold) {
				state = DamageState.WHITE;
			} else if (damage >= yellowTreshold && damage < redTreshold) {
				state = DamageState.YELLOW;
			} else if (damage >= redTreshold)
				state = DamageState.RED;
		}

		public void repair() {
			damage = 0;
			state = DamageState.WHITE;
		}

		/**
		 * Lowers the count by one, stopping at zero. It does not touch state, so getCurrentState
		 * keeps the previous colour until the next addDamage or repair.
		 */
		public void repairOne() {
			if (damage > 0)
				damage--;
		}

		public int getCurrentDamage() {
			return damage;
		}

		public DamageState getCurrentState() {
			return state;
		}

		/**
		 * Maps the current state to its multiplier. With the front part's arguments, YELLOW gives
		 * 0.985 and RED gives 0.975.
		 */
		public float getCurrentDamageFactor() {
			float res = 1.0f;

			if (state == DamageState.WHITE)
				res = damageFactorWhite;
			else if (state == DamageState.YELLOW)
				res = damageFactorYellow;
			else if (state == DamageState.RED)
				res = damageFactorRed;

			return res;
		}

	}

	private CGTexture body;
	private CGTexture bumpYellow;
	private CGTexture bumpRed;
	private CGTexture leftWF;
	private CGTexture leftWFRed;
	private CGTexture rightWFRed;
	private CGTexture rightWFYellow;
	private CGTexture lrWBYellow;
	private CGTexture lrWBRed;
	private CGTexture damageBar;
	private CGTexture damageBarFill;

	/**
	 * Constructor arguments are the YELLOW multiplier, then the RED multiplier, for each part.
	 */
	private DamagablePart front = new DamagablePart(0.985f, 0.975f);

	private DamagablePart middle = new DamagablePart(0.985f, 0.96f);

	private DamagablePart leftAndRightBackWheel = new DamagablePart(0.975f, 0.95f);

	private DamagablePart frontLeftWheel = new DamagablePart(0.985f, 0.965f);
	private DamagablePart frontRightWheel = new DamagablePart(0.985f, 0.965f);

	public BolidDamageSystem() {
		init();
	}

	public DamagablePart getFrontPart() {
		return front;
	}

	public void setFrontPart(DamagablePart front) {
		this.front = front;
	}

	public DamagablePart getMiddlePart() {
		return middle;
	}

	public void setMiddlePart(DamagablePart middle) {
		this.middle = middle;
	}

	public DamagablePart getFrontLeftWheelPart() {
		return frontLeftWheel;
	}

	public void setFrontLeftWheelPart(DamagablePart frontLeftWheel) {
		this.frontLeftWheel = frontLeftWheel;
	}

	public DamagablePart getLeftAndRightBackWheelPart() {
		return leftAndRightBackWheel;
	}

	public void setLeftAndRightBackWheelPart(DamagablePart leftAndRightBackWheel) {
		this.leftAndRightBackWheel = leftAndRightBackWheel;
	}

	public DamagablePart getFrontRightWheelPart() {
		return frontRightWheel;
	}

	public void setForntRightWheelPart(DamagablePart forntRightWheel) {
		this.frontRightWheel = forntRightWheel;
	}

	public void repairAll() {

		front.repair();
		middle.repair();
		frontLeftWheel.repair();
		frontRightWheel.repair();
		leftAndRightBackWheel.repair();

	}

	/**
	 * Starts at 1.0 and subtracts 0.25/6 per hit on the front, both front wheels and the
	 * back-wheel pair; middle is not counted. Example: front at 3 hits and the rest at 0 gives 1 -
	 * 0.125 = 0.875. All four at 6 give 0.0.
	 */
	public float getDamageFactor() {

		float res = 1.0f;

		res -= ((FAKTOR_X / 6.0f) * front.getCurrentDamage());
		res -= ((FAKTOR_X / 6.0f) * frontLeftWheel.getCurrentDamage());
		res -= ((FAKTOR_X / 6.0f) * frontRightWheel.getCurrentDamage());
		res -= ((FAKTOR_X / 6.0f) * leftAndRightBackWheel.getCurrentDamage());

		return res;

	}

	public void drawDamageSystemHUD() {

		// Anchors the car icon at 80% of width and 88% of height, with fixed percentages for
		// screens 320, 400 and 480 pixels wide. For 320, x = 320*74/100 = 236 after integer
		// division.
		int x = ApplicationData.screenWidth * 80 / 100;
		int y = ApplicationData.screenHeight * 88 / 100;

		if (ApplicationData.screenWidth == 320) {
			x = ApplicationData.screenWidth * 74 / 100;
		} else if (ApplicationData.screenWidth == 400) {
			x = ApplicationData.screenWidth * 72 / 100;
		} else if (ApplicationData.screenWidth == 480) {
			x = ApplicationData.screenWidth * 77 / 100;
		}

		Graphic2D.DrawImage(body, x, y, 3);

		if (front.getCurrentState() != DamageState.WHITE) {
			// The bumper overlay sits half a body height above the body's anchor point.
			int yb = y - body.GetHeight() / 2;
			Graphic2D.DrawImage(front.getCurrentState() == DamageState.YELLOW ? bumpYellow : bumpRed, x, yb,
					17);
		}
		if (frontLeftWheel.getCurrentState() != DamageState.WHITE) {
			Graphic2D.DrawImage(frontLeftWheel.getCurrentState() == DamageState.YELLOW ? leftWF : leftWFRed, x, y,
					3);
		}
		if (frontRightWheel.getCurrentState() != DamageState.WHITE) {
			Graphic2D.DrawImage(frontRightWheel.getCurrentState() == DamageState.YELLOW ? rightWFYellow : rightWFRed,
					x, y, 3);
		}

		if (leftAndRightBackWheel.getCurrentState() != DamageState.WHITE) {
			Graphic2D.DrawImage(leftAndRightBackWheel.getCurrentState() == DamageState.YELLOW ? lrWBYellow : lrWBRed, x,
					y, 3);
		}

		int dx = ApplicationData.screenWidth * 70 / 100;
		int dy = ApplicationData.screenHeight * 88 / 100;

		if (ApplicationData.screenWidth == 320) {
			dx = ApplicationData.screenWidth * 67 / 100;
		} else if (ApplicationData.screenWidth == 400) {
			dx = ApplicationData.screenWidth * 66 / 100;
		}


		// Multiplying before dividing keeps the integer division from collapsing to zero for
		// durabilities under 100. Durability 50 with a 40-pixel fill gives dOffset 20.
		int dOffset = Engine.getLocalPlayer().getTyreDurability() * damageBarFill.GetHeight() / 100;

		Graphic2D.DrawImage(damageBar, dx, dy, 3);

		// Copies only the top dOffset rows of the fill texture, so the drawn height follows
		// durability.
		Graphic2D.DrawRegion(damageBarFill, 0, 0, damageBarFill.GetWidth(), dOffset, 1, dx - 1,
				damageBarFill.GetHeight() / 2 + dy - 2, 33);

	}

	public void init() {

		body = TextureManager.CreateTexture("/damage/car_body.png");

		bumpYellow = TextureManager.CreateTexture("/damage/car_bump_mid.png");
		bumpRed = TextureManager.CreateTexture("/damage/car_bump_red.png");

		leftWF = TextureManager.CreateTexture("/damage/car_f_l_mid.png");
		leftWFRed = TextureManager.CreateTexture("/damage/car_f_l_red.png");

		rightWFYellow = TextureManager.CreateTexture("/damage/car_f_r_mid.png");
		rightWFRed = TextureManager.CreateTexture("/damage/car_f_r_red.png");

		lrWBYellow = TextureManager.CreateTexture("/damage/car_r_mid.png");
		lrWBRed = TextureManager.CreateTexture("/damage/car_r_red.png");

		damageBar = TextureManager.CreateTexture("/damage/damage_bar.png");
		damageBarFill = TextureManager.CreateTexture("/damage/damage_bar_fill.png");
	}

}
