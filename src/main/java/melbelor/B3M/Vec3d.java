package melbelor.B3M;

/**
 * A vector that the sun's position is turned with. The rotations turn this vector in place.
 */
public class Vec3d {

    public double x;
    public double y;
    public double z;

    public Vec3d(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public static Vec3d newVector(double x, double y, double z) {
        return new Vec3d(x, y, z);
    }

    // Turns the vector about the X axis by angle radians
    public void rotateAroundX(double angle) {
        double cos = Math.cos(angle);
        double sin = Math.sin(angle);
        // Both new values come from the old y and z. Assigning y first would feed the new y into
        // newZ. For example, (y, z) = (1, 0) turned by π/2 gives (0, -1).
        double newY = y * cos + z * sin;
        double newZ = z * cos - y * sin;
        y = newY;
        z = newZ;
    }

    // Turns the vector about the Z axis by angle radians
    public void rotateAroundZ(double angle) {
        double cos = Math.cos(angle);
        double sin = Math.sin(angle);
        // For example, (x, y) = (1, 0) turned by π/2 gives (0, -1).
        double newX = x * cos + y * sin;
        double newY = y * cos - x * sin;
        x = newX;
        y = newY;
    }
}
