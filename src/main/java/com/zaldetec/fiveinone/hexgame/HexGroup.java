/*
 * Builds a cluster of one or four hex tiles, each placed one cell from the previous tile in a
 * random direction, then shifts them into positive local space and makes one shadow image per
 * tile. During placement, canPlace compares each tile's center, offset by the group's position,
 * against frame cells and board images within half a cell, and each match moves that tile's shadow
 * onto the target. The shadows are created with register rather than addTo(this). They are drawn
 * only while settled is true, before the tiles.
 */
package com.zaldetec.fiveinone.hexgame;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.FloatArray;
import com.zaldetec.fiveinone.core.VGame;

public class HexGroup extends Group {
	public Array<Image> images;
	public boolean settled = false;
	private Vector2 maxBounds = new Vector2();
	private Vector2 minBounds = new Vector2();
	private Image lastImage = null;
	private VGame game;
	private FloatArray angles;
	private int imageIndex = 0;
	public Array<Image> shadows;
	private int cellSize = 78;

    public HexGroup(VGame game, int imageIndex, boolean createNow) {
        this.game = game;
		// Six directions in radians, about 0 to 300 degrees in 60-degree steps, one toward each
		// neighbour of a hex cell.
		this.angles = FloatArray.with(0.0f, 1.047f, 2.093f, 3.142f, 4.189f, 5.235f);
		this.imageIndex = imageIndex;
		// With createNow false, images and shadows stay null until addImageAt and createShadows,
		// or createImages and layoutBounds, are called; canPlace needs both.
		if (createNow) {
			createImages();
			layoutBounds();
		}
		
	}

	// places the image one cell away from the last image in a random hex direction,
	// retrying while it overlaps another image
	private void positionNear(final Image image) {
		float degree = angles.random();
		float xs = (float) Math.cos(degree) * cellSize;
		float ys = (float) Math.sin(degree) * cellSize;
		image.setPosition(xs + lastImage.getX(Align.center), ys + lastImage.getY(Align.center),
				Align.center);
		for (int i = 0; i < images.size; i++) {

			Image image2 = images.get(i);

			if (image != image2) {
				float d = Vector2.dst2(image.getX(Align.center),image.getY(Align.center),
						image2.getX(Align.center), image2.getY(Align.center));
				// A squared distance under 100 means the centers are within 10 px, so the spot is
				// taken; the call recurses with a fresh random direction.
				if (d < 100) {
					positionNear(image);
					break;
				}
			}
		}
	}

	private boolean snapToTargets(Array<FrameActor> targetCells, Image imagePoint, int index) {
		for (FrameActor targetCell: targetCells) {
			// The tile center is moved into the parent's space by adding the group position,
			// ignoring scale and rotation; 78*78/4 = 1521 accepts targets within 39 px, half a
			// cell.
			if (Vector2.dst2(getX() + imagePoint.getX(Align.center),
                    getY() + imagePoint.getY(Align.center),
                    targetCell.getX(Align.center),
                    targetCell.getY(Align.center)) >cellSize*cellSize/4) { // 1/2 image
			} else {
                this.shadows.get(index).setPosition(targetCell.getX(), targetCell.getY());
				return true;
			}
		}
		return false;
	}

    private boolean snapToImages(Array<Image> targetImages, Image imagePoint, int index) {
        for (Image imageGroup: targetImages) {
            float d = Vector2.dst2(getX() + imagePoint.getX(Align.center),
                    getY() + imagePoint.getY(Align.center),
                    imageGroup.getX(Align.center), imageGroup.getY(Align.center));
            if (d >cellSize*cellSize/4) { // 1/2 image
            } else {
                this.shadows.get(index).setPosition(imageGroup.getX(), imageGroup.getY());
                return true;
            }
        }
        return false;
    }


	public void createImages() {
		images = new Array<Image>();
		// MathUtils.random(3) returns 0..3, so a quarter of groups get one tile and the rest get
		// four.
		int totalImages = MathUtils.random(3)==0?1:4;
		for (int i = 0; i < totalImages; i++) {
			final Image image = game.getImage("hexgame/l" + imageIndex + ".png").addTo(this);
			if (lastImage != null) {
				positionNear(image);
				if (image.getX(Align.center) < minBounds.x)
					minBounds.x = image.getX(Align.center);
				if (image.getY(Align.center) < minBounds.y)
					minBounds.y = image.getY(Align.center);
				if (image.getX(Align.center) > maxBounds.x)
					maxBounds.x = image.getX(Align.center);
				if (image.getY(Align.center) > maxBounds.y)
					maxBounds.y = image.getY(Align.center);
			} else {
				// The first tile is centered on the group's own position, which also seeds both
				// bounds; later tiles widen them by their centers.
				image.setPosition(getX(), getY(), Align.center);
				minBounds.set(this.getX(), this.getY());
				maxBounds.set(minBounds.x, minBounds.y);
			}
			images.add(image);
			lastImage = image;
		}
	}
	
	public void addImageAt(int x, int y) {
		final Image image = game.getImage("hexgame/l" + imageIndex + ".png").addTo(this) ;
		image.setPosition(x, y);
		if (images == null)
			images = new Array<Image>();
		images.add(image);
	}

	public boolean canPlace(Array<Image> targetImages, Array<FrameActor> targetCells) {
		// A group scaled below 1 is always treated as not placeable.
		if (getScaleX()<1) {
			settled = false;
			return settled;
		}
		settled = true;
		// First pass: any tile within half a cell of a frame cell makes the group unsettled.
		for (int i = 0; i < images.size; i++) {
            final Image imagePoint = images.get(i);
            if (snapToTargets(targetCells, imagePoint,i)) {
                settled = false;
                break;
            }
        }
        if (!settled)
            return settled;

        // Second pass: every tile must lie within half a cell of some target image, and each match
        // moves that tile's shadow, so when settled ends true every shadow sits on a target.
        for (int i = 0; i < images.size; i++) {
            final Image imagePoint = images.get(i);
			if (snapToImages(targetImages, imagePoint, i)) {
			} else {
                settled = false;
                break;
			}
		}

		return settled;
	}

	public void layoutBounds() {
		// rearrange all images to fit in the correct bounds in case they are in
		// -x or -y values
		setSize(maxBounds.x - minBounds.x+ cellSize,maxBounds.y - minBounds.y + cellSize);
		// Children move by half a cell plus the magnitude of the minimum; with a min x of -78
		// every tile shifts 117 px and the leftmost center lands at 39.
		float offsetX = minBounds.x<0?-minBounds.x:minBounds.x;
		float offsetY = minBounds.y<0?-minBounds.y:minBounds.y;
		for (Actor actor: getChildren()) {
			actor.moveBy(cellSize/2 + offsetX, cellSize/2 + offsetY);
		}
		
		setOrigin(Align.center);
		
		// Shadows use the d texture and start 50 px right of and above each tile; canPlace moves
		// them all before any is drawn.
		this.shadows = new Array<Image>();
		for (int i = 0; i < images.size; i++) {
			final Image image = game.getImage("hexgame/d"+imageIndex+".png").register();
			image.toBack();
			Image imagePoint = images.get(i);
            image.setPosition(imagePoint.getX()+50,imagePoint.getY()+50);
			this.shadows.add(image);
		}
		
	}

    /**
     * Builds shadows the same way layoutBounds does, but leaves the group size and tile positions
     * unchanged.
     */
    public void createShadows() {
        this.setOrigin(Align.center);

        this.shadows = new Array<Image>();
        for (int i = 0; i < images.size; i++) {
            final Image image = game.getImage("hexgame/d"+imageIndex+".png").register();
            image.toBack();
            Image imagePoint = images.get(i);
            image.setPosition(imagePoint.getX()+50,imagePoint.getY()+50);
            this.shadows.add(image);
        }

    }
	
	public int getImageIndex() {
		return imageIndex;
	}

	@Override
	public void draw(Batch batch, float alpha) {
		// Shadows are drawn before super.draw applies the group transform, so their positions are
		// read in the parent's coordinates, as the snap methods set them.
		if (settled) {
			for (Image image: shadows) {
				image.draw(batch, alpha);
			}
		}
		super.draw(batch, alpha);
	}

    @Override
    public Actor hit(float x, float y, boolean touchable) {
        HexGroup actor = this;
        // The hit box ignores the children: any local point from -78 up to 273 (3.5 cells) on both
        // axes returns this group. A touch anywhere in that square grabs the whole cluster, and a
        // disabled group is skipped only when touchable is requested.
        if (touchable && getTouchable() != Touchable.enabled)
            actor = null;
        else if (x < -cellSize || x >= cellSize*3.5 || y < -cellSize || y >= cellSize*3.5) {
            actor = null;
        }
        return actor;
    }
	
	
}
