/*
 * Confirmation dialog for spending 100 coins on an item use such as a block refresh. show() reads
 * the caller's setup from user data: the callback ("okrun"), the item name ("usename"), the
 * description ("usetext") and two flags that form the save key for remaining uses. Confirming
 * checks the use rights and the balance, saves the new counts, closes every dialog and only then
 * runs the callback. Cancel closes the dialogs without spending anything.
 */
package com.zaldetec.fiveinone.dialogs;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.zaldetec.fiveinone.Assets;
import com.zaldetec.fiveinone.core.VDialog;
import com.zaldetec.fiveinone.core.VGame;
import com.zaldetec.fiveinone.core.VLabel;

public class Dlg_Use extends VDialog {

    private VLabel lab_name;
    private VLabel lab_coin;
    private VLabel lab_text;
    private Image img_ok;
    private Image img_cancel;

    private Runnable run_ok;
    private String name;
    private int int_coin;
    private int use_times;

    public Dlg_Use(VGame game) {
        super(game);
    }

    @Override
    public void init() {
        setBackground(Assets.MoveImages.dialogBg);

        lab_name= game.getLabel("刷新方块").setColor(Color.WHITE)
                .setPositionWithAlign(getWidth()*0.5f,450, Align.bottom).addTo(this);
        lab_name.setAlignment(Align.bottom);

        Image gold=game.getImage(Assets.MoveImages.gold).setPosition(400,lab_name.getY()-100).addTo(this);
        // int_coin is set here and refreshed in show(), because the balance can change between
        // showings.
        lab_coin= game.getLabel(""+(int_coin=game.save.getInteger("coin")))
                .setPosition(gold.getRight()+10, gold.getY()).setColor(Color.WHITE).addTo(this);

        lab_text=game.getLabel("重新生成3个备选方块，本次刷新将消耗100金币").setColor(Color.WHITE).addTo(this);
        lab_text.setWrap(true);
        lab_text.setWidth(640);
        // The description is centred under the title, hangs from y 330, and wraps at 640 px.
        lab_text.setPosition(lab_name.getX(Align.center),330,Align.top);
        lab_text.setAlignment(Align.top);

        img_ok=game.getImage(Assets.MoveImages.sure).setDimmed()
                .setPositionWithAlign(getWidth()*0.25f,40,Align.bottom).addTo(this);
        img_ok.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
               //判断备选方块使用的使用权键  delte  sixtystyle
                if(name.equals(Assets.TextStrings.refreshBox)||use_times>0){

                    // With fewer than 100 coins, only the message changes and nothing is saved, so
                    // the dialog stays open.
                    if(int_coin<100)
                        lab_text.setText(game.bundle.localize(Assets.TextStrings.coinless));
                    else {
                        //更新使用权剩余次数
                        game.save.putInteger("usetimes"+game.getUserData("useIsSixStyle")+game.getUserData("useIsDelStyle")
                                ,name.equals(Assets.TextStrings.refreshBox)?use_times:use_times-1);

                        //更新金币剩余数量
                        int_coin=int_coin-100;
                        lab_coin.setText(""+int_coin);
                        game.save.putInteger("coin",int_coin);
                        game.save.flush();

                        // Dialogs are removed before the callback, so the callback runs with no
                        // dialog on top.
                        game.removeAllDialog();

                        run_ok.run();
                    }


                }else{
                    // When no uses remain, the dialog stays open and shows the used-up message.
                    lab_text.setText(game.bundle.localize(Assets.TextStrings.useUp));
                }


            }
        });

        img_cancel=game.getImage(Assets.MoveImages.cancel).setDimmed()
                .setPositionWithAlign(getWidth()*0.75f,img_ok.getY(),Align.bottom).addTo(this);
        img_cancel.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.removeAllDialog();
            }
        });
    }

    @Override
    public void show() {
        // The balance is reread every time the dialog is shown, so the cost check uses the current
        // saved value.
        lab_coin.setText(""+(int_coin=game.save.getInteger("coin")));

        run_ok=(Runnable) game.getUserData("okrun");

        name=(String) game.getUserData("usename");
        lab_name.setText(game.bundle.localize(name));

        lab_text.setText(game.bundle.localize((String)game.getUserData("usetext")));

        //从存档中取出可用的使用权数量剩余值
        use_times=game.save.getInteger("usetimes"+game.getUserData("useIsSixStyle")+game.getUserData("useIsDelStyle"));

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
