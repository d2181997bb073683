package com.evnonex.creativecollage;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Checks three Vector2D helpers: a 3-4-5 distance, a signed angle that is not wrapped into one
 * turn, and normalizing a zero vector to zero.
 */
public class Vector2DTest {
    @Test
    public void distanceAngleAndZeroNormalize() {
        // From (1, 1) to (4, 5) the sides are 3 and 4, so the distance is 5.
        assertEquals(5f, Vector2D.getDistance(new Vector2D(1, 1), new Vector2D(4, 5)), 1e-6f);
        Vector2D from = new Vector2D((float) Math.cos(3), (float) Math.sin(3));
        Vector2D to = new Vector2D((float) Math.cos(-3), (float) Math.sin(-3));
        // Not wrapped: from angle 3 to angle -3 is -6, not about 0.28.
        assertEquals(-6f, Vector2D.getSignedAngleBetween(from, to), 1e-4f);
        Vector2D zero = Vector2D.getNormalized(new Vector2D());
        assertEquals(0f, zero.getX(), 0f);
        assertEquals(0f, zero.getY(), 0f);
    }
}
