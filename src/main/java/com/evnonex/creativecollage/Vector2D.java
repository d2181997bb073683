package com.evnonex.creativecollage;

/*
This class has methods such as calculating a distance between two vectors and
the signed angle between them (can be positive or negative).

All the vector calculations were done according to standard equations which
calculate various values between two vectors.
 */
public class Vector2D {
    private float x;
    private float y;

    public Vector2D() {
    }

    public  Vector2D(float x, float y){
        this.x = x;
        this.y = y;

    }
    public  Vector2D(Vector2D vector){
        x = vector.x;
        y = vector.y;
    }

    // get distance between vector v1 and v2
    public static float getDistance(Vector2D v1, Vector2D v2){
        return Vector2D.subtract(v1, v2).getLength();
    }

    // get normalized Vector2D value from v
    public static Vector2D getNormalized(Vector2D v){
        float length = v.getLength();
        // A zero-length vector has no direction, so it returns (0, 0) instead of dividing by zero
        // and producing NaN.
        return length == 0 ? new Vector2D() : new Vector2D(v.x / length, v.y / length);
    }

    // get signed angle in radians from v1 to v2
    public static float getSignedAngleBetween(Vector2D v1, Vector2D v2){
        // Reassigning the parameters only rebinds locals; the callers' vectors are left unchanged.
        v1 = Vector2D.getNormalized(v1);
        v2 = Vector2D.getNormalized(v2);
        // The result is not wrapped, so it lies in (-2π, 2π]; e.g. from angle 3 to angle -3 gives
        // -6 rather than about 0.28.
        return  (float) (Math.atan2(v2.y, v2.x) - Math.atan2(v1.y, v1.x));
    }

    // return a new Vector2D whose values are v1 - v2
    public  static Vector2D subtract(Vector2D v1, Vector2D v2){
        return new Vector2D(v1.x - v2.x, v1.y - v2.y);
    }

    // set x and y with v's value for this vector and return it
    public Vector2D set (Vector2D v){
        // This mutates and returns the same instance so calls can be chained.
        x = v.getX();
        y = v.getY();
        return this;

    }

    // set x and y for this vector and return it
    public  Vector2D set (float x, float y){
        this.x = x;
        this.y = y;
        return this;

    }

    // increase x and y for this vector with values of v and return it
    public Vector2D add(Vector2D v){
        // This adds in place rather than returning a new vector, unlike subtract.
        x += v.getX();
        y += v.getY();
        return this;
    }

    public float getLength(){
        return  (float) Math.sqrt(x*x + y*y);
    }
    public  float getX(){
        return x;

    }
    public  float getY(){
        return y;
    }



    @Override
    public  String toString(){
        return  String.format("(%.4f, %.4f)", x, y);
    }
}
