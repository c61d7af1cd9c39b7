/*
 * Three damage levels; ordinal values follow the order WHITE, YELLOW, RED.
 */
package dormerix.project_gameplay;

public enum DamageState {WHITE, YELLOW, RED};
