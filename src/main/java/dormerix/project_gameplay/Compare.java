/*
 * Ordering relation over untyped objects: a strict lessThan and a non-strict lessThanOrEqual, with
 * each implementer casting to its own type.
 */
package dormerix.project_gameplay;

interface Compare
{
	boolean lessThan(  Object lhs,   Object rhs);
	boolean lessThanOrEqual(  Object lhs,  	Object rhs);
}
