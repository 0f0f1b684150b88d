/*
 * Runs the game over scene2d stages: render clears the screen and pumps the AssetManager, and
 * while assets are still loading it acts and draws only the load stage; once loading is done it
 * switches to any stage queued by setStage, then acts and draws the current stage and, over it,
 * the top stage that holds dialogs. Stages and dialogs are built by reflection and cached by
 * class, so a later visit gets reStart instead of init. Textures are loaded as PixmapData, turned
 * into a Texture once per path and cached, and fonts are made per name on first use. create must
 * run before any loading, dialog or stage call, since it builds the manager, save and top stage.
 */
package com.zaldetec.fiveinone.core;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.zaldetec.fiveinone.core.font.FontConfig;
import com.zaldetec.fiveinone.core.font.TextProvider;

import java.util.HashMap;

/**
 * The game: its stages, dialogs, fonts, images, sounds and save. Images are read through
 * PixmapLoader; a stage whose constructor queues assets with loadAll is shown once they are in,
 * with the load stage drawn meanwhile.
 */
public abstract class VGame implements ApplicationListener {
	/**
	 * The design size from setSize; GameStage builds its viewport from it, so it must be set
	 * before the first stage or dialog is made.
	 */
	public int WIDTH, HEIGHT;
	/**
	 * Opened in create, so it is null until then.
	 */
	public Preferences save;
	public Localizer bundle;
	public GameApi api;

	public enum Languages {
		zh
	}

	private Languages language;
	private int defaultFontSize;
	private AssetManager manager;
	private HashMap<String, TextProvider> fonts = new HashMap<String, TextProvider>();
	private HashMap<String, Texture> textures = new HashMap<String, Texture>();
	/**
	 * Keyed by class; a stage lives for the rest of the game and keeps its state between visits.
	 */
	private HashMap<Class, GameStage> stages = new HashMap<Class, GameStage>();
	/**
	 * Keyed by class name; getDialogs hands out this live map.
	 */
	private HashMap<String, VDialog> dialogs = new HashMap<String, VDialog>();
	/**
	 * The dialogs on screen, the last shown on top; removeTopDialog pops from the end.
	 */
	private Array<VDialog> openDialogs = new Array<VDialog>();
	private HashMap<String, Object> userData = new HashMap<String, Object>();
	/**
	 * nextStage waits here until a render frame with no loading left; loadStage is what render
	 * draws meanwhile.
	 */
	private GameStage stage, loadStage, nextStage;
	/**
	 * Whether the queued stage was just made, which picks init over reStart.
	 */
	private boolean nextIsNew;
	private EmptyScreen topStage;
	/**
	 * A 1x1 white texture that the dialog backdrops stretch and tint black.
	 */
	private Texture pixel;
	private boolean music = true, sound = true;

	/** Back goes to the current stage. */
	private InputAdapter keys = new InputAdapter() {
		@Override
		public boolean keyDown(int keycode) {
			// This handler comes last in the multiplexer, so it only sees keys the top stage and
			// the current stage did not take.
			if (keycode != Input.Keys.BACK || stage == null)
				return false;
			stage.back();
			return true;
		}
	};

	public VGame(GameApi api) {
		this.api = api;
		bundle = new Localizer(api);
		// The platform gets the game here so it can read its language and switch its stages.
		api.setGame(this);
	}

	public abstract void init();

	@Override
	public void create() {
		save = Gdx.app.getPreferences("com.zaldetec.fiveinone");
		manager = new AssetManager();
		// Texture requests are queued as PixmapData and turned into textures in getTexture, so
		// every image goes through this loader.
		manager.setLoader(PixmapData.class, new PixmapLoader());
		Pixmap p = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
		p.setColor(Color.WHITE);
		p.fill();
		pixel = new Texture(p);
		p.dispose();
		topStage = new EmptyScreen(this);
		// Catching BACK keeps the platform from handling it, so it reaches the keys handler.
		Gdx.input.setCatchKey(Input.Keys.BACK, true);
		// Runs last, when save, manager, pixel and top stage all exist.
		init();
	}

	@Override
	public void resize(int width, int height) {
		topStage.resize(width, height);
		// Every cached stage is resized, not only the current one, so a stage returned to later
		// already fits the screen.
		for (GameStage s : stages.values())
			s.resize(width, height);
	}

	@Override
	public void render() {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		if (!manager.update()) {
			// The load stage gets the progress fraction, 0 to 1, in place of a frame delta.
			loadStage.act(manager.getProgress());
			loadStage.getViewport().apply();
			loadStage.draw();
			return;
		}
		// The switch only happens on a frame with nothing left to load, so a stage whose
		// constructor queued loadAll starts after those assets are in.
		if (nextStage != null)
			startNextStage();
		stage.act();
		stage.getViewport().apply();
		stage.draw();
		// Drawn after the stage so dialogs show above it.
		topStage.act();
		topStage.getViewport().apply();
		topStage.draw();
	}

	/** The stage set last becomes current, then gets init() the first time, reStart() after. */
	private void startNextStage() {
		stage = nextStage;
		nextStage = null;
		// The top stage comes first so open dialogs take touches before the stage under them.
		Gdx.input.setInputProcessor(new InputMultiplexer(topStage, stage, keys));
		if (nextIsNew)
			stage.init();
		else
			stage.reStart();
		// Called after init or reStart on every switch, so the stage refreshes itself each time it
		// is shown.
		stage.resume();
	}

	@Override
	public void pause() {
		if (stage != null)
			stage.pause();
	}

	@Override
	public void resume() {
		if (stage != null)
			stage.resume();
	}

	@Override
	public void dispose() {
		manager.dispose();
	}

	public void setSize(int width, int height) {
		WIDTH = width;
		HEIGHT = height;
	}

	public void setDefaultFontSize(int size) {
		defaultFontSize = size;
	}

	public void setLanguage(Languages language) {
		this.language = language;
	}

	public Languages getLanguage() {
		return language;
	}

	public void setFont(String name, TextProvider font) {
		fonts.put(name, font);
	}

	private <T> T create(Class<T> cls) {
		try {
			// Needs a public constructor taking exactly a VGame; a missing constructor or an
			// exception inside it comes out as a RuntimeException.
			return cls.getConstructor(VGame.class).newInstance(this);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public void setStageLoad(Class<? extends GameStage> cls) {
		loadStage = create(cls);
	}

	public void setStage(Class<? extends GameStage> cls) {
		GameStage s = stages.get(cls);
		nextIsNew = s == null;
		if (s == null) {
			s = create(cls);
			stages.put(cls, s);
		}
		// Only queued; if called twice before the next frame, the last call wins, with nextIsNew
		// taken from that call.
		nextStage = s;
	}

	public GameStage getStage() {
		return stage;
	}

	public Stage getTopStage() {
		return topStage;
	}

	public HashMap<String, VDialog> getDialogs() {
		return dialogs;
	}

	/** The dialog is made and kept by class; init() runs once, before its first show(). */
	public void showDialog(Class<? extends VDialog> cls) {
		VDialog d = dialogs.get(cls.getName());
		boolean first = d == null;
		if (first) {
			d = create(cls);
			dialogs.put(cls.getName(), d);
			d.init();
		}
		// The backdrop is made once per dialog and reused on later shows.
		if (d.backdrop == null) {
			d.backdrop = new Image(pixel);
			// The backdrop takes the touches that would otherwise reach the stage below.
			d.backdrop.addListener(new InputListener() {
				@Override
				public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
					return true;
				}
			});
		}
		// Starts at minus the cut width so it also covers the extra width on both sides.
		d.backdrop.setBounds(-topStage.getCutWidth(), 0, topStage.getWidth(), topStage.getHeight());
		d.backdrop.setColor(0, 0, 0, 0);
		// Each show fades the backdrop from clear to endAlpha over 0.2 seconds.
		d.backdrop.addAction(Actions.alpha(d.endAlpha, 0.2f));
		topStage.addActor(d.backdrop);
		// Added after its backdrop so it sits above it; re-adding an actor already on the stage
		// moves it to the front.
		topStage.addActor(d);
		// Removing first keeps each dialog in the stack once and moves a re-shown one to the top.
		openDialogs.removeValue(d, true);
		openDialogs.add(d);
		d.show();
		if (first)
			d.start();
		else
			d.reStart();
	}

	public void removeTopDialog() {
		if (openDialogs.size > 0) {
			// The dialog stays cached in dialogs, so showing it again calls reStart, not init.
			VDialog d = openDialogs.pop();
			d.backdrop.remove();
			d.remove();
		}
	}

	public void removeAllDialog() {
		while (openDialogs.size > 0)
			removeTopDialog();
	}

	public boolean isHaveDialog() {
		return openDialogs.size > 0;
	}

	public void loadAll(Class type, String... paths) {
		for (String path : paths)
			manager.load(path, type == Texture.class ? PixmapData.class : type);
	}

	private Texture getTexture(String path) {
		Texture texture = textures.get(path);
		if (texture == null) {
			if (!manager.isLoaded(path)) {
				manager.load(path, PixmapData.class);
				// Loads at once and blocks this frame when the path was not queued earlier.
				manager.finishLoadingAsset(path);
			}
			// The PixmapData stays in the manager; only the converted Texture is cached here.
			texture = manager.get(path, PixmapData.class).toTexture();
			textures.put(path, texture);
		}
		return texture;
	}

	public TextureRegion getTextureRegion(String path) {
		// A new region each call over the one shared texture, so changing a region does not touch
		// other callers.
		return new TextureRegion(getTexture(path));
	}

	/** The image cut into n columns of equal width. */
	public TextureRegion[] getTextureRegions(String path, int n) {
		TextureRegion region = getTextureRegion(path);
		// Integer division drops any remainder: a 282-pixel-wide image with n 7 gives seven
		// 40-pixel columns and leaves out the last 2 pixels.
		return region.split(region.getRegionWidth() / n, region.getRegionHeight())[0];
	}

	public <T extends Actor> ActorBuilder<T> getUI(T actor) {
		return new ActorBuilder<T>(this).setActor(actor);
	}

	public ActorBuilder<Image> getImage(String path) {
		return getUI(new Image(getTextureRegion(path)));
	}

	/** A nine-patch image of the given size that stretches between the given borders. */
	public ActorBuilder<Image> getImage(String path, float width, float height, int left, int right, int top, int bottom) {
		Image image = new Image(new NinePatchDrawable(new NinePatch(getTextureRegion(path), left, right, top, bottom)));
		image.setSize(width, height);
		return getUI(image);
	}

	public ActorBuilder<Button> getButton(String path) {
		return getUI(new Button(new TextureRegionDrawable(getTextureRegion(path))));
	}

	private TextProvider getFont(String name) {
		TextProvider font = fonts.get(name);
		if (font == null) {
			// A name not given to setFont gets a font at defaultFontSize, which must already be
			// set.
			font = new TextProvider(this, new FontConfig(defaultFontSize));
			fonts.put(name, font);
		}
		return font;
	}

	public ActorBuilder<VLabel> getLabel(String text) {
		return getLabel(text, "default");
	}

	public ActorBuilder<VLabel> getLabel(String text, String fontName) {
		return getUI(new VLabel(text, new LabelStyle(getFont(fontName), Color.WHITE)));
	}

	/** Checked shows the on image. */
	public ActorBuilder<CheckBox> getCheckBox(String offPath, String onPath) {
		CheckBox.CheckBoxStyle style = new CheckBox.CheckBoxStyle(new TextureRegionDrawable(getTextureRegion(offPath)),
				new TextureRegionDrawable(getTextureRegion(onPath)), getFont("default"), Color.WHITE);
		return getUI(new CheckBox("", style));
	}

	public ActorBuilder<Group> getGroup() {
		return getUI(new Group());
	}

	public ActorBuilder<Group> getGroup(float width, float height) {
		Group group = new Group();
		group.setSize(width, height);
		return getUI(group);
	}

	/** Loads the sound on first use; silent while sound is off. */
	public void playSound(String path) {
		// Checked before loading, so a muted call loads nothing.
		if (!sound)
			return;
		if (!manager.isLoaded(path)) {
			manager.load(path, Sound.class);
			manager.finishLoadingAsset(path);
		}
		manager.get(path, Sound.class).play();
	}

	/** No music is started anywhere in the game, so there is none to stop. */
	public void stopMusic() {
	}

	public boolean isMusic() {
		return music;
	}

	public void setIsMusic(boolean music) {
		this.music = music;
	}

	public void setIsSound(boolean sound) {
		this.sound = sound;
	}

	public void setUserData(String key, Object value) {
		userData.put(key, value);
	}

	public Object getUserData(String key) {
		return userData.get(key);
	}

	public float getCenterX() {
		// The centre of the design area, not of the visible area; dialogs are centred on it.
		return WIDTH / 2f;
	}

	public float getCenterY() {
		return HEIGHT / 2f;
	}

	public void showMessage(String text) {
		api.showMessage(text);
	}
}
