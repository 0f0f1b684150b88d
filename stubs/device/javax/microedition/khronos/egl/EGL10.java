// Stands in for javax.microedition.khronos.egl.EGL10 of android-all on the JVM test class path:
// the real one's object constants are gles_jni objects, which need natives the JVM lacks.
// Members are those that libGDX's AndroidGraphics calls; EGLContext.getEGL() answers them.
package javax.microedition.khronos.egl;

public interface EGL10 extends EGL {
    int EGL_BLUE_SIZE = 0x3022;
    int EGL_GREEN_SIZE = 0x3023;
    int EGL_RED_SIZE = 0x3024;
    int EGL_DEPTH_SIZE = 0x3025;

    Object EGL_DEFAULT_DISPLAY = null;
    EGLDisplay EGL_NO_DISPLAY = new EGLDisplay() { };
    EGLContext EGL_NO_CONTEXT = new EGLContext() {
        @Override
        public javax.microedition.khronos.opengles.GL getGL() {
            return null;
        }
    };
    EGLSurface EGL_NO_SURFACE = new EGLSurface() { };

    boolean eglChooseConfig(EGLDisplay display, int[] attrib_list, EGLConfig[] configs, int config_size, int[] num_config);

    boolean eglGetConfigAttrib(EGLDisplay display, EGLConfig config, int attribute, int[] value);

    EGLContext eglGetCurrentContext();

    EGLDisplay eglGetDisplay(Object native_display);

    boolean eglInitialize(EGLDisplay display, int[] major_minor);

    boolean eglTerminate(EGLDisplay display);
}
