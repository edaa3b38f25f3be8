/*
 * Builds one side-scrolling level from its world and level ids and plays it frame by frame. Bricks
 * with gaps, obstacles and carrots go into a world Group, laid out by a Random seeded from the
 * ids, so the same ids always give the same level. render moves the bunny until it falls, hits an
 * obstacle or reaches the goal; showPanel then sets over and shows buttons that send codes through
 * call.
 */
package com.melvevio.sy.bunny;

import java.util.Random;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;
import com.melvevio.games.StageGame;
import com.melvevio.sy.bunny.screens.MenuButton;

/**
 * The bunny runs right and jumps on a touch (Space or Up). Codes: 1 retry, 2 level list, 3 next
 * level, 4 finished.
 */
public class Level extends StageGame {

	private static final int TILE = 40;
	private static final float SPEED = 200, GRAVITY = -1500, JUMP = 600;

	private final Group world = new Group();
	private final Array<Actor> bricks = new Array<>(), carrots = new Array<>(), obstacles = new Array<>();
	private final Image bunny = Bunny.createImage("bunny");
	private final Label carrotLabel = new Label("X0", new Label.LabelStyle(Bunny.font56, Color.WHITE));
	private final float goalX;
	private float vy;
	private boolean onGround = true, over;
	private int carrotCount;

	public Level(int worldId, int levelId) {
		// Each level is longer than the one before; the tester's ids give the shortest.
		int length = 30 + 5 * Math.max(0, (worldId - 1) * 9 + levelId);
		// For example, world 2, level 3 gives seed 203 and a length of 30 + 5 * (9 + 3) = 90
		// columns.
		Random random = new Random(worldId * 100 + levelId);
		boolean[] gap = new boolean[length];
		// Features start at column 8 and stay 8 short of the end, 6 to 9 columns apart. A gap
		// takes columns col and col+1, which stay inside the array since col < length - 8.
		for (int col = 8; col < length - 8; col += 6 + random.nextInt(4)) {
			if (random.nextBoolean())
				gap[col] = gap[col + 1] = true;
			else
				obstacles.add(add("obstacle", col * TILE, TILE, TILE, TILE));
			carrots.add(add("carrot", col * TILE + 8, 4 * TILE, 24, 24));
		}
		for (int col = 0; col < length; col++)
			if (!gap[col])
				bricks.add(add("brick", col * TILE, 0, TILE, TILE));
		goalX = (length - 3) * TILE;
		add("goal", goalX, TILE, TILE, 2 * TILE);
		bunny.setBounds(2 * TILE, TILE, 30, 36);
		world.addActor(bunny);
		stage.addActor(world);

		carrotLabel.setPosition(20, stage.getHeight() - 75);
		stage.addActor(carrotLabel);

		stage.addListener(new InputListener() {
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				jump();
				return false;
			}

			public boolean keyDown(InputEvent event, int keycode) {
				if (keycode == Input.Keys.SPACE || keycode == Input.Keys.UP)
					jump();
				return false;
			}
		});
	}

	private Image add(String region, float x, float y, float width, float height) {
		Image image = Bunny.createImage(region);
		image.setBounds(x, y, width, height);
		world.addActor(image);
		return image;
	}

	private void jump() {
		if (!over && onGround) {
			vy = JUMP;
			onGround = false;
			Bunny.media.playSound("jump.ogg");
		}
	}

	public void render(float delta) {
		if (!over)
			move(Math.min(delta, 1 / 30f));
		super.render(delta);
	}

	private void move(float delta) {
		float x = bunny.getX() + SPEED * delta;
		// vy changes before it is used. For example, at 1/60 s a fresh jump gives 600 - 25 = 575,
		// so the bunny rises about 9.6 units.
		float y = bunny.getY() + (vy += GRAVITY * delta) * delta;
		// A landing needs three things: the bunny is falling, it crosses the ground top (y = TILE)
		// in this step, and a brick lies under the new x. Over a gap it keeps falling.
		if (vy <= 0 && bunny.getY() >= TILE && y < TILE && overlaps(bricks, x, 0)) {
			if (!onGround)
				Bunny.media.playSound("brick.ogg");
			y = TILE;
			vy = 0;
			onGround = true;
		} else {
			onGround = false;
		}
		bunny.setPosition(x, y);
		// Shifting the Group keeps the bunny drawn two tiles from the left edge.
		world.setX(2 * TILE - x);

		// The loop walks backwards so that removeIndex does not skip the next carrot.
		for (int i = carrots.size - 1; i >= 0; i--)
			if (overlaps(carrots.get(i), x, y)) {
				carrots.removeIndex(i).remove();
				carrotLabel.setText("X" + ++carrotCount);
				Bunny.media.playSound("carrot.ogg");
			}

		// The level is lost once the whole bunny drops below y = 0 or it touches an obstacle.
		// Either ending sets over through showPanel, so move is never called again.
		if (y < -bunny.getHeight() || overlaps(obstacles, x, y)) {
			Bunny.media.playSound("hit.ogg");
			Bunny.media.stopMusic("music2.ogg");
			Bunny.media.playMusic("failed.ogg");
			showPanel(false);
		} else if (x >= goalX) {
			Bunny.media.playSound("success.ogg");
			call(4);
			showPanel(true);
		}
	}

	private boolean overlaps(Array<Actor> actors, float x, float y) {
		for (Actor actor : actors)
			if (overlaps(actor, x, y))
				return true;
		return false;
	}

	private boolean overlaps(Actor actor, float x, float y) {
		return actor.getX() < x + bunny.getWidth() && x < actor.getRight()
				&& actor.getY() < y + bunny.getHeight() && y < actor.getTop();
	}

	private void showPanel(boolean won) {
		over = true;
		Table panel = new Table();
		panel.setBackground(Bunny.createImage("panel").getDrawable());
		panel.defaults().size(160, 60).pad(10);
		panel.add(new MenuButton("Retry", Bunny.font32, true, () -> call(1)));
		panel.add(new MenuButton("Levels", Bunny.font32, true, () -> call(2)));
		if (won)
			panel.add(new MenuButton("Next", Bunny.font32, true, () -> call(3)));
		panel.pack();
		panel.setPosition((stage.getWidth() - panel.getWidth()) / 2, (stage.getHeight() - panel.getHeight()) / 2);
		stage.addActor(panel);
	}

	protected void onBackKey() {
		call(2);
	}

	public void dispose() {
		Bunny.media.stopMusic("failed.ogg");
		super.dispose();
	}
}
