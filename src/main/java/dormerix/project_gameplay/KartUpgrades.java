/*
 * Holds upgrades in an array that getUpgradesByType indexes directly by type number.
 */
package dormerix.project_gameplay;

public class KartUpgrades
{
    public Upgrade[] upgrades;


    public KartUpgrades(Upgrade[] _upgrades)
    {
        upgrades = _upgrades;
    }

    public Upgrade getUpgradesByType(int type)
    {
       return upgrades[type];
    }

}
