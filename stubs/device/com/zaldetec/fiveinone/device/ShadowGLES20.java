// Stands in for the GPU behind android.opengl.GLES20 (a Robolectric shadow, registered in
// robolectric.properties). Robolectric turns GLES20's natives into no-ops that answer 0; libGDX
// then reads "not compiled" shaders and id 0 for everything. This answers GL_TRUE for compile and
// link status, a version string, fresh ids, and a complete framebuffer.
package com.zaldetec.fiveinone.device;

import android.opengl.GLES20;

import java.nio.IntBuffer;
import java.util.concurrent.atomic.AtomicInteger;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Every shader, program, buffer, texture, framebuffer and renderbuffer id comes from one counter,
 * so ids start at 1 and never repeat across kinds. Compile and link status are always GL_TRUE
 * whatever the source, unlike a real driver, and any other pname gives 0.
 */
@Implements(GLES20.class)
public class ShadowGLES20 {
    private static final AtomicInteger ids = new AtomicInteger();

    private static int status(int pname) {
        return pname == GLES20.GL_COMPILE_STATUS || pname == GLES20.GL_LINK_STATUS ? GLES20.GL_TRUE : 0;
    }

    private static void fill(int n, IntBuffer out) {
        for (int i = 0; i < n; i++) out.put(out.position() + i, ids.incrementAndGet());
    }

    private static void fill(int n, int[] out, int offset) {
        for (int i = 0; i < n; i++) out[offset + i] = ids.incrementAndGet();
    }

    @Implementation
    protected static String glGetString(int name) {
        return name == GLES20.GL_EXTENSIONS ? "" : "OpenGL ES 2.0";
    }

    @Implementation
    protected static int glCreateShader(int type) {
        return ids.incrementAndGet();
    }

    @Implementation
    protected static int glCreateProgram() {
        return ids.incrementAndGet();
    }

    @Implementation
    protected static void glGetShaderiv(int shader, int pname, IntBuffer params) {
        params.put(params.position(), status(pname));
    }

    @Implementation
    protected static void glGetProgramiv(int program, int pname, IntBuffer params) {
        params.put(params.position(), status(pname));
    }

    @Implementation
    protected static void glGenBuffers(int n, int[] buffers, int offset) {
        fill(n, buffers, offset);
    }

    @Implementation
    protected static void glGenBuffers(int n, IntBuffer buffers) {
        fill(n, buffers);
    }

    @Implementation
    protected static void glGenTextures(int n, int[] textures, int offset) {
        fill(n, textures, offset);
    }

    @Implementation
    protected static void glGenTextures(int n, IntBuffer textures) {
        fill(n, textures);
    }

    @Implementation
    protected static void glGenFramebuffers(int n, int[] framebuffers, int offset) {
        fill(n, framebuffers, offset);
    }

    @Implementation
    protected static void glGenFramebuffers(int n, IntBuffer framebuffers) {
        fill(n, framebuffers);
    }

    @Implementation
    protected static void glGenRenderbuffers(int n, int[] renderbuffers, int offset) {
        fill(n, renderbuffers, offset);
    }

    @Implementation
    protected static void glGenRenderbuffers(int n, IntBuffer renderbuffers) {
        fill(n, renderbuffers);
    }

    @Implementation
    protected static int glCheckFramebufferStatus(int target) {
        return GLES20.GL_FRAMEBUFFER_COMPLETE;
    }
}
