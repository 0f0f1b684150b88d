/*
 * Represents a piece of two colored cells. It is stored as a 2x2 grid in four orientations, one
 * for each 90-degree turn of the actor's rotation. setCell, setRow and setColumn map board cells
 * to pixels from one origin. canPlaceAt tests the piece against a board of color indices, where -1
 * means empty. drawPiece, drawGhost and drawUnclipped all pick the orientation from getRotation(),
 * and stampInto copies the piece's colors and angle into the board arrays.
 */
package com.zaldetec.fiveinone.hexgame;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class FallingPiece extends Actor {

	/**
	 * Four 2x2 grids indexed by rotation/90; each holds two color indices and two -1 empty cells,
	 * so orientations alternate between a horizontal and a vertical pair.
	 */
	public int[][][] shapes;
	private int size;
	public int row, column;
	private int dropDistance;
	/**
	 * With MathUtils.random(int, int), which includes both ends, colorA falls in 3..5 and colorB
	 * in 6..8.
	 */
	private int colorA = MathUtils.random(3, 5);
	private int colorB = MathUtils.random(6, 8);
	private float originX;
	private float originY;

	public int getColorA() {
		return colorA;
	}

	public int getColorB() {
		return colorB;
	}

	public FallingPiece() {
		setSize(44, 44);
		// With the 44-pixel size the origin is (96, 1060); each row steps down 44 px, so row 3
		// sits at y 928.
		originX = 140 - getWidth();
		originY = 972 + getHeight() * 2;
		shapes = new int[][][] { { { -1, -1 }, { colorA, colorB } }, { { -1, colorB }, { -1, colorA } },
				{ { -1, -1 }, { colorB, colorA } }, { { -1, colorA }, { -1, colorB } }, };
		// Always 2, the side length of each orientation grid and the loop bound in every method.
		size = shapes[0].length;
	}

	public void setColumn(int column) {
		this.column = column;
		setX(originX + column * getWidth());
	}

	public void setRow(int row) {
		this.row = row;
		setY(originY - row * getHeight());
	}

	/**
	 * Rebuilds all four orientations from the given colors; size stays valid because the grids
	 * remain 2x2.
	 */
	public void setShape(int colorA, int colorB) {
		this.colorA = colorA;
		this.colorB = colorB;
		shapes = new int[][][] { { { -1, -1 }, { colorA, colorB } }, { { -1, colorB }, { -1, colorA } },
				{ { -1, -1 }, { colorB, colorA } }, { { -1, colorA }, { -1, colorB } }, };
	}

	public void setCell(int column, int row) {
		this.column = column;
		this.row = row;
		setPosition(originX + column * getWidth(), originY - row * getHeight());
	}

	public void drawPiece(Batch g, TextureRegion[] items) {
		for (int y = 0; y < size; y++) {
			// Rows whose board index is below 1 are skipped, so cells still above the visible
			// board are not drawn.
			if (row + y < 1)
				continue;

			for (int x = 0; x < size; x++) {
				// Orientation index from the actor's rotation, e.g. 270 degrees gives 3;
				// canPlaceAt and stampInto derive it the same way.
				int index = (int) (getRotation() % 360) / 90;

				if (shapes[index][y][x] > -1) {
					TextureRegion region = items[shapes[index][y][x]];
					float px = getX();
                    g.draw(region, px + x * getWidth(),
							(getY() - y * getHeight()),
							getWidth() / 2,
							getHeight() / 2,
							getWidth(), getHeight(),
							1, 1,
							getRotation());

				}
			}
		}
	}

	public void drawGhost(Batch g, int[][] board, TextureRegion[] items) {
		dropDistance = 0;

		// ends on the first row offset at which the piece no longer fits
		do {
			dropDistance++;
		} while (canPlaceAt(board, shapes, column, row + dropDistance));

		for (int y = 0; y < size; y++) {
			for (int x = 0; x < size; x++) {
				int index = (int) (getRotation() % 360) / 90;
				if (shapes[index][y][x] > -1) {
					// Each ghost cell is tinted to 40% alpha and the batch color is reset to white
					// after it, so later draws are unaffected.
					g.setColor(1, 1, 1, 0.4f);
					TextureRegion region = items[shapes[index][y][x]];

					float px = getX();
                    // Subtracting 1 from dropDistance draws at the last offset that still fit;
                    // e.g. if offset 4 collides, the ghost sits 3 rows below the piece.
                    g.draw(region, px + x * getWidth(),
							(getY() - (y - 1 + dropDistance) * getHeight()),
                            getWidth() / 2,
                            getHeight() / 2,
                            getWidth(), getHeight(),
                            1, 1,
                            getRotation());
					g.setColor(Color.WHITE);
				}

			}
		}
	}

	public void rotate(int[][]groupColors) {
		if (row < 0)
			return;
		// At column 0 the piece is first nudged one column right before turning; the shift and the
		// turn are undone together if the result collides.
		if (column < 1) {
			setColumn(column + 1);
			rotateBy(90);
			if (!canPlaceAt(groupColors, shapes, column, row)) {
				setColumn(column - 1);
				rotateBy(-90);
			}
		} else {
			rotateBy(90);
			if (!canPlaceAt(groupColors, shapes, column, row)) {
				rotateBy(-90f);
			}
		}
	}

	public boolean stampInto(int[][] groupColors, int[][] boardAngles) {
		boolean isOver= false;
		for (int y = 0; y < size; y++) {
			// Only y = 0 can reach this, so a piece at row 0 or above returns true at once and
			// writes nothing; from row 1 on every cell is written.
			if (y + row < 1) {
				isOver = true;
				break;
			}
			int index = (int) (getRotation() % 360) / 90;
			for (int x = 0; x < size; x++) {
				// Only cells above 0 are copied, which covers the default 3..8 colors; the board
				// angle stores the raw rotation in degrees.
				if (shapes[index][y][x] > 0) {
					groupColors[y + row][column + x] = shapes[index][y][x];
					boardAngles[y + row][column + x] = (int) (getRotation());
				}
			}
		}
		return isOver;
	}

	public boolean canPlaceAt(int[][]groupColors, int[][][] shapes, int cc, int rr) {

		for (int y = 0; y < size; y++) {
			for (int x = 0; x < size; x++) {
				int cx = x + cc;
				int cy = y + rr;
				// Cells outside columns 0..11 and rows 0..22 are skipped, not rejected, so only
				// overlap with a board cell other than -1 fails the test.
				if (cx<0 || cx>11 || cy<0 || cy>22)
					continue;
				int index = (int) (getRotation() % 360) / 90;
                // The shapes argument is indexed with this actor's own rotation, so testing a new
                // orientation requires rotating the actor first, as rotate does.
                if (groupColors[cy][cx] != -1 && shapes[index][y][x] != -1) {
					return false;
				}
			}
		}
		return true;

	}

	/**
	 * Like drawPiece, but it draws rows above 1 too and only cells whose value is above 0.
	 */
	public void drawUnclipped(Batch g, TextureRegion[] items) {
		for (int y = 0; y < size; y++) {
			for (int x = 0; x < size; x++) {
				int index = (int) (getRotation() % 360) / 90;
				if (shapes[index][y][x] > 0) {
					TextureRegion region = items[shapes[index][y][x]];
					float px = getX();
					g.draw(region, px + x * getWidth(),
							(getY() - y * getHeight()),
							getWidth() / 2,
							getHeight() / 2,
							getWidth(), getHeight(),
							1, 1,
							getRotation());
				}
			}
		}
	}

}
