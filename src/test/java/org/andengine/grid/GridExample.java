/*
 * Builds an 800 by 480 scene with 50 by 40 cells, registers three named sprites, moves them,
 * prints each one's first hit and its list of hits, then disposes the scene. Red spans 100 to 160
 * and green 140 to 200 on both axes, so their rectangles overlap; blue sits apart.
 */
package org.andengine.grid;

import java.util.ArrayList;

import org.andengine.entity.shape.IShape;
import org.andengine.opengl.shader.ShaderProgram;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A game's use of the grid: three sprites on a scene, two of them overlapping. Run it with
 * mvn -B -q test -Dtest=GridExample
 */
@RunWith(RobolectricTestRunner.class)
public class GridExample {
	
	static class Ball extends GridSprite {
		final String mName;
		
		Ball(String name, float pWidth, float pHeight, ShaderProgram pShaderProgram) {
			super(0, 0, pWidth, pHeight, pShaderProgram);
			mName = name;
		}
		
		@Override
		public String toString() { return mName; }
	}
	
	@Test
	public void run() {
		GridScene scene = new GridScene();
		scene.setSceneSize(800, 480);
		scene.setGridSize(50, 40);
		Ball[] balls = { new Ball("red", 60, 60, null), new Ball("green", 60, 60, null), new Ball("blue", 30, 30, null) };
		for (Ball ball : balls) {
			ball.registerGridScene(scene);
		}
		balls[0].setPosition(100, 100);
		balls[1].setPosition(140, 140);
		balls[2].setPosition(400, 300);
		for (Ball ball : balls) {
			ArrayList<IShape> hits = new ArrayList<IShape>();
			// A fresh list for each ball, because a cell only appends hits that are absent and
			// never clears the list, so a shared list would carry earlier balls' hits.
			ball.getCollidesWith(hits);
			System.out.println(ball + ": first hit " + ball.getCollidesWith() + ", hits " + hits);
		}
		scene.dispose();
	}

}
