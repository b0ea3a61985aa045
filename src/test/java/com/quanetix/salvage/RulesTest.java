/*
 * These are plain JUnit tests with no Android runner. They check the rules that the game jobs
 * depend on, using small cases worked out by hand: highscore insertion, Pool reuse,
 * SpatialHashGrid lookup, OverlapTester, and Joystick angles with Button selection.
 */
package com.quanetix.salvage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.quanetix.salvage.framework.GameObject;
import com.quanetix.salvage.framework.Joystick;
import com.quanetix.salvage.framework.Pool;
import com.quanetix.salvage.framework.gl.SpatialHashGrid;
import com.quanetix.salvage.framework.math.Circle;
import com.quanetix.salvage.framework.math.OverlapTester;
import com.quanetix.salvage.framework.math.Rectangle;
import com.quanetix.salvage.framework.math.Vector2;

import java.util.Arrays;

import org.junit.Test;

/** The rules that the jobs rest on. */
public class RulesTest {
    @Test
    public void addScoreKeepsFiveBestHighestFirst() {
        // highscores is static, so it is zeroed first; otherwise earlier scores would take up
        // slots.
        Arrays.fill(Preferences.highscores, 0);
        for (int score : new int[] { 300, 500, 100, 200, 0, 250, 300, 50 })
            Preferences.addScore(score);
        // Five slots are kept, highest first. 100, 50 and 0 drop out, and both 300s are kept.
        assertArrayEquals(new int[] { 500, 300, 300, 250, 200 }, Preferences.highscores);
        // A score equal to the lowest kept score, 200, does not enter the list.
        Preferences.addScore(200);
        assertArrayEquals(new int[] { 500, 300, 300, 250, 200 }, Preferences.highscores);
    }

    @Test
    public void poolReusesFreedObjectsUpToItsSize() {
        // With size 1, only the first freed object is kept. The next newObject returns first, and
        // the one after that creates a new object instead of returning second.
        Pool<Vector2> pool = new Pool<Vector2>(Vector2::new, 1);
        Vector2 first = pool.newObject();
        Vector2 second = pool.newObject();
        assertNotSame(first, second);
        pool.free(first);
        pool.free(second);
        assertSame(first, pool.newObject());
        assertNotSame(second, pool.newObject());
    }

    @Test
    public void gridAndOverlapFindOnlyWhatOverlaps() {
        SpatialHashGrid grid = new SpatialHashGrid(1920, 1280, 100);
        GameObject wall = new GameObject(150, 150, 100, 100);
        GameObject near = new GameObject(190, 190, 20, 20);
        GameObject far = new GameObject(1000, 1000, 20, 20);
        grid.insertStaticObject(wall);
        grid.insertDynamicObject(near);
        grid.insertDynamicObject(far);
        // near shares cells only with wall, so far is not returned. After clearDynamicCells, the
        // static wall is still found.
        assertEquals(Arrays.asList(wall), grid.getPotentialColliders(near));
        grid.removeObject(wall);
        assertTrue(grid.getPotentialColliders(near).isEmpty());
        grid.insertStaticObject(wall);
        grid.clearDynamicCells();
        assertEquals(Arrays.asList(wall), grid.getPotentialColliders(new GameObject(120, 120, 10, 10)));

        Rectangle box = new Rectangle(0, 0, 10, 10);
        // The box (9, 9, 5, 5) shares the strip from 9 to 10. The box (10, 0, 5, 5) only touches
        // the edge x = 10, so it does not overlap.
        assertTrue(OverlapTester.overlapRectangles(box, new Rectangle(9, 9, 5, 5)));
        assertFalse(OverlapTester.overlapRectangles(box, new Rectangle(10, 0, 5, 5)));
        // For a circle at (13, 5), the closest point of the box is (10, 5), at distance 3, which
        // is less than the radius 4. For a circle at (13, 13), the closest point is (10, 10), at
        // distance sqrt(18), about 4.24, so there is no overlap.
        assertTrue(OverlapTester.overlapCircleRectangle(new Circle(13, 5, 4), box));
        assertFalse(OverlapTester.overlapCircleRectangle(new Circle(13, 13, 4), box));
    }

    @Test
    public void joystickAnglesSelectTheButtonThatWay() {
        Button middle = new Button(0, 0, 10, 10);
        Button up = new Button(0, 10, 10, 10), down = new Button(0, -10, 10, 10);
        Button right = new Button(10, 0, 10, 10), left = new Button(-10, 0, 10, 10);
        // The left relation is null, so a push to the left selects nothing.
        middle.setupRelations(up, down, right, null);
        Joystick stick = new Joystick();
        // Stick y points down, so (0, -1) gives 90 degrees and selects up, and (1, 0) gives 0
        // degrees.
        float[][] pushes = { { 0, -1 }, { 0, 1 }, { 1, 0 }, { -1, 0 } };
        Button[] chosen = { up, down, right, null };
        float[] angles = { 90, 270, 0, 180 };
        for (int i = 0; i < pushes.length; i++) {
            stick.updateJoy(new Vector2(pushes[i][0], pushes[i][1]));
            assertTrue(stick.isMoving());
            assertEquals(angles[i], stick.angle, 0.01f);
            assertSame(chosen[i], middle.selectAdjacent(stick.angle));
        }
        stick.updateJoy(new Vector2(0, 0));
        assertFalse(stick.isMoving());
        // At 45 degrees, between up and right, right is chosen.
        assertSame(right, middle.selectAdjacent(45));
        assertSame(down, middle.dPadSelect(Button.Direction.down));
        assertNull(middle.dPadSelect(Button.Direction.left));
    }
}
