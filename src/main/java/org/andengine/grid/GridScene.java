/*
 * Divides a scene area into a table of fixed-size cells and records which cells each GridSprite
 * covers. A sprite's range comes from its top-left corner and size, or from a square of side twice
 * its radius around its center when the radius is positive, offset by this entity's position.
 * isGridChanged compares that range with the one stored on the sprite, and updateGrid stores the
 * new range and attaches the sprite to each cell in it, taking missing cells from GridPool;
 * dispose returns them to the pool.
 */
package org.andengine.grid;

import android.util.Log;

import org.andengine.entity.Entity;

public class GridScene extends Entity {
	
	private int mGridWidth = 50;
	private int mGridHeight = 40;
	private int mSceneWidth = 800;
	private int mSceneHeight = 480;
	/**
	 * Allocated on the first updateGrid call; mGridX and mGridY hold its dimensions, fixed then as
	 * scene size divided by cell size with the remainder dropped, e.g. 800/50 = 16 columns.
	 */
	private Grid[][] mGrids = null;
	private int mGridX = 0;
	private int mGridY = 0;
	
	public GridScene() {
		super();
		// Zero passes the setters' non-negative check, so the defaults above are replaced and
		// isGridEnabled stays false until both sizes are set positive.
		setSceneSize(0, 0);
		setGridSize(0, 0);
	}
	
	public boolean isGridEnabled() {
		return mGridWidth > 0 && mGridHeight > 0 && mSceneWidth > 0 && mSceneHeight > 0;
	}
	
	public boolean isGridChanged(final GridSprite spr) {
		boolean changed = false;
		if (spr == null || !isGridEnabled()) {
			return changed;
		}
        int radius = spr.getRadius();
        boolean hasRadius = radius > 0;
		int x = hasRadius ? spr.getCenterX() - radius : (int)spr.getX();
		x -= (int)mX;
		// Start index, with a corner left of this entity's origin clamped to cell 0; with 50-wide
		// cells and mX 0, x 120 gives 2.
		int gridX = (x >= 0) ? (x / mGridWidth) : 0;
        // Checks stop at the first bound that differs, in the order start x, start y, end x, end
        // y.
        if (gridX != spr.getGridX()) {
            changed = true;
        } else {
        	int y = hasRadius ? spr.getCenterY() - radius : (int)spr.getY();
        	y -= (int)mY;
        	int gridY = (y >= 0) ? (y / mGridHeight) : 0;
            if (gridY != spr.getGridY()) {
                changed = true;
            } else {
                x += hasRadius ? radius * 2 : (int)spr.getWidth();
                // End index from the far edge: x 120 plus width 60 is 180, cell 3, and anything
                // past the last column is clamped to mGridX - 1.
                int gridRow = x / mGridWidth;
                gridRow = (gridRow >= mGridX) ? mGridX - 1 : gridRow;
                if (gridRow != spr.getGridRow()) {
                    changed = true;
                } else {
                    y += hasRadius ? radius * 2 : (int)spr.getHeight();
                    int gridCol = y / mGridHeight;
                    gridCol = (gridCol >= mGridY) ? mGridY - 1 : gridCol;
                    if (gridCol != spr.getGridCol()) {
                        changed = true;
                    }
                }
            }
        }
		return changed;
	}
	
	public void updateGrid(final GridSprite spr) {
		if (spr == null || !isGridEnabled()) {
			return;
		}
		
		// lazily allocate the grid table from the scene and grid sizes
		if (mGrids == null) {
			mGridX = mSceneWidth / mGridWidth;
			mGridY = mSceneHeight / mGridHeight;
			mGrids = new Grid[mGridX][mGridY];
		}
		
        // update grid
        int radius = spr.getRadius();
        boolean useRadius = radius > 0;
        int x = useRadius ? spr.getCenterX() - radius : (int)spr.getX();
        x -= (int)mX;
        int gridX = (x >= 0) ? (x / mGridWidth) : 0;
        int y = useRadius ? spr.getCenterY() - radius : (int)spr.getY();
        y -= (int)mY;
        int gridY = (y >= 0) ? (y / mGridHeight) : 0;
        x += useRadius ? radius * 2 : (int)spr.getWidth();
        int gridRow = x / mGridWidth;
        gridRow = (gridRow >= mGridX) ? mGridX - 1 : gridRow;
        y += useRadius ? radius * 2 : (int)spr.getHeight();
        int gridCol = y / mGridHeight;
        gridCol = (gridCol >= mGridY) ? mGridY - 1 : gridCol;
        // The range is stored before attaching so the next isGridChanged compares against it.
        spr.setGridXY(gridX, gridY, gridRow, gridCol);
        Grid grid = null;
        // Inclusive bounds visit every cell from start to clamped end on both axes.
        for (int i = gridX; i <= gridRow; ++i)
        {
            for (int j = gridY; j <= gridCol; ++j)
            {
                grid = mGrids[i][j];
                if (grid == null) {
                	Log.d("WSW", "obtainGrid: (i, j)(" + i + "," + j + ")");
                    grid = GridPool.obtain(i, j);
                    mGrids[i][j] = grid;
                }
                spr.attachGrid(grid);// will call grid.attachSprite(this);
            }
        }
	}
	
	@Override
	public void dispose() {
		// Each created cell is recycled and its slot cleared before the entity itself is disposed.
		if (mGrids != null) {
			Grid grid = null;
			int count = 0;
			for (int i = 0; i < mGridX; i++) {
				for (int j = 0; j < mGridY; j++) {
					grid = mGrids[i][j];
					if (grid != null) {
						GridPool.recycle(grid);
						mGrids[i][j] = null;
						count++;
					}
				}
			}
			Log.d("WSW", "Pool the grids: "  + count + ", " + this.getClass().getSimpleName());
		}
		super.dispose();
	}
	
	public void setSceneSize(int width, int height) {
		if (width >= 0 && height >= 0) {
			mSceneWidth = width;
			mSceneHeight = height;
		}
	}
	
	public void setGridSize(int width, int height) {
		if (width >= 0 && height >= 0) {
			mGridWidth = width;
			mGridHeight = height;
		}
	}

}
