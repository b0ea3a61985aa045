/*
 * Splits the world into square cells and keeps each object in every cell that its bounds cover,
 * static objects apart from dynamic ones, so that collision checks look only at near objects.
 * Cells outside the world hold nothing.
 */
package com.quanetix.salvage.framework.gl;

import com.quanetix.salvage.framework.GameObject;

import java.util.ArrayList;
import java.util.List;

public class SpatialHashGrid {
    List<GameObject>[] dynamicCells;
    List<GameObject>[] staticCells;
    int cellsPerRow;
    int cellsPerCol;
    float cellSize;
    int[] cellIds = new int[4];
    List<GameObject> foundObjects;

    @SuppressWarnings("unchecked")
    public SpatialHashGrid(float worldWidth, float worldHeight, float cellSize) {
        this.cellSize = cellSize;
        this.cellsPerRow = (int) Math.ceil(worldWidth / cellSize);
        this.cellsPerCol = (int) Math.ceil(worldHeight / cellSize);
        int numCells = cellsPerRow * cellsPerCol;
        dynamicCells = new List[numCells];
        staticCells = new List[numCells];
        for (int i = 0; i < numCells; i++) {
            dynamicCells[i] = new ArrayList<GameObject>(10);
            staticCells[i] = new ArrayList<GameObject>(10);
        }
        foundObjects = new ArrayList<GameObject>(10);
    }

    public void insertStaticObject(GameObject obj) {
        int[] cellIds = getCellIds(obj);
        for (int cellId : cellIds)
            if (cellId != -1)
                staticCells[cellId].add(obj);
    }

    public void insertDynamicObject(GameObject obj) {
        int[] cellIds = getCellIds(obj);
        for (int cellId : cellIds)
            if (cellId != -1)
                dynamicCells[cellId].add(obj);
    }

    public void removeObject(GameObject obj) {
        int[] cellIds = getCellIds(obj);
        for (int cellId : cellIds) {
            if (cellId != -1) {
                dynamicCells[cellId].remove(obj);
                staticCells[cellId].remove(obj);
            }
        }
    }

    public void clearDynamicCells() {
        for (List<GameObject> cell : dynamicCells)
            cell.clear();
    }

    public List<GameObject> getPotentialColliders(GameObject obj) {
        foundObjects.clear();
        int[] cellIds = getCellIds(obj);
        for (int cellId : cellIds) {
            if (cellId == -1)
                continue;
            for (GameObject collider : dynamicCells[cellId])
                if (collider != obj && !foundObjects.contains(collider))
                    foundObjects.add(collider);
            for (GameObject collider : staticCells[cellId])
                if (collider != obj && !foundObjects.contains(collider))
                    foundObjects.add(collider);
        }
        return foundObjects;
    }

    // The ids of the cells under the four corners of the bounds, -1 for a corner outside the
    // world or a cell already listed; cells are at least as large as the objects.
    int[] getCellIds(GameObject obj) {
        float left = obj.bounds.lowerLeft.x;
        float bottom = obj.bounds.lowerLeft.y;
        float right = left + obj.bounds.width;
        float top = bottom + obj.bounds.height;
        cellIds[0] = cellId(left, bottom);
        cellIds[1] = cellId(right, bottom);
        cellIds[2] = cellId(left, top);
        cellIds[3] = cellId(right, top);
        for (int i = 1; i < 4; i++)
            for (int j = 0; j < i; j++)
                if (cellIds[i] == cellIds[j])
                    cellIds[i] = -1;
        return cellIds;
    }

    private int cellId(float x, float y) {
        if (x < 0 || y < 0)
            return -1;
        int col = (int) Math.floor(x / cellSize);
        int row = (int) Math.floor(y / cellSize);
        if (col >= cellsPerRow || row >= cellsPerCol)
            return -1;
        return col + row * cellsPerRow;
    }
}
