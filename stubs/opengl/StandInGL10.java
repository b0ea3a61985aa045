/*
 * Stand-in for the device's OpenGL ES 1.x driver, which does not exist here. Its gl accepts every
 * GL10 call and draws nothing; glGenTextures hands out new texture names, and drawCalls counts
 * glDrawElements and glDrawArrays so that a run can show that frames draw.
 */
package opengl;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

public class StandInGL10 implements InvocationHandler {
    public int drawCalls;
    int nextTextureName = 1;
    public final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class }, this);

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Exception {
        if (method.getDeclaringClass() == Object.class)
            return method.invoke(this, args);
        switch (method.getName()) {
            case "glDrawElements":
            case "glDrawArrays":
                drawCalls++;
                break;
            case "glGenTextures":
                int[] names = (int[]) args[1];
                for (int i = 0; i < (Integer) args[0]; i++)
                    names[(Integer) args[2] + i] = nextTextureName++;
                break;
        }
        return method.getReturnType() == int.class ? 0 : null;
    }
}
