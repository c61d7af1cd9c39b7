/*
 * Event selection for the championship career. It loads the medal textures and the layout, then
 * locks events two to four according to Career.avalaibleEvents. Each event gets a lock icon and a
 * medal image. It also publishes every event's ordered track list into the static eventRaces map,
 * keyed by button ID. Touching an unlocked event stores its 0-based index in selectedEvent, which
 * ChampionshipScreen uses with eventRaces.valueAt and numRaces.
 */
package dormerix.project_gui;

import android.util.SparseArray;
import android.util.SparseBooleanArray;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIImage;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.TextureManager;
import dormerix.project_gameplay.Career;
import dormerix.system.Options;

public class EventScreen extends UIScreen {

	/**
	 * Medal values also serve as indexes into medalIms, so each entry of medals must be one of
	 * these four.
	 */
	public final static int NO_MEDAL = 0;
	public final static int GOLD_MEDAL = 1;
	public final static int SILVER_MEDAl = 2;
	public final static int BRONZE_MEDAL = 3;

	public static int selectedEvent = 0;
	/**
	 * Keys are the event button IDs 5 to 8, held in ascending order. So valueAt(selectedEvent),
	 * with selectedEvent from 0 to 3, returns the matching event's list.
	 */
	public static SparseArray<int[]> eventRaces = new SparseArray<int[]>();
	/**
	 * Race totals shown in ChampionshipScreen's counter. They equal the lengths of event1 to
	 * event4: 3, 6, 9 and 12.
	 */
	public static int[] numRaces = { 3, 6, 9, 12 };
	public static int[] medals = new int[4];

	private SparseArray<UIStaticText> texts = new SparseArray<UIStaticText>();

	private SparseArray<UIImage> lockTexs = new SparseArray<UIImage>();
	private SparseArray<UIImage> trophyTexts = new SparseArray<UIImage>();
	private SparseBooleanArray isLocked = new SparseBooleanArray();

	/**
	 * Track IDs per event, in race order. Each ID, from 0 to 11, indexes the SelectTrackScreen
	 * arrays.
	 */
	private int[] event1 = { 0, 1, 2 };
	private int[] event2 = { 4, 5, 3, 6, 1, 0 };
	private int[] event3 = { 8, 0, 7, 9, 6, 10, 1, 5, 11 };
	private int[] event4 = { 0, 6, 1, 7, 2, 8, 3, 9, 4, 10, 5, 11 };

	private final int BACK_BUTTON = 100;
	private final int EVENT_1 = 5;
	private final int EVENT_2 = 6;
	private final int EVENT_3 = 7;
	private final int EVENT_4 = 8;
	private final int CAPTION_TEXT = 200;

	protected CGTexture[] medalIms;

	public EventScreen() {
		medalIms = new CGTexture[4];
		medalIms[NO_MEDAL] = TextureManager.CreateTexture("/menu/no_trophy.png");
		medalIms[GOLD_MEDAL] = TextureManager.CreateTexture("/menu/gold.png");
		medalIms[SILVER_MEDAl] = TextureManager.CreateTexture("/menu/silver.png");
		medalIms[BRONZE_MEDAL] = TextureManager.CreateTexture("/menu/brown.png");
		

		loadFromFile("/event_select_view.lrs");

		// initialize arrays

		isLocked.append(EVENT_1, false);
		// Event 1 is always open. avalaibleEvents[0] unlocks event 2, [1] unlocks event 3 and [2]
		// unlocks event 4.
		isLocked.append(EVENT_2, (!Career.avalaibleEvents[0]));
		isLocked.append(EVENT_3, (!Career.avalaibleEvents[1]));
		isLocked.append(EVENT_4, (!Career.avalaibleEvents[2]));
		texts.append(CAPTION_TEXT, (UIStaticText) findByID(CAPTION_TEXT));
		texts.get(CAPTION_TEXT).setText(
				ApplicationData.lp.getTranslatedString(Options.languageID, "EVENTS_CAPTIONS"));
		// The label element IDs do not follow event order: 204 is event 1, and 201 to 203 are
		// events 2 to 4.
		texts.append(EVENT_1, (UIStaticText) findByID(204));
		texts.append(EVENT_2, (UIStaticText) findByID(201));
		texts.append(EVENT_3, (UIStaticText) findByID(202));
		texts.append(EVENT_4, (UIStaticText) findByID(203));
		texts.get(EVENT_1).setAlignment(3);
		texts.get(EVENT_2).setAlignment(3);
		texts.get(EVENT_3).setAlignment(3);
		texts.get(EVENT_4).setAlignment(3);
		texts.get(EVENT_1).setText(
				ApplicationData.lp.getTranslatedString(Options.languageID, "EVENTS_NAME_1"));
		texts.get(EVENT_2).setText(
				ApplicationData.lp.getTranslatedString(Options.languageID, "EVENTS_NAME_2"));
		texts.get(EVENT_3).setText(
				ApplicationData.lp.getTranslatedString(Options.languageID, "EVENTS_NAME_3"));
		texts.get(EVENT_4).setText(
				ApplicationData.lp.getTranslatedString(Options.languageID, "EVENTS_NAME_4"));
		lockTexs.append(EVENT_2, (UIImage) findByID(505));
		lockTexs.append(EVENT_3, (UIImage) findByID(506));
		lockTexs.append(EVENT_4, (UIImage) findByID(507));

		trophyTexts.append(EVENT_1, (UIImage) findByID(404));
		trophyTexts.append(EVENT_2, (UIImage) findByID(405));
		trophyTexts.append(EVENT_3, (UIImage) findByID(406));
		trophyTexts.append(EVENT_4, (UIImage) findByID(407));

		// lockTexs holds keys 6, 7 and 8 in order, so valueAt(i) pairs with avalaibleEvents[i]
		// just as isLocked does. For example, avalaibleEvents[1] false shows the lock on event 3.
		for (int i = 0; i < lockTexs.size(); i++) {
			lockTexs.valueAt(i).setVisible(!Career.avalaibleEvents[i]);
		}

		// SparseArray.append on a key already present replaces its value, so rebuilding this
		// screen does not grow the static map.
		eventRaces.append(EVENT_1, event1);
		eventRaces.append(EVENT_2, event2);
		eventRaces.append(EVENT_3, event3);
		eventRaces.append(EVENT_4, event4);

		// trophyTexts.valueAt(i) is event i+1's image, and medals[i] chooses its texture.
		for (int i = 0; i < medals.length; i++) {
			trophyTexts.valueAt(i).setTexture(medalIms[medals[i]]);
		}

		m_nModalScreen = 2;
		SetTransition(UIScreen.eTransitionType_None, UIScreen.eTransitionType_None, 200);
	}

	@Override
	public void onBack() {

		UIScreen.SetNextScreen(new ContinueOrNewCareerScreen());
		UIScreen.GetNextScreen().setParent(this);

		readyForClose = true;
		StartTransitionOut();
		StartAnimationOut();
	}

	@Override
	public boolean onTouchUpAction(int nID) {
		if (nID == BACK_BUTTON) {
			onBack();
			return true;
		}

		else if (nID == EVENT_1 || nID == EVENT_2 || nID == EVENT_3 || nID == EVENT_4) {

			// A locked event consumes nothing and returns false, leaving selectedEvent unchanged.
			if (isLocked.get(nID) == true) {
				return false;
			} else {
				switch (nID) {
				case EVENT_1:
					selectedEvent = 0;
					break;
				case EVENT_2:
					selectedEvent = 1;
					break;
				case EVENT_3:
					selectedEvent = 2;
					break;
				case EVENT_4:
					selectedEvent = 3;
					break;
				default:
					selectedEvent = 0;
				}

				Career.isCareerBegined = true;
				UIScreen.SetNextScreen(new ChampionshipScreen());
				UIScreen.GetNextScreen().setParent(this);

				readyForClose = true;
				StartTransitionOut();
				StartAnimationOut();
				return true;
			}
		}
		return false;
	}
}
