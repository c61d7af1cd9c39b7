package dormerix.graphic2d;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL11;

/**
 * Test helper: a GL11 that records every call (name and arguments; a FloatBuffer argument is
 * copied as it is at the call), hands out texture names 1, 2, 3, ... and otherwise returns 0.
 */
public class RecordingGL implements InvocationHandler
{
	public final List<String> names = new ArrayList<String>();
	public final List<Object[]> args = new ArrayList<Object[]>();
	public final GL11 gl = (GL11) Proxy.newProxyInstance(GL11.class.getClassLoader(), new Class<?>[] { GL11.class }, this);
	private int m_nNextName = 1;

	@Override
	public Object invoke(Object proxy, Method method, Object[] a)
	{
		if (method.getName().equals("glGenTextures"))
			((int[]) a[1])[(Integer) a[2]] = m_nNextName++;
		if (a != null)
			for (int i = 0; i < a.length; i++)
				if (a[i] instanceof FloatBuffer)
				{
					FloatBuffer b = ((FloatBuffer) a[i]).duplicate();
					float[] f = new float[b.remaining()];
					b.get(f);
					a[i] = f;
				}
		names.add(method.getName());
		args.add(a);
		Class<?> r = method.getReturnType();
		return r == boolean.class ? Boolean.FALSE : r == int.class ? Integer.valueOf(0) : r == String.class ? "" : null;
	}

	public int count(String name)
	{
		int n = 0;
		for (String s : names)
			if (s.equals(name))
				n++;
		return n;
	}

	//! Arguments of the last call of that name, or null.
	public Object[] last(String name)
	{
		int i = names.lastIndexOf(name);
		return i < 0 ? null : args.get(i);
	}
}
