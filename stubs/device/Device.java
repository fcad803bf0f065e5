package device;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.backends.headless.HeadlessFiles;
import com.badlogic.gdx.backends.headless.mock.audio.MockAudio;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.graphics.GL20;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

/**
 * Stand-in for the phone, so the game runs on the JVM: a GL20 that draws nothing and reports
 * shaders as compiled and linked, an Application handle of type Android for libGDX's managed GL
 * resources, a Graphics that reports the game view's size and the frame delta that the launcher
 * sets, MockAudio for sound output and HeadlessFiles for the game's files (read from the
 * classpath).
 */
public final class Device {
    /** Graphics of the game view: the launcher sets its size and each frame's delta. */
    public static class ViewGraphics extends MockGraphics {
        public int width, height;
        public float delta;

        @Override public int getWidth() { return width; }
        @Override public int getHeight() { return height; }
        @Override public int getBackBufferWidth() { return width; }
        @Override public int getBackBufferHeight() { return height; }
        @Override public float getDeltaTime() { return delta; }
    }

    public final ViewGraphics graphics = new ViewGraphics();
    public final Audio audio = new MockAudio();
    public final Files files = new HeadlessFiles();
    public final GL20 gl;
    public final Application app;
    private int nextHandle = 1;

    public Device() {
        app = (Application) Proxy.newProxyInstance(Device.class.getClassLoader(), new Class<?>[] {Application.class},
            (proxy, m, a) -> {
                switch (m.getName()) {
                    case "getType": return Application.ApplicationType.Android;
                    // A Throwable passed to log, error or debug is dropped, whereas libGDX
                    // backends print it.
                    case "log": case "error": case "debug":
                        System.out.println("[gdx] " + a[0] + ": " + a[1]);
                        return null;
                }
                // Every other Application call gives 0, false, "" or null, so getGraphics,
                // getInput and getPreferences return null.
                return defaultValue(proxy, m, a);
            });
        gl = (GL20) Proxy.newProxyInstance(Device.class.getClassLoader(), new Class<?>[] {GL20.class},
            (proxy, m, a) -> {
                String name = m.getName();
                if (name.equals("glCreateShader") || name.equals("glCreateProgram")
                        || (name.startsWith("glGen") && m.getReturnType() == int.class)) {
                    return nextHandle++;
                }
                if (name.startsWith("glGen") && a.length == 2 && a[1] instanceof IntBuffer) {
                    IntBuffer handles = (IntBuffer) a[1];
                    for (int i = 0; i < (Integer) a[0]; i++) handles.put(handles.position() + i, nextHandle++);
                    return null;
                }
                if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) {
                    // GL_COMPILE_STATUS and GL_LINK_STATUS answer success, every other query 0
                    int query = (Integer) a[1];
                    IntBuffer result = (IntBuffer) a[2];
                    result.put(result.position(), (query == GL20.GL_COMPILE_STATUS || query == GL20.GL_LINK_STATUS) ? 1 : 0);
                    return null;
                }
                return defaultValue(proxy, m, a);
            });
    }

    private static Object defaultValue(Object proxy, Method m, Object[] a) {
        switch (m.getName()) {
            case "hashCode": return System.identityHashCode(proxy);
            case "equals": return proxy == a[0];
            case "toString": return m.getDeclaringClass().getSimpleName() + " stand-in";
        }
        Class<?> type = m.getReturnType();
        if (type == int.class) return 0;
        if (type == boolean.class) return false;
        if (type == float.class) return 0f;
        if (type == long.class) return 0L;
        if (type == String.class) return "";
        return null;
    }
}
