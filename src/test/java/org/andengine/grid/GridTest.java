/*
 * Checks GridScene and GridSprite on an 800 by 480 scene of 50 by 40 cells: enabling the grid, the
 * cell range a sprite tracks as it moves and resizes, collision lookups, leaving a scene, and
 * returning cells to GridPool on dispose.
 */
package org.andengine.grid;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;

import org.andengine.entity.shape.IShape;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GridTest {
	
	private static GridScene scene() {
		GridScene scene = new GridScene();
		scene.setSceneSize(800, 480);
		scene.setGridSize(50, 40);
		return scene;
	}
	
	// Registered sprites are placed in their cells by the move to (pX, pY); others stay unplaced.
	private static GridSprite sprite(GridScene scene, float pX, float pY, float pWidth, float pHeight) {
		GridSprite spr = new GridSprite(0, 0, pWidth, pHeight, null) {};
		spr.registerGridScene(scene);
		spr.setPosition(pX, pY);
		return spr;
	}
	
	/**
	 * All four values go into one array, so a failure shows the whole range at once.
	 */
	private static void assertRange(GridSprite spr, int x, int y, int row, int col) {
		assertArrayEquals(new int[] {x, y, row, col},
				new int[] {spr.getGridX(), spr.getGridY(), spr.getGridRow(), spr.getGridCol()});
	}
	
	@Test
	public void configure() {
		GridScene scene = new GridScene();
		GridSprite spr = sprite(scene, 100, 100, 60, 60);
		assertNull(spr.mGrids);
		scene.setSceneSize(800, 480);
		assertFalse(scene.isGridEnabled());
		scene.setGridSize(50, 40);
		assertTrue(scene.isGridEnabled());
		scene.setGridSize(-50, 40);
		assertTrue(scene.isGridEnabled());
	}
	
	@Test
	public void tracking() {
		GridSprite spr = sprite(scene(), 100, 100, 60, 60);
		// The expected values divide each edge by the cell size: 100/50 = 2, 100/40 = 2, 160/50 =
		// 3, 160/40 = 4; widening to 120 moves the right edge to 220, giving 4.
		assertRange(spr, 2, 2, 3, 4);
		spr.setSize(120, 60);
		assertRange(spr, 2, 2, 4, 4);
		// center (130, 130) from the move, radius 30
		spr.setRadius(30);
		assertRange(spr, 2, 2, 3, 4);
		ArrayList<Grid> old = new ArrayList<Grid>(spr.mGrids);
		spr.setCenter(300, 200);
		// A radius of 30 around (300, 200) spans 270 to 330 and 170 to 230, giving 5, 4, 6 and 5.
		assertRange(spr, 5, 4, 6, 5);
		// The unregistered probe is looked up in the first cell of the new range, which must yield
		// spr, and in each old cell, which must yield nothing.
		GridSprite probe = sprite(null, 240, 170, 10, 10);
		assertSame(spr, spr.mGrids.get(0).getCollidesWith(probe));
		for (Grid grid : old) {
			assertNull(grid.getCollidesWith(probe));
		}
	}
	
	@Test
	public void collisions() {
		GridScene scene = scene();
		GridSprite a = sprite(scene, 100, 100, 60, 60);
		GridSprite b = sprite(scene, 140, 140, 60, 60);
		// shares cell (3, 2) with a, overlaps nothing
		GridSprite c = sprite(scene, 165, 85, 10, 10);
		assertSame(b, a.getCollidesWith());
		assertSame(a, b.getCollidesWith());
		assertNull(c.getCollidesWith());
		ArrayList<IShape> collides = new ArrayList<IShape>();
		a.getCollidesWith(collides);
		// a and b share four cells, x 2 to 3 and y 3 to 4, so b can be met up to four times; a
		// cell adds it only when absent, so it appears once.
		assertEquals(Arrays.asList(b), collides);
		collides.clear();
		c.getCollidesWith(collides);
		assertTrue(collides.isEmpty());
		// There is no assertion here, so this passes unless a null list throws.
		a.getCollidesWith(null);
		// both far edges within the first column and row
		GridSprite d = sprite(scene, 10, 10, 20, 20);
		GridSprite e = sprite(scene, 20, 20, 20, 20);
		assertSame(e, d.getCollidesWith());
	}
	
	@Test
	public void unregister() {
		GridScene scene = scene();
		GridSprite spr = sprite(scene, 100, 100, 60, 60);
		GridSprite other = sprite(scene, 140, 140, 60, 60);
		spr.unregisterGridScene();
		assertNull(other.getCollidesWith());
		spr.setPosition(300, 200);
		assertRange(spr, -1, -1, -1, -1);
		// placed again by a move back into its old range
		spr.registerGridScene(scene);
		spr.setPosition(110, 110);
		assertSame(spr, other.getCollidesWith());
		// another scene takes it out of this one's cells
		spr.registerGridScene(scene());
		assertNull(other.getCollidesWith());
	}
	
	@Test
	public void dispose() {
		GridScene scene = scene();
		GridSprite spr = sprite(scene, 100, 100, 60, 60);
		GridSprite probe = sprite(null, 100, 100, 10, 10);
		ArrayList<Grid> cells = new ArrayList<Grid>(spr.mGrids);
		scene.dispose();
		Grid grid = GridPool.obtain(0, 0);
		// GridPool hands back its most recently recycled cell, which must be one of spr's old
		// cells, emptied by recycle.
		assertTrue(cells.contains(grid));
		assertNull(grid.getCollidesWith(probe));
	}

}
