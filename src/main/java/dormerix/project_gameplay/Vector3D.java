/*
 * Adds a constructor, set, length and in-place normalize to VectorF3; normalize goes through
 * VectorF3_Normalize, so a zero vector stays zero.
 */
package dormerix.project_gameplay;

import dormerix.graphic3d.VectorF3;

/**
 * The gameplay name of VectorF3.
 */
public class Vector3D extends VectorF3
{
	public Vector3D()
	{
	}

	public Vector3D(float x, float y, float z)
	{
		set(x, y, z);
	}

	public void set(float x, float y, float z)
	{
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public float length()
	{
		return (float) Math.sqrt(x * x + y * y + z * z);
	}

	public void normalize()
	{
		VectorF3_Normalize(this, this);
	}
}
