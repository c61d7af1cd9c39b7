package dormerix.graphic3d;

/**
 * One mesh vertex as stored in the mesh files.
 */
public class CUSTOMVERTEX {

	/**
	 * Every array is allocated with the vertex, so none of these fields is ever null.
	 */
	public float position[] = new float[3];
	public float normal[] = new float[3];
	public float tu, tv;
	public float tu2, tv2;
	public float index_weight_12[] = new float[4];
	public float index_weight_34[] = new float[4];
}
