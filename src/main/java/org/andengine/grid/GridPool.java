package org.andengine.grid;

import java.util.ArrayList;

/**
 * Keeps the cells that disposed GridScenes hand back, for the next scene to reuse.
 */
public class GridPool {
	
	private static final ArrayList<Grid> sGrids = new ArrayList<Grid>();
	
	public static Grid obtain(final int i, final int j) {
		Grid grid = sGrids.isEmpty() ? new Grid() : sGrids.remove(sGrids.size() - 1);
		grid.mI = i;
		grid.mJ = j;
		return grid;
	}
	
	public static void recycle(final Grid grid) {
		grid.mSprites.clear();
		sGrids.add(grid);
	}

}
