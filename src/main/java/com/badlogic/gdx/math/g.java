package com.badlogic.gdx.math;

public class g {
	private float b;
	private float c;
	private float d = 1f;
	private float e = 1f;
	private boolean f = true;
	private boolean g = true;
	private boolean h = true;
	/** Vertex coordinates, two numbers per point. **/
	private float[] a;

	public g() {
		a = new float[0];
	}

	public g(float[] vertices) {
		// At least four numbers, which is two x,y points, are required.
		if (vertices.length < 4) {
			throw new IllegalArgumentException(
					"polylines must contain at least 2 points.");
		}
		this.a = vertices;
	}

	public void a(float x, float y) {
		// Moving the position also sets h to true.
		this.b = x;
		this.c = y;
		h = true;
	}
}
