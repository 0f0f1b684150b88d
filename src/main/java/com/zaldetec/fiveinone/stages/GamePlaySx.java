/*
 * Runs a hex-grid puzzle stage: a 61-cell hexagonal board is drawn, three random pieces wait below
 * it, and the player drags a piece onto the board, where its shadows become filled cells. After
 * each drop, cpu checks the three axes through every new cell and clears any line filled from edge
 * to edge. Points come from playNumberAnima, which both animates a number and adds it to the
 * score. Three new pieces are dealt when all three are used, and endJudgment ends the game when no
 * waiting piece fits anywhere. saveGame writes board cells, pieces and score to game.save as text,
 * readGame rebuilds them on the next init, and the power-up buttons hand their work to dialogs
 * through game.setUserData.
 */
package com.zaldetec.fiveinone.stages;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.zaldetec.fiveinone.Assets;
import com.zaldetec.fiveinone.core.CellAnima;
import com.zaldetec.fiveinone.core.DigitLabel;
import com.zaldetec.fiveinone.core.GameStage;
import com.zaldetec.fiveinone.core.VGame;
import com.zaldetec.fiveinone.core.VLabel;
import com.zaldetec.fiveinone.dialogs.Dlg_DelAddSx;
import com.zaldetec.fiveinone.dialogs.Dlg_Pause;
import com.zaldetec.fiveinone.dialogs.Dlg_Result;
import com.zaldetec.fiveinone.dialogs.Dlg_Use;
import com.zaldetec.fiveinone.hexgame.FrameActor;
import com.zaldetec.fiveinone.hexgame.HexGroup;

/**
 * 六边形方块游戏场景
 */

public class GamePlaySx extends GameStage {
    private CheckBox che_sound;
    private Image img_stop,img_refush,img_remove,img_add;
    private VLabel lab_best,lab_score,lab_coin,txt_end;
    private DigitLabel num_best,num_score;
    private Image img_coinbg;
    /**
     * Background cells of the board, one per cell; shotMap searches them and they are passed to
     * every HexGroup.canPlace call.
     */
    private Array<Image> map;
    /**
     * Pieces still waiting to be placed; each drop removes one, and the list is refilled with
     * three when it reaches zero.
     */
    private Array<HexGroup> blocks;
    /**
     * top is the y of the highest board row, and width is both the horizontal spacing of
     * neighbouring cells and the step length cpu2 walks along an axis.
     */
    private int top = 850, width = 78;
    /**
     * Vertical row spacing, width times √3/2: (int)(78 * 0.866) = 67, so the nine rows built in
     * createBg sit at y 850, 783, ... down to 314.
     */
    private int h_2 = (int)(width * 0.866f);
    /**
     * Filled cells on the board, each a FrameActor taken from blockDDPool; saveGame writes them
     * and cpu2 searches them.
     */
    private Array<FrameActor> blockDDs;
    private Pool<FrameActor> blockDDPool;
    private Pool<DigitLabel> pool_number;
    private Pool<CellAnima> pool_cellAnimas;
    /** The lines cpu2 has counted since cpu or cpu3 began, so a line is scored once. */
    private Array<Array<FrameActor>> countedLines = new Array<Array<FrameActor>>();

    /**
     * Only blocks is built here; map, the pools, blockDDs and every widget are created in init, so
     * the other methods depend on init having run.
     */
    public GamePlaySx(VGame game) {
        super(game);
        blocks = new Array<HexGroup>();

    }



    /**
     * 消行判断
     * @param xx 已放下的方块组合
     */
    private void cpu(HexGroup xx) {
        // count totals the cells cleared over all lines. countedLines is emptied first so lines
        // are deduplicated only within this one drop. Cleared cells stay in blockDDs until the 0.3
        // s clean-row animation ends, so later shadows of the same piece still find the same full
        // line.
        int count = 0;
        countedLines.clear();
        for (Image im : xx.shadows) {
          count += cpu2(im);
        }
        // Cleared-cell points come on top of the placed-cell points already given in touchUp; for
        // example, a 3-cell piece that completes a 5-cell row scores 3 and then 5.
        if(count > 0){
            game.playSound(Assets.SoundFiles.clean);
            playNumberAnima(count,game.getCenterX(),game.getCenterY());
        }
    }

    /**
     * 创建三个方块
     */
    private void create3Blocks() {
        // Each piece gets MathUtils.random(6), an int from 0 to 6 inclusive, and slides in to one
        // of three slots at y 200: the centre, half the centre x, and three quarters of the width.
        HexGroup aa;
        aa = new HexGroup(game, MathUtils.random(6),true );
        getBlock(game.getCenterX(), 200, aa);
        aa = new HexGroup(game, MathUtils.random(6),true );
        getBlock(game.getCenterX()/2, 200, aa);
        aa = new HexGroup(game, MathUtils.random(6),true );
        getBlock(game.WIDTH * 0.75f, 200, aa);
    }

    /**
     * 创建背景
     */
    private void createBg() {
        // Builds nine rows. i runs from 5 to 9 for the rows from the top edge down to the 9-cell
        // middle row, and every row but the middle one is mirrored below at top + h_2 * (i - 13),
        // giving 5+6+7+8+9+8+7+6+5 = 61 cells.
        map = new Array<Image>();
        for (int i = 5; i < 10; i++) {
            for (int j = 0; j < i; j++) {
                Image im = game.getImage(Assets.HexImages.broadColor)
                        .setPosition(game.getCenterX() - i / 2f * width + width * j, top + h_2 * (5 - i)).disableTouch().addToCaller();
                map.add(im);
                if (i != 9) {
                    Image im2 = game.getImage(Assets.HexImages.broadColor).setPosition(
                            game.getCenterX() - i / 2f * width + width * j, top + h_2 * (i - 9 - 4)).disableTouch().addToCaller();
                    map.add(im2);
                }
            }
        }
    }

    /**
     * 游戏结束判断
     */
    private void endJudgment() {
        // An empty blocks list never ends the game, because touchUp deals three new pieces before
        // scheduling this check.
        if(blocks.size > 0){
            if(!isCanPut()){
                // The end label is built once; later games re-add the same object after the
                // delayed run has removed it.
                if(txt_end == null){
                    txt_end = game.getLabel(game.bundle.localize(Assets.TextStrings.nowhere))
                            .setPositionWithAlign(game.getCenterX(), game.getCenterY(), Align.center).addTo(game.getTopStage());
                    txt_end.setFontColor(Color.WHITE);
                }else{
                    game.getTopStage().addActor(txt_end);
                }
                txt_end.addAction(Actions.delay(1f, Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        game.playSound(Assets.SoundFiles.over);
                        txt_end.remove();
                        // The final score reaches Dlg_Result through user data under "score".
                        game.setUserData("score",num_score.getValue());
                        game.showDialog(Dlg_Result.class);
                    }
                })));
            }

        }
        // Re-enables the input that touchDown disabled for the drag; this runs whether or not the
        // game ended.
        getRoot().setTouchable(Touchable.enabled);
    }

    /**
     * 获取一个方块
     * @param x 方块X坐标
     * @param y 方块Y坐标
     * @param xx 方块组合对象
     * @return 方块组合对象
     */
    private HexGroup getBlock(final float x, final float y, final HexGroup xx) {
        // Starts the piece past the right edge at half scale, so the 0.3 s moveToAligned slides it
        // into its slot. x and y stay captured as the slot a rejected drop returns to.
        xx.setPosition(game.WIDTH + 2* getCutWidth(), y, Align.left);
        xx.setScale(0.5f);
        addActor(xx);
        blocks.add(xx);
        xx.addAction(Actions.moveToAligned(x,y,Align.center,0.3f));
        xx.addListener(new InputListener(){
            @Override
            public void touchDragged(InputEvent event, float UIx, float UIy, int pointer) {
                // The piece is held 160 px above the touch point so the finger does not cover it,
                // and canPlace is rerun on every move.
                xx.setPosition(event.getStageX(),event.getStageY() + 160,Align.center);
                xx.canPlace(map,blockDDs);
            }

            @Override
            public boolean touchDown(InputEvent event, float UIx, float UIy, int pointer, int button) {
                game.playSound(Assets.SoundFiles.move);
                super.touchDown(event, UIx, UIy, pointer, button);
                xx.toFront();
                xx.addAction(Actions.scaleTo(1f,1f,0.1f));
                xx.setPosition(event.getStageX(),event.getStageY() + 160,Align.center);
                xx.canPlace(map,blockDDs);
                // Disables the whole stage while one piece is dragged, so no other piece or button
                // takes touches. A rejected drop re-enables it after the shrink, and a placed one
                // re-enables it through endJudgment.
                getRoot().setTouchable(Touchable.disabled);
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float UIx, float UIy, int pointer, int button) {
                game.playSound(Assets.SoundFiles.change);
                // canPlace runs once more at release, so the shadows used below match the final
                // position.
                if(!xx.canPlace(map,blockDDs)){
                    xx.addAction(Actions.sequence(Actions.scaleTo(0.5f,0.5f,0.1f)
                            ,Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            getRoot().setTouchable(Touchable.enabled);
                        }
                    })));
                    xx.setPosition(x,y,Align.center);
                }else{
                    for (Image mm: xx.shadows) {
                        // Each shadow becomes a pooled filled cell drawn with the piece's image
                        // index, plus a CellAnima on the top stage that removes itself when it
                        // finishes.
                        final FrameActor frame = blockDDPool.obtain();
                        frame.setFrame(xx.getImageIndex());
                        frame.setPosition(mm.getX(),mm.getY());
                        blockDDs.add(frame);
                        addActor(frame);

                        final CellAnima  cellAnima = pool_cellAnimas.obtain();
                        cellAnima.setOnFinish(1,Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                cellAnima.remove();
                            }
                        }));
                        game.getTopStage().addActor(cellAnima);
                        cellAnima.setPosition(frame.getX(Align.center),frame.getY(Align.center),Align.center);
                        cellAnima.play();
                    }
                    // Scores one point per placed cell, shown where the piece was.
                    playNumberAnima(xx.shadows.size,xx.getX(Align.center),xx.getY(Align.center));
                    // The piece leaves the stage and the list before the refill check, so dropping
                    // the third piece deals three new ones.
                    xx.remove();
                    blocks.removeValue(xx,true);
                    cpu(xx);
                    if(blocks.size == 0){
                        create3Blocks();
                    }
                    // The 0.45 s wait outlasts the 0.3 s clean-row move in cpu2, whose end removes
                    // cleared cells from blockDDs, so endJudgment tests the board after clearing.
                    addAction(Actions.delay(0.45f,Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            endJudgment();
                        }
                    })));
                }
            }
        });
        return xx;
    }

    /**
     * 判断是否还能放置方块
     * @return 是否有方块可以放置
     */
    private boolean isCanPut() {
        // Tries every waiting piece at full scale on every board cell and stops at the first fit.
        // Each trial moves the real actor, then restores its position, its half scale and a false
        // settled flag.
        boolean can = false;
        loop_b:for (int i = 0; i < map.size; i++) {
            Image   xx = map.get(i);
            for (HexGroup bc:blocks) {
                float x = bc.getX();
                float y = bc.getY();
                bc.setScale(1f);
                bc.setPosition(xx.getX(),xx.getY());
                boolean canPlace = bc.canPlace(map,blockDDs);
                if(!canPlace){
                    // Neighbouring board rows are offset by half a cell, so a second trial half a
                    // width to the left covers the other row alignment.
                    bc.setPosition(xx.getX() - width / 2f,xx.getY());
                    canPlace = bc.canPlace(map,blockDDs);
                }
                bc.setPosition(x,y);
                bc.setScale(0.5f);
                bc.settled = false;
                if(canPlace){
                    can = true;
                    break loop_b;
                }
            }
        }
        return can;
    }

    /**
     * 新游戏
     */
    private void newGame(){
        // Removes the waiting pieces and returns all filled cells to blockDDPool before resetting
        // the score.
        for (HexGroup xc:blocks) {
            xc.remove();
        }
        blocks.clear();
        create3Blocks();
        for (FrameActor aa:blockDDs) {
            aa.remove();
            blockDDPool.free(aa);
        }
        blockDDs.clear();
        num_score.setValue(0);
        // Resets both saved counters to 3 and flushes at once.
        game.save.putInteger("usetimestruetrue",3);
        game.save.putInteger("usetimestruefalse",3);
        game.save.flush();
    }

    /**
     * 播放数字动画
     * @param value 增加的分数
     * @param x 动画X坐标
     * @param y 动画Y坐标
     */
    private void playNumberAnima(int value,float x,float y){
        // Every call both shows the number and adds it to num_score; no other method in this stage
        // adds to the score.
        final DigitLabel label = pool_number.obtain();
        label.setColor(Color.WHITE);
        label.setValue(value);
        num_score.addValue(value);
        label.setPosition(x,y,Align.center);
        // The label rises 100 px in 0.5 s and fades in 0.1 s, then it is removed and freed back to
        // pool_number for reuse.
        label.addAction(Actions.sequence(Actions.moveBy(0,100,0.5f)
                ,Actions.alpha(0,0.1f),Actions.run(new Runnable() {
            @Override
            public void run() {
                label.remove();
                pool_number.free(label);
            }
        })));
        game.getTopStage().addActor(label);
    }

    /**
     * 读取游戏
     */
    private void readGame(){
        // Rebuilds filled cells from "sixstyle_map", one "x,y,frame" line per cell. For example,
        // "120,640,3" puts a FrameActor with frame 3 at (120, 640). Lines with fewer than two
        // fields, such as the single empty piece an empty string splits into, are skipped.
        String s_map = game.save.getString("sixstyle_map");
        //读取 移动背景数据
        String[] s_maps = s_map.split("\n");
        for (int i = 0; i < s_maps.length; i++) {
            String[] sss = s_maps[i].split(",");
            if(sss.length > 1){
                FrameActor aa = blockDDPool.obtain();
                aa.setFrame(Integer.parseInt(sss[2]));
                aa.setPosition(Integer.parseInt(sss[0]),Integer.parseInt(sss[1]));
                blockDDs.add(aa);
                addActor(aa);
            }
        }
        //读取 当前分数
        num_score.setValue(game.save.getInteger("sixstyle_score"));
        // Each "sixstyle_blocks" line is imageIndex,centerX,width,height,points, where points
        // alternate x and y joined by '@'. For example, "2,360,156,135,0@0@78@0" builds a piece
        // with index 2, sized 156 by 135, with images at (0,0) and (78,0), then slides it in to x
        // 360.
        String s_xx = game.save.getString("sixstyle_blocks");
        String[] allat = s_xx.split("\n");
        for (int i = 0; i < allat.length; i++) {
            String[] ss_2 = allat[i].split(",");
            HexGroup bb = new HexGroup(game, Integer.parseInt(ss_2[0]),false);
            bb.setSize(Integer.parseInt(ss_2[2]),Integer.parseInt(ss_2[3]));
            String[] allPoint = ss_2[4].split("@");
            // The j < length - 1 bound reads values in pairs and ignores a trailing unpaired
            // value.
            for (int j = 0; j < allPoint.length - 1; j+=2) {
                bb.addImageAt(
                        Integer.parseInt(allPoint[j])
                        ,Integer.parseInt(allPoint[j+1]));
            }
            bb.createShadows();
            getBlock(Integer.parseInt(ss_2[1]), 200, bb);
        }

    }

    /**
     * 保存游戏
     */
    private void saveGame(){
        // Writes the formats readGame parses. Cell lines and piece lines are joined with "\n" only
        // between entries, and coordinates are truncated to int.
        StringBuffer sbd = new StringBuffer();
        //保存 移动背景数据
        for (int i = 0; i < blockDDs.size; i++) {
            FrameActor aa = blockDDs.get(i);
            sbd.append((int)aa.getX()).append(",").append((int)aa.getY()).append(",").append(aa.getFrame());
            if(i < blockDDs.size-1){
                sbd.append("\n");
            }
        }
        game.save.putString("sixstyle_map",sbd.toString());
        //保存 当前分数
        game.save.putInteger("sixstyle_score",num_score.getValue());
        //保存 当前数据
        StringBuffer sbx = new StringBuffer();
        for (int i = 0; i < blocks.size; i++) {
            HexGroup bb = blocks.get(i);
            // A piece stores its centre x, not its left edge, because readGame passes that value
            // to getBlock as the slot centre.
            sbx.append(bb.getImageIndex()).append(",").append((int)bb.getX(Align.center)).append(",").append((int)bb.getWidth())
                    .append(",").append((int)bb.getHeight()).append(",");
            for (int j = 0; j < bb.images.size; j++) {
                sbx.append((int)bb.images.get(j).getX()).append("@").append((int)bb.images.get(j).getY());
                if (j < bb.images.size - 1){
                    sbx.append("@");
                }
            }
            if(i < blocks.size -1)
                sbx.append("\n");
        }
        game.save.putString("sixstyle_blocks",sbx.toString());
        // This flag makes the next init call readGame instead of newGame.
        game.save.putBoolean("sixstyle_ishavedata",true);
        game.save.flush();
    }


    /**
     * 查找背景数据,返回第一个。
     * @param xx 查找点X坐标
     * @param yy 查找点Y坐标
     * @return 找到的格子,没有则为null
     */
    private FrameActor shotBlockDD(float xx, float yy) {
        // Returns the first filled cell whose centre lies within half a width of the point: dst2 <
        // 78*78/4 = 1521, meaning closer than 39 px, which absorbs the rounding in h_2.
        FrameActor result = null;
        for (FrameActor im: blockDDs) {
            if(Vector2.dst2(im.getX(Align.center),im.getY(Align.center),xx,yy) < width*width / 4f){
                result = im;
                break;
            }
        }
        return result;
    }

    /**
     * 查找背景图片,返回第一个
     * @param xx 查找点X坐标
     * @param yy 查找点Y坐标
     * @return 找到的背景图片,没有则为null
     */
    private Image shotMap(float xx,float yy){
        // Same test as shotBlockDD, applied to board cells; null here means the point is off the
        // board.
        Image result = null;
        for (Image im: map) {
            if(Vector2.dst2(im.getX(Align.center),im.getY(Align.center),xx,yy) < width*width / 4f){
                result = im;
                break;
            }
        }
        return result;
    }

    @Override
    public void back() {
        // Saves before pausing, and only when no dialog is already open.
        if (!game.isHaveDialog()) {
            saveGame();
            game.playSound(Assets.SoundFiles.select);
            game.showDialog(Dlg_Pause.class);
        }
    }

    @Override
    public void changing(float value, float percent) {

    }

    /**
     * Returns how many cells lie on full lines through aa's centre and starts clearing them. r
     * takes only 0, π/3 and 2π/3, because the next value, about 3.1416, fails r < 3.14.
     */
    public  int cpu2(Image aa){
        int count = 0;
        //沿三条轴线及其反方向查找连续的格子,两点距离的平方小于width * width / 4 视为同一格。
        for (float r = 0; r  < 3.14f; r += Math.PI / 3) {
           Array<FrameActor> faac = new Array<FrameActor>();
            FrameActor c2 = null ,c1 = null;
            boolean can2 = false,can1 = false;
            // The forward walk includes aa's own cell at i = 0 and stops at the first point with
            // no filled cell. can1 is set only if that point is also off the board, so an empty
            // board cell on the way leaves the line incomplete.
            for (int i = 0; i < 10; i++) {
                float _y = aa.getY(Align.center);
                float _x = aa.getX(Align.center) + (float)Math.cos(r) * width * i;
                float y = (float)Math.sin(r) * width * i + _y;
                FrameActor im = shotBlockDD(_x,y);
                if(im == null){
                    Image z = shotMap(_x,y);
                    if(z == null){
                        can1 = true;
                    }
                    break;
                }
                faac.add(im);
                // c1 ends as the farthest filled cell in the forward direction, which is where the
                // clear animation ends.
                c1 = im;
            }
            for (int i = 0; i < 10; i++) {
                float _y = aa.getY(Align.center);
                // The backward walk starts one step away so aa's cell is not collected twice; c2
                // stays null when aa sits at the backward edge.
                float _x = aa.getX(Align.center) + (float)Math.cos(r + Math.PI) * width * (i + 1);
                float y = (float)Math.sin(r + Math.PI) * width * (i + 1) + _y;
                FrameActor im = shotBlockDD(_x,y);
                if(im == null){
                    Image z = shotMap(_x,y);
                    if(z == null){
                        can2 = true;
                    }
                    break;
                }
                faac.add(im);
                c2 = im;
            }
            // A line counts only when both walks leave the board without meeting an empty cell,
            // and once when several placed cells lie on it.
            boolean counted = false;
            // Cells are compared by identity, so a cell lying on two full lines of different axes
            // still counts in each.
            for (Array<FrameActor> line : countedLines)
                counted |= line.containsAll(faac, true);
            if(can1 && can2 && !counted){
                countedLines.add(faac);
                // For example, a full 5-cell top row through aa's third cell gives 3 forward and 2
                // backward cells; both walks leave the board, so count grows by 5.
                count += faac.size;
                //播放消除行动画
                final Image  image = game.getImage(Assets.MoveImages.cleanRow)
                        .setOrigin(Align.right).disableTouch().addToCaller();
                // The rotation in degrees is 180 * r / 3.14, about 0, 60 and 120, matching the
                // axis. With its origin at the right edge, the bar starts at c2, or at aa when c2
                // is null, and sweeps to c1 in 0.3 s.
                image.setRotation(180 * r / 3.14f);
                if(c2 != null){
                    image.setPosition(c2.getX(Align.center),c2.getY(Align.center),Align.right);
                }else{
                    image.setPosition(aa.getX(Align.center),aa.getY(Align.center),Align.right);
                }
                image.addAction(Actions.sequence(Actions.moveToAligned(c1.getX(Align.center),c1.getY(Align.center),Align.right,0.3f)
                        ,Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                // Cleared cells leave the stage and blockDDs only when the sweep
                                // ends, so until then shotBlockDD still finds them.
                                for (FrameActor xx:faac) {
                                    xx.remove();
                                    blockDDs.removeValue(xx,true);
                                }
                            }
                        }),Actions.removeActor()));
            }
        }
        return count;
    }

    /**
     * 单个格子的消行判断
     * @param aa 格子图片
     */
    public void cpu3(Image aa){
        // Checks lines through this one cell only, with a fresh dedup list, then scores and plays
        // the sound the same way cpu does.
        countedLines.clear();
        int count = cpu2(aa);
        if(count > 0){
            game.playSound(Assets.SoundFiles.clean);
            playNumberAnima(count,game.getCenterX(),game.getCenterY());
        }
    }

    @Override
    public void init() {
        //设置背景
        setBackground(Assets.CommonImages.sceneBg);
        //场景元素创建

        //刷新方块按钮
        img_refush = game.getImage(Assets.MoveImages.resetController).setDimmed()
                .setPosition(30f,1025f).addToCaller();
        // The refresh button does not act directly. It stores an "okrun" Runnable with its name
        // and text in user data and opens Dlg_Use; that Runnable replaces the three waiting
        // pieces.
        img_refush.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.playSound(Assets.SoundFiles.select);
                game.setUserData("okrun",new Runnable() {
                    @Override
                    public void run() {
                        for (HexGroup aa:blocks) {
                            aa.remove();
                        }
                        blocks.clear();
                        create3Blocks();
                    }
                });
                game.setUserData("usename", Assets.TextStrings.refreshBox);
                game.setUserData("usetext", Assets.TextStrings.refreshBoxText);
                game.showDialog(Dlg_Use.class);
            }
        });
        //删除按钮
        img_remove = game.getImage(Assets.MoveImages.delCell)
                .setDimmed().setPositionWithAlign(img_refush.getRight() + 30f,img_refush.getY(Align.center),Align.left).addToCaller();
        img_remove.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Opens only when the board has a filled cell. The Runnable closes every dialog
                // and hands Dlg_DelAddSx the same blockDDPool and blockDDs objects this stage
                // uses.
                if(blockDDs.size > 0){
                    game.playSound(Assets.SoundFiles.select);
                    game.setUserData("okrun",new Runnable() {
                        @Override
                        public void run() {
                            game.removeAllDialog();
                            game.setUserData("blockDDPool",blockDDPool);
                            game.setUserData("blockDDs",blockDDs);
                            game.showDialog(Dlg_DelAddSx.class);
                        }
                    });
                    game.setUserData("useIsSixStyle",true);
                    game.setUserData("useIsDelStyle",true);
                    game.setUserData("usename", Assets.TextStrings.hammer);
                    game.setUserData("usetext", Assets.TextStrings.hammerText);
                    game.showDialog(Dlg_Use.class);
                }
            }
        });
        //添加按钮
        img_add = game.getImage(Assets.MoveImages.addCell)
                .setDimmed().setPositionWithAlign(img_remove.getRight() + 30f,img_remove.getY(Align.center),Align.left).addToCaller();
        img_add.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.playSound(Assets.SoundFiles.select);
                game.setUserData("okrun",new Runnable() {
                    @Override
                    public void run() {
                        game.removeAllDialog();
                        game.setUserData("blockDDPool",blockDDPool);
                        game.setUserData("blockDDs",blockDDs);
                        game.showDialog(Dlg_DelAddSx.class);
                    }
                });
                // Differs from the remove button only in useIsDelStyle, the name and the text,
                // plus this stage stored under "stageGameSix".
                game.setUserData("useIsSixStyle",true);
                game.setUserData("useIsDelStyle",false);
                game.setUserData("usename", Assets.TextStrings.addBox);
                game.setUserData("usetext", Assets.TextStrings.addBoxText);
                game.setUserData("stageGameSix",GamePlaySx.this);
                game.showDialog(Dlg_Use.class);
            }
        });
        //暂停按钮
        img_stop = game.getImage(Assets.TetrisImages.pause)
                .setDimmed().setPositionWithAlign(img_add.getRight() + 210f,img_add.getY(Align.center),Align.left).addToCaller();
        img_stop.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Saves before pausing, as back() does.
                saveGame();
                game.playSound(Assets.SoundFiles.select);
                game.showDialog(Dlg_Pause.class);
            }
        });
        lab_best = game.getLabel(game.bundle.localize(Assets.TextStrings.bestScore))
                .setPosition(img_refush.getX(),1200).addToCaller();
        lab_best.setFontColor(Color.ROYAL);
        num_best = game.getUI(new DigitLabel(game.getTextureRegion(Assets.TetrisImages.numbersMap)))
                .addToCaller();
        num_best.setPosition(lab_best.getRight() + 50,lab_best.getY(Align.center),Align.left);
        num_best.setValue(game.save.getInteger("six_best"));
        lab_score = game.getLabel(game.bundle.localize(Assets.TextStrings.nowScore))
                .setPosition(lab_best.getX(),1130).addToCaller();
        lab_score.setFontColor(Color.SKY);
        num_score = game.getUI(new DigitLabel(game.getTextureRegion(Assets.TetrisImages.numbersMap)))
                .addToCaller();
        num_score.setPosition(lab_score.getRight() + 50,lab_score.getY(Align.center),Align.left);
        num_score.setValue(0);
        img_coinbg = game.getImage(Assets.MoveImages.goldAlt).disableTouch().setPosition(450f,1180).addToCaller();
        lab_coin = game.getLabel(game.save.getInteger("coin") + "")
                .setPositionWithAlign(img_coinbg.getX(Align.center),img_coinbg.getY(Align.center),Align.center).addToCaller();
        lab_coin.setAlignment(Align.center);
        // This Action returns false every frame, so it never finishes. Each frame it rereads
        // "coin" from save and recentres the label on img_coinbg as the text length changes.
        lab_coin.addAction(new Action(){

            @Override
            public boolean act(float delta) {
                lab_coin.setText(game.save.getInteger("coin") + "");
                lab_coin.setPosition(img_coinbg.getX(Align.center),img_coinbg.getY(Align.center),Align.center);
                return false;
            }
        });
        //创建背景图片
        createBg();
        //阴影格子修改池
        blockDDPool = new Pool<FrameActor>(){
            @Override
            protected FrameActor newObject() {
                return createFrame();
            }

            protected FrameActor createFrame() {
                FrameActor aa = new FrameActor(game);
                return aa;
            }
        };
        //阴影格子修改列表
        blockDDs = new Array<FrameActor>();
        //数字动画池
        pool_number =  new Pool<DigitLabel>(){

            @Override
            protected DigitLabel newObject() {
                return  createNumber();
            }

            protected DigitLabel createNumber(){
                DigitLabel la = new DigitLabel(game.getTextureRegion(Assets.CommonImages.numberLevel));
                la.setTouchable(Touchable.disabled);
                return  la;
            }
        };
        //方块动画池
        pool_cellAnimas = new Pool<CellAnima>(){

            @Override
            protected CellAnima newObject() {
                return  createCellAnima();
            }

            protected CellAnima createCellAnima(){
                CellAnima cellAnima = new CellAnima(game.getTextureRegions("hexgame/hex.png",5));
                cellAnima.setTouchable(Touchable.disabled);
                cellAnima.setFrameDuration(0.2f);
                return cellAnima;
            }
        };
        //判断是否有游戏数据
        if (game.save.getBoolean("sixstyle_ishavedata")) {
            readGame();
        }else{
            newGame();
        }
        game.api.setBannerPosition("down");
    }

    @Override
    public void pause() {

    }

    @Override
    public void reStart() {
        // Refreshes only the best score, the coins and the banner position; the board and pieces
        // stay as they are.
        num_best.setValue(game.save.getInteger("six_best"));
        lab_coin.setText(game.save.getInteger("coin") + "");
        game.api.setBannerPosition("down");
    }

    @Override
    public void resume() {
        game.stopMusic();
        // When the save flag is not set, a new game is dealt and saved after 1 s. The wait lets
        // the 0.3 s slide-in finish, since saveGame stores each piece's current centre x.
        if (!game.save.getBoolean("sixstyle_ishavedata")) {
            newGame();
            addAction(Actions.delay(1,Actions.run(new Runnable() {
                @Override
                public void run() {
                    saveGame();
                }
            })));
        }
    }
}
