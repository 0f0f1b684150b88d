/*
 * Overlay used to delete or add a single unit on a 10 by 10 board before handing control back to
 * the game. show() pulls the board array, the owning stage and the mode flag from the game's user
 * data, so the stage must store them before opening the dialog. A click is mapped to a cell and
 * checked against the mode. An animation then plays, and a delayed action writes the cell, closes
 * all dialogs and, after an add, calls the stage's cpu().
 */
package com.zaldetec.fiveinone.dialogs;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.zaldetec.fiveinone.Assets;
import com.zaldetec.fiveinone.core.CellAnima;
import com.zaldetec.fiveinone.core.VDialog;
import com.zaldetec.fiveinone.core.VGame;
import com.zaldetec.fiveinone.stages.GamePlayMe;

public class Dlg_DelAdd extends VDialog {
    private TextureRegion[] cells = new TextureRegion[6];
    private CellAnima hammer, halo;
    private GamePlayMe stageGameMove;
    private Image hammerButton, haloButton;
    private boolean isDelStyle = true;
    private final int size = 63;
    /**
     * Top-left origin of the grid in dialog coordinates; with 63 px cells the board covers x 44 to
     * 674 and y 360 to 990.
     */
    private final int x = 44, y = 360;
    private int[][] unitState;
    public Dlg_DelAdd(VGame game) {
        super(game);
        // drawUnit indexes this from 1 to 6, so index 0 is never drawn.
        cells = game.getTextureRegions("unit/.png", 7);
    }

    @Override
    public void init() {
        setEndAlpha(0.85f);
        setSize(game.WIDTH, game.HEIGHT);

        hammerButton = game.getImage(Assets.MoveImages.delCell).setPositionWithAlign(149, 1072, Align.left).disableTouch().addTo(this);

        haloButton = game.getImage(Assets.MoveImages.addCell).setPositionWithAlign(hammerButton.getRight() + 30, hammerButton.getY(Align.center), Align.left).disableTouch().addTo(this);

        for (int i = 0; i < 10; i++) {
            for (int j = 0; j < 10; j++) {
                game.getImage(Assets.MoveImages.cellBg).setPosition(x + j * size, y + i * size).disableTouch().addTo(this);
            }
        }

        hammer=new CellAnima(game.getTextureRegions("unit/del.png", 4));
        hammer.setFrameDuration(0.3f);
        hammer.setVisible(false);
        addActor(hammer);

        halo=new CellAnima(game.getTextureRegions("unit/add.png", 4));
        halo.setFrameDuration(0.2f);
        halo.setVisible(false);
        addActor(halo);

        addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x2, float y2) {

                // The lower bound must be tested before dividing, because the int cast truncates
                // toward zero: a click at x2 = 20 would give (20 - 44) / 63 = -0.38, then col 0.
                // Inside the grid, x2 = 170 and y2 = 500 give col 2, row 2.
                if(x2>=x&&y2>=y){
                    final int col = (int) ((x2 - x) / size);
                    final int row = (int) ((y2 - y) / size);

                    if (col>9||row>9) {
                        return;
                    }

                    // Delete needs an occupied cell and add needs an empty one; any other click is
                    // ignored without locking input.
                    if (isDelStyle&&unitState[row][col]==0) {
                        return;
                    }

                    if (!isDelStyle&&unitState[row][col]!=0) {
                        return;
                    }
                    // Blocks further clicks while the animation runs; each delayed action turns
                    // touch back on.
                    setTouchable(Touchable.disabled);
                    if (isDelStyle) {
                        hammer.setPosition(x + (col + 0.5f) * size, y + (row + 0.5f) * size, Align.center);
                        hammer.play();
                        hammer.addAction(Actions.delay(1.5f, Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                setTouchable(Touchable.enabled);
                                hammer.setVisible(false);
                                unitState[row][col] = 0;
                                game.removeAllDialog();
                            }
                        })));
                    } else {
                        halo.setPosition(x + (col + 0.5f) * size, y + (row + 0.5f) * size, Align.center);
                        halo.play();
                        halo.addAction(Actions.delay(1.2f, Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                setTouchable(Touchable.enabled);
                                halo.setVisible(false);
                                // Added cells always get value 1. The cpu() call comes after the
                                // dialog is removed, so the stage continues with the updated
                                // array.
                                unitState[row][col] = 1;
                                game.removeAllDialog();
                                stageGameMove.cpu();
                            }
                        })));
                    }
                }
            }
        });
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Units are drawn after the children so they sit above the cell backgrounds; the hammer is
        // drawn once more afterwards so it stays on top of the unit it strikes.
        super.draw(batch, parentAlpha);

        for (int i = 0; i < 10; i++) {
            for (int j = 0; j < 10; j++) {
                drawUnit(batch, i, j, unitState[i][j]);
            }
        }
        if (hammer.isVisible()) {
            hammer.draw(batch, parentAlpha);
        }
    }

    public void drawUnit(Batch batch, int row, int col, int color) {
        // Values above zero fold into 1..6: 7 gives 1, 12 gives 6, and 6 stays 6. Zero and
        // negative values draw nothing.
        if (color > 0) {
            if (color % 6 == 0)
                color = 6;
            else {
                color = color % 6;
            }

            batch.draw(cells[color], x + col * size, y + row * size);
        }
    }

    @Override
    public void resume() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void start() {
    }

    @Override
    public void reStart() {
    }

    @Override
    public void show() {
        unitState=(int[][])game.getUserData("useUnitState");
        stageGameMove = (GamePlayMe) game.getUserData("stageGameMove");
        // Unboxing cast: the key must hold a Boolean, or this throws.
        isDelStyle=(boolean)game.getUserData("useIsDelStyle");
        if (isDelStyle) {
            hammerButton.setVisible(true);
            haloButton.setVisible(false);
        } else {
            hammerButton.setVisible(false);
            haloButton.setVisible(true);
        }
    }
}
