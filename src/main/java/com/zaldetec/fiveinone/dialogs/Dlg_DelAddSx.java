/*
 * Hex-board version of the delete/add overlay. It draws a 61-cell hexagonal map, finds which block
 * or empty cell a click lands on, and after an animation removes a block or places a new one. The
 * block pool and the live block list are read from the game's user data once in init, so they must
 * be stored before the dialog is first built. show() re-reads the stage and the mode each time.
 * Added blocks go onto the game's stage, and the stage's cpu3 is called with the chosen cell.
 */
package com.zaldetec.fiveinone.dialogs;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.zaldetec.fiveinone.Assets;
import com.zaldetec.fiveinone.core.CellAnima;
import com.zaldetec.fiveinone.core.VDialog;
import com.zaldetec.fiveinone.core.VGame;
import com.zaldetec.fiveinone.hexgame.FrameActor;
import com.zaldetec.fiveinone.stages.GamePlaySx;

public class Dlg_DelAddSx extends VDialog {
    private CellAnima hammer, halo;
    private GamePlaySx stageGameSix;
    private Image hammerButton, haloButton;
    private boolean isDelStyle = true;
    private Pool<FrameActor> blockDDPool;
    private Array<FrameActor> blockDDs;
    private Array<Image> map;

    public Dlg_DelAddSx(VGame game) {
        super(game);
    }

    @Override
    public void init() {
        blockDDPool = (Pool<FrameActor>) game.getUserData("blockDDPool");
        blockDDs = (Array<FrameActor>) game.getUserData("blockDDs");

        setEndAlpha(0.85f);
        setSize(game.WIDTH, game.HEIGHT);

        map=new Array<Image>();
        // Rows of 5 to 9 cells, 78 px apart and centred on the screen, are laid out as mirrored
        // pairs: row i goes at y = 850 + (5 - i) * 67 above and at 850 + (i - 13) * 67 below. For
        // i = 9 both give 582, so the middle row is added once, for 2 * (5 + 6 + 7 + 8) + 9 = 61
        // cells.
        for(int i=5;i<10;i++){

            for(int j=0;j<i;j++){
                Image img2=game.getImage(Assets.HexImages.broadColor).setPosition(game.WIDTH/2-i/2f*78+j*78,850+(5-i)*67).disableTouch().addTo(this);
                map.add(img2);
                if(i==9){
                    continue;
                }
                Image img=game.getImage(Assets.HexImages.broadColor).setPosition(game.WIDTH/2-i/2f*78+j*78,850+(i-13)*67).disableTouch().addTo(this);
                map.add(img);
            }
        }

        hammerButton = game.getImage(Assets.MoveImages.delCell).setPositionWithAlign(149, 1072, Align.left)
                .disableTouch().addTo(this);

        haloButton = game.getImage(Assets.MoveImages.addCell).setPositionWithAlign(hammerButton.getRight() + 30, hammerButton.getY(Align.center), Align.left).disableTouch().addTo(this);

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
            public void clicked(InputEvent event, float x, float y) {
                // Touch is locked at once; every path that returns without starting an animation
                // turns it back on.
                setTouchable(Touchable.disabled);
                if (isDelStyle) {
                    FrameActor temp=null;
                    for(FrameActor an:blockDDs){
                        // hit() takes local coordinates, so the click is shifted by each actor's
                        // position; the first match wins.
                        if(an.hit(x-an.getX(),y-an.getY(),false)!=null) {
                            temp=an;
                            break;
                        }
                    }
                    if(temp==null){
                        setTouchable(Touchable.enabled);
                        return;
                    }

                    hammer.setPosition(temp.getX(Align.center),temp.getY(Align.center), Align.center);
                    hammer.play();
                    // Effectively final copy so the anonymous Runnable can capture it.
                    FrameActor finalTemp = temp;
                    hammer.addAction(Actions.delay(1.5f, Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            finalTemp.remove();
                            // The block is removed both from its parent and, by identity, from the
                            // shared list, so draw() and later hit tests no longer see it.
                            blockDDs.removeValue(finalTemp,true);
                            setTouchable(Touchable.enabled);
                            hammer.setVisible(false);
                            game.removeAllDialog();
                        }
                    })));

                }
                else {
                    // A cell that already holds a block cannot take another.
                    for(FrameActor an:blockDDs){
                        if(an.hit(x-an.getX(),y-an.getY(),false)!=null) {
                            setTouchable(Touchable.enabled);
                            return;
                        }
                    }

                    Image temp=null;
                    // Holds the chosen cell's lower-left corner, which becomes the new block's
                    // position.
                    Vector2 v2=new Vector2();
                    for(Image an:map){
                        if(an.hit(x-an.getX(),y-an.getY(),false)!=null) {
                            temp=an;
                            v2.set(temp.getX(),temp.getY());
                            break;
                        }
                    }
                    if(temp==null){
                        setTouchable(Touchable.enabled);
                        return;
                    }
                    halo.setPosition(temp.getX(Align.center),temp.getY(Align.center), Align.center);
                    halo.play();
                    Image finalTemp = temp;
                    halo.addAction(Actions.delay(1.2f, Actions.run(new Runnable() {
                        @Override
                        public void run() {

                            FrameActor tempA=blockDDPool.obtain();
                            // Pooled actors are reused, so frame and position are both set before
                            // the block is added to the stage and the list.
                            tempA.setFrame(1);
                            tempA.setPosition(v2.x,v2.y);
                            game.getStage().addActor(tempA);
                            blockDDs.add(tempA);

                            setTouchable(Touchable.enabled);
                            halo.setVisible(false);
                            game.removeAllDialog();

                            // The stage is only called when show() found one in user data.
                            if(stageGameSix!=null)stageGameSix.cpu3(finalTemp);
                        }
                    })));
                }
            }
        });
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);

        // Blocks are drawn over the 0.85 dim layer so the board stays visible, then halo and
        // hammer are drawn again on top of them.
        for (FrameActor actor : blockDDs) {
            actor.draw(batch,parentAlpha);
        }

        if (halo.isVisible()) {
            halo.draw(batch, parentAlpha);
        }
        if (hammer.isVisible()) {
            hammer.draw(batch, parentAlpha);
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
        stageGameSix = (GamePlaySx) game.getUserData("stageGameSix");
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
