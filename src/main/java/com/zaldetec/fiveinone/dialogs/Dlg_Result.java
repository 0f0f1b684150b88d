/*
 * End-of-game dialog. It shows the score, the coins earned, a "beat X% of players" line, and home,
 * replay, share and rank buttons. show() reads "score" and "gameType" from the game's user data,
 * counts plays to pace interstitial ads, adds the earned coins, updates the best score for the
 * mode that just ended, clears that mode's saved-progress flag, and stores the sum of all five
 * best scores as "best". Replay restarts the stage class held in gameType, and home returns to the
 * menu.
 */
package com.zaldetec.fiveinone.dialogs;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.zaldetec.fiveinone.Assets;
import com.zaldetec.fiveinone.core.DigitLabel;
import com.zaldetec.fiveinone.core.VDialog;
import com.zaldetec.fiveinone.core.VGame;
import com.zaldetec.fiveinone.core.VLabel;
import com.zaldetec.fiveinone.stages.GameMenu;
import com.zaldetec.fiveinone.stages.GamePlayDn;
import com.zaldetec.fiveinone.stages.GamePlayMe;
import com.zaldetec.fiveinone.stages.GamePlayOe;
import com.zaldetec.fiveinone.stages.GamePlaySx;
import com.zaldetec.fiveinone.stages.GamePlayTs;

public class Dlg_Result extends VDialog {

    private VLabel lab_score;
    private VLabel lab_betterthan;
    private Image img_home;
    private Image img_replay;
    private Image img_share;
    private Image img_rank;
    private DigitLabel num_coin;
    private Class gameType;

    public Dlg_Result(VGame game) {
        super(game);
    }

    @Override
    public void init() {
        setBackground(Assets.GameOverImages.bg);

        // The score's bottom edge sits at y 400.
        lab_score = game.getLabel("0","font60").setColor(Color.WHITE)
                .setPositionWithAlign(getWidth()/2f, 400, Align.bottom).addTo(this);
        lab_score.setAlignment(Align.center);
        //coin icon
        game.getImage(Assets.GameOverImages.coin).setPositionWithAlign(getWidth()/2f, getHeight()/2f, Align.right)
                .addTo(this);

        num_coin = game.getUI(new DigitLabel(game.getTextureRegion(Assets.TetrisImages.numbersMap)))
                .setPositionWithAlign(getWidth()/2f, getHeight()/2f, Align.left).addTo(this);

        lab_betterthan = game.getLabel("击败50%玩家").setColor(Color.WHITE).addTo(this);
        lab_betterthan.setAlignment(Align.bottom);
        lab_betterthan.setWrap(true);
        lab_betterthan.setWidth(350);
        // The hint wraps inside a 350 px width, with its bottom centred at y 200.
        lab_betterthan.setPosition(getWidth()/2f,200,Align.bottom);

        img_home=game.getImage(Assets.GameOverImages.home).setDimmed()
                .setPositionWithAlign(getWidth()/2f, 10, Align.bottomRight).addTo(this);
        img_home.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.playSound(Assets.SoundFiles.select);

                // Only the obstacle mode sets obstacle_result_pause to true when going home; every
                // other mode resets it to false.
                if(gameType==GamePlayOe.class)
                    game.save.putBoolean("obstacle_result_pause",true);
                else
                    game.save.putBoolean("obstacle_result_pause",false);

                game.removeAllDialog();
                System.out.println("homedddddddddddddddddddd");
                game.setStage(GameMenu.class);
            }
        });

        img_replay=game.getImage(Assets.GameOverImages.replay).setDimmed()
                .setPositionWithAlign(img_home.getX(), img_home.getY(), Align.bottomRight).addTo(this);
        img_replay.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Clears the saved-progress flag of the mode being replayed, so the restarted
                // stage begins a new game and does not resume one; flush writes it before the
                // stage switch.
                if(gameType==GamePlayTs.class)
                    game.save.putBoolean("tetris_ishavedata",false);
                else if(gameType==GamePlayMe.class)
                    game.save.putBoolean("movestyle_ishavedata",false);
                else if(gameType==GamePlayDn.class)
                    game.save.putBoolean("downstyle_ishavedata",false);
                else if(gameType==GamePlaySx.class)
                    game.save.putBoolean("sixstyle_ishavedata",false);
                else if(gameType==GamePlayOe.class)
                    game.save.putBoolean("obstacle_ishavedata",false);
                game.save.flush();

                game.playSound(Assets.SoundFiles.select);
                game.removeAllDialog();
                System.out.println("gameType:"+gameType);
                // gameType is the stage class itself, so the same mode is launched again.
                game.setStage(gameType);
            }
        });

        img_share=game.getImage(Assets.GameOverImages.share).setDimmed()
                .setPosition(getWidth()/2f, (img_home.getY())).addTo(this);
        img_share.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {

                game.playSound(Assets.SoundFiles.select);
                game.showMessage("Under development,Not open now!");
            }
        });

        img_rank=game.getImage(Assets.GameOverImages.rank).setDimmed()
                .setPosition(img_share.getRight(), (img_share.getY())).addTo(this);
        img_rank.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {

                game.playSound(Assets.SoundFiles.select);
                game.showMessage("Under development,Not open now!");
            }
        });


        // gameType is read again in show(), because the user data can change between the time the
        // dialog is built and each time it is shown.
        gameType=(Class) game.getUserData("gameType");
    }

    @Override
    public void show() {

        // adtime counts the result screens shown; an interstitial plays when the count before the
        // increment is a multiple of 3 (0, 3, 6, ...), which is on the 1st, 4th, 7th showing.
        int hasplay=game.save.getInteger("adtime");
        game.save.putInteger("adtime",hasplay+1);

        if(hasplay%3==0){
            game.api.showInterstitial();
        }

        // The "score" user data must be a boxed Integer, or this cast fails.
        int score=(int)game.getUserData("score");
        lab_score.setText(""+score);
        // Integer division gives one coin per 10 points, so a score of 1234 earns 123 coins.
        int cc= score/10;
        num_coin.setValue(cc);

        gameType=(Class) game.getUserData("gameType");

        int hascoin=game.save.getInteger("coin");
        hascoin+=num_coin.getValue();
        // The new coin total is written here but only flushed together with the best scores below.
        game.save.putInteger("coin",hascoin);

        // The percentage grows in a straight line up to a score of 50000 and is capped at 100; for
        // example, 12345 gives 24.7.
        double per = 1.0*score/50000;
        if (per > 1.0) {
            per =1.0;
        }
        double best = 100.0*per;
        // The "0%" in the localized text is replaced by the computed percentage with one decimal
        // place.
        lab_betterthan.setText(game.bundle.localize(Assets.TextStrings.beat)
                .replaceAll("0%", String.format("%.1f", best) + "%"));


        //save the max score
        if(gameType==GamePlayTs.class){

            game.save.putBoolean("tetris_ishavedata",false);

            int tetris_score=game.save.getInteger("tetris_best");
            tetris_score=score>tetris_score?score:tetris_score;
            game.save.putInteger("tetris_best",tetris_score);

        }else if(gameType==GamePlayMe.class){

            game.save.putBoolean("movestyle_ishavedata",false);

            int move_score=game.save.getInteger("move_best");
            move_score=score>move_score?score:move_score;
            game.save.putInteger("move_best",move_score);

        }else if(gameType==GamePlayDn.class){

            game.save.putBoolean("downstyle_ishavedata",false);

            int drop_score=game.save.getInteger("down_best");
            drop_score=score>drop_score?score:drop_score;
            game.save.putInteger("down_best",drop_score);

        }else if(gameType==GamePlaySx.class){

            game.save.putBoolean("sixstyle_ishavedata",false);

            int six_score=game.save.getInteger("six_best");
            six_score=score>six_score?score:six_score;
            game.save.putInteger("six_best",six_score);

        }else if(gameType==GamePlayOe.class){

            game.save.putBoolean("obstacle_ishavedata",false);

            int obstacle_score=game.save.getInteger("obstacle_best");
            obstacle_score=score>obstacle_score?score:obstacle_score;
            game.save.putInteger("obstacle_best",obstacle_score);

        }
        game.save.flush();

        // "best" is the sum of the five per-mode best scores and is recalculated after every game.
        int bestAll=game.save.getInteger("tetris_best")+game.save.getInteger("move_best")+game.save.getInteger("down_best")
                +game.save.getInteger("six_best")+game.save.getInteger("obstacle_best");
        game.save.putInteger("best",bestAll);

        game.save.flush();


    }

    @Override
    public void start() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void reStart() {

    }

    @Override
    public void resume() {

    }
}
