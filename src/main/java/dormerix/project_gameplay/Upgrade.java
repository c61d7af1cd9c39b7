/*
 * Plain record of one upgrade: its cost, type constant, level and the array of values it adds.
 */
package dormerix.project_gameplay;

public class Upgrade {
    public static final int UPGRADE_NITRO = 0;
    public static final int UPGRADE_TYRES = 1;
    public static final int UPGRADE_ENGINE = 2;
    public static final int UPGRADE_BRAKES = 3;
    public static final int UPGRADE_SUSPENSION = 4;
    public static final int UPGRADE_BODY = 5;
    
    public float [] addValues;
    public int cost;
    public int type;
    public int level;

    public Upgrade(int _cost, float [] _addValues, int _type, int _level) {
        // The array reference is stored as given, so later changes by the caller show through.
        addValues = _addValues;
        cost = _cost;
        type = _type;
        level = _level;
    }
}
