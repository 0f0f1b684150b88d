// Stands in for javax.microedition.khronos.egl.EGLContext of android-all on the JVM test class
// path: the real getEGL() builds gles_jni.EGLImpl, whose native class init the JVM lacks. This
// getEGL() gives an EGL with one RGB888 config and depth 16, and a current context.
package javax.microedition.khronos.egl;

import javax.microedition.khronos.opengles.GL;

public abstract class EGLContext {
    private static final EGL EGL_INSTANCE = new DeviceEgl();

    public static EGL getEGL() {
        return EGL_INSTANCE;
    }

    public abstract GL getGL();

    private static class DeviceEgl implements EGL10 {
        private final EGLDisplay display = new EGLDisplay() { };
        private final EGLConfig config = new EGLConfig() { };
        private final EGLContext context = new EGLContext() {
            @Override
            public GL getGL() {
                return null;
            }
        };

        public boolean eglChooseConfig(EGLDisplay display, int[] attrib_list, EGLConfig[] configs, int config_size,
                int[] num_config) {
            if (configs != null && config_size > 0) configs[0] = config;
            num_config[0] = 1;
            return true;
        }

        public boolean eglGetConfigAttrib(EGLDisplay display, EGLConfig config, int attribute, int[] value) {
            if (attribute == EGL_RED_SIZE || attribute == EGL_GREEN_SIZE || attribute == EGL_BLUE_SIZE) value[0] = 8;
            else if (attribute == EGL_DEPTH_SIZE) value[0] = 16;
            else value[0] = 0;
            return true;
        }

        public EGLContext eglGetCurrentContext() {
            return context;
        }

        public EGLDisplay eglGetDisplay(Object native_display) {
            return display;
        }

        public boolean eglInitialize(EGLDisplay display, int[] major_minor) {
            if (major_minor != null && major_minor.length >= 2) {
                major_minor[0] = 1;
                major_minor[1] = 4;
            }
            return true;
        }

        public boolean eglTerminate(EGLDisplay display) {
            return true;
        }
    }
}
