package device;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL10Ext;
import javax.microedition.khronos.opengles.GL11;
import javax.microedition.khronos.opengles.GL11Ext;
import javax.microedition.khronos.opengles.GL11ExtensionPack;

/**
 * Stands in for the device's OpenGL ES 1.1 driver (the GL object that GLSurfaceView hands to the
 * renderer). It draws nothing; glGen* hand out fresh names (1, 2, 3, ...); queries get plain
 * values: glGetError 0, glGetString "stub", glGetIntegerv a texture size limit of 2048, every
 * other call 0 / false / null. A test's own StubGL (new StubGL()) logs every call (name and
 * arguments; a FloatBuffer argument as the floats it holds at the call), so it can see what was
 * drawn; the device's (create()) logs nothing, as a whole race would fill the memory.
 */
public class StubGL implements InvocationHandler
{
	public static final int MAX_TEXTURE_SIZE = 2048;

	public final List<String> names = new ArrayList<String>();
	public final List<Object[]> args = new ArrayList<Object[]>();
	public final GL11 gl = (GL11) Proxy.newProxyInstance(StubGL.class.getClassLoader(),
			new Class<?>[] { GL10.class, GL10Ext.class, GL11.class, GL11Ext.class, GL11ExtensionPack.class }, this);

	private int m_nNextName = 1;
	private boolean m_bLog = true;

	public static GL10 create()
	{
		StubGL device = new StubGL();
		device.m_bLog = false;
		return device.gl;
	}

	public int count(String name)
	{
		return Collections.frequency(names, name);
	}

	//! Arguments of the last call of that name, or null.
	public Object[] last(String name)
	{
		int i = names.lastIndexOf(name);
		return i < 0 ? null : args.get(i);
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args)
	{
		String name = method.getName();
		Class<?> ret = method.getReturnType();

		if (method.getDeclaringClass() == Object.class)
		{
			if (name.equals("equals"))
				return proxy == args[0];
			if (name.equals("hashCode"))
				return System.identityHashCode(proxy);
			return "StubGL";
		}

		if (m_bLog)
		{
			if (args != null)
				for (int i = 0; i < args.length; i++)
					if (args[i] instanceof FloatBuffer)
					{
						FloatBuffer b = ((FloatBuffer) args[i]).duplicate();
						float[] f = new float[b.remaining()];
						b.get(f);
						args[i] = f;
					}
			names.add(name);
			this.args.add(args);
		}

		if (name.startsWith("glGen") && args != null && args.length >= 2)
		{
			int n = (Integer) args[0];
			if (args[1] instanceof int[])
			{
				int[] names = (int[]) args[1];
				int offset = (Integer) args[2];
				for (int i = 0; i < n; i++)
					names[offset + i] = m_nNextName++;
			}
			else if (args[1] instanceof IntBuffer)
			{
				IntBuffer names = (IntBuffer) args[1];
				for (int i = 0; i < n; i++)
					names.put(names.position() + i, m_nNextName++);
			}
			return null;
		}

		// Only GL_MAX_TEXTURE_SIZE gets a value; for any other pname the array stays as it was,
		// whereas a GL driver writes the queried value into it.
		if (name.equals("glGetIntegerv") && (Integer) args[0] == GL10.GL_MAX_TEXTURE_SIZE)
		{
			if (args[1] instanceof int[])
				((int[]) args[1])[(Integer) args[2]] = MAX_TEXTURE_SIZE;
			else
				((IntBuffer) args[1]).put(((IntBuffer) args[1]).position(), MAX_TEXTURE_SIZE);
			return null;
		}

		if (ret == String.class)
			return "stub";
		if (ret == boolean.class)
			return false;
		if (ret == int.class)
			return 0;
		if (ret == float.class)
			return 0f;
		if (ret == long.class)
			return 0L;
		return null;
	}
}
