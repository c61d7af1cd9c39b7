/*
 * Keeps static completion flags for five achievements plus three progress counters, and stores
 * them in the store named Achievements. completeAchievement acts only the first time an index is
 * set: it plays a sound, shows a popup, then checks whether eAchi_CompleteAll is now earned too.
 * Load and Save use the same order, five booleans followed by coins, slide distance and perfect
 * levels. Save does nothing until Load has run, so defaults never overwrite a stored record.
 */
package dormerix.project_gameplay;

import dormerix.core.Log;
import dormerix.system.BGStore;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class CGAchievements {
    public static final int eMaxAchievements = 5;

    public static final int eAchi_SlideDistance = 0;
    public static final int eAchi_PerfectFlying = 1;
    public static final int eAchi_100_Coins = 2;
    public static final int eAchi_500_Coins = 3;
    public static final int eAchi_CompleteAll = 4;

    public static final float eMinSlidelDistance = 50000;
    public static final float eLargeSurvivalDistance = 100000;
    public static final float eSmallSurvivalDistance = 40000;

    public static int m_nGatheredCoins = 0;
    public static int m_nPerfectLevels = 0;
    public static int m_nSlideDistance = 0;

    /**
     * Indexed by the eAchi_ constants; an index outside 0 to 4 throws
     * ArrayIndexOutOfBoundsException.
     */
    protected static boolean[] arrAchievementsCompleted = new boolean[eMaxAchievements];
    protected static boolean m_bLoaded = false;

    public static void Reset() {
        for (int i = 0; i < eMaxAchievements; i++) {
            arrAchievementsCompleted[i] = false;
        }

        m_nGatheredCoins = 0;
        m_nSlideDistance = 0;
        m_nPerfectLevels = 0;
    }

    /**
     * The flag check ends the recursion through checkAllAchievementsCompleted, which calls back
     * here for eAchi_CompleteAll.
     */
    public static void completeAchievement(int nIndex) {
        if (!arrAchievementsCompleted[nIndex]) {
            CGSoundSystem.Play(CGSoundSystemEnums.eAchievement, false);
            arrAchievementsCompleted[nIndex] = true;

            AchievementPopup.NewAchievement(nIndex);

            checkAllAchievementsCompleted();
        }
    }

    public static boolean isAchievementCompleted(int nIndex) {
        return arrAchievementsCompleted[nIndex];
    }

    /**
     * eAchi_CompleteAll is left out of the loop, so it is granted once every other index is
     * completed.
     */
    protected static void checkAllAchievementsCompleted() {
        for (int i = 0; i < eAchi_CompleteAll; i++) {
            if (!arrAchievementsCompleted[i]) {
                return;
            }
        }

        completeAchievement(eAchi_CompleteAll);
    }

    /**
     * A missing store and a read failure both still set m_bLoaded, the failure after Reset, so
     * Save is allowed afterwards.
     */
    public static void Load() {
        BGStore store = BGStore.openStoreToRead("Achievements");

        if (store == null) {
            System.out.println("No Achievements store!!!!!!!!!!!!!!!!!!!!!!!");
            m_bLoaded = true;
        } else {
            try {
                DataInputStream inStream = store.getInStream();
                // An empty stream leaves the values already in memory unchanged.
                if (inStream == null || inStream.available() <= 0) {
                } else {
                    for (int i = 0; i < eMaxAchievements; i++) {
                        arrAchievementsCompleted[i] = inStream.readBoolean();
                    }

                    m_nGatheredCoins = inStream.readInt();
                    m_nSlideDistance = inStream.readInt();
                    m_nPerfectLevels = inStream.readInt();
                }

                store.close();
                m_bLoaded = true;

            } catch (Exception e) {
                Log.DEBUG_LOG(4, "Reading Achievements from RS failed!");
                Reset();
                m_bLoaded = true;
            }
        }
    }

    public static void Save() {
        if (!m_bLoaded) {
            System.out.println("No Achievements loaded!!!!!!!!!!!!!!!!!!!!!!!");

        } else {
            BGStore store = BGStore.openStoreToWrite("Achievements");

            if (null != store) {
                try {
                    DataOutputStream outStream = store.getOutStream();
                    for (int i = 0; i < eMaxAchievements; i++) {
                        outStream.writeBoolean(arrAchievementsCompleted[i]);
                    }

                    outStream.writeInt(m_nGatheredCoins);
                    outStream.writeInt(m_nSlideDistance);
                    outStream.writeInt(m_nPerfectLevels);

                    store.close();
                } catch (IOException ioe) {
                    Log.DEBUG_LOG(4, "Serialization of Achievements failed!");
                    ioe.printStackTrace();
                }
            }
        }
    }
}
