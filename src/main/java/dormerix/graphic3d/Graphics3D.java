/*
 * Declares an empty public class with no fields or methods.
 */
package dormerix.graphic3d;

public class Graphics3D
{

}
