package com.badlogic.gdx.math;

public class f {
	private float b;
	private float c;
	private float d = 1f;
	private float e = 1f;
	private boolean f = true;

	/** Vertex coordinates, two numbers per point. **/
	private float[] a;

	public f() {
		a = new float[0];
	}

	public f(float[] vertices) {
		// Fewer than six numbers means fewer than three points.
		if (vertices.length < 6) {
			throw new IllegalArgumentException(
					"polygons must contain at least 3 points.");
		}
		// The caller's array is stored as given, not copied.
		this.a = vertices;
	}

	public void a(float x, float y) {
		// Moving the position also sets f to true.
		this.b = x;
		this.c = y;
		f = true;
	}
}
