// Stand-in for Minecraft 1.16.
package net.minecraft.entity;

/**
 * Concrete here; Minecraft's Entity is abstract.
 */
public class Entity {
    private double x, y, z;

    public double func_226277_ct_() {
        return x;
    }

    public double func_226278_cu_() {
        return y;
    }

    public double func_226281_cx_() {
        return z;
    }

    public void func_225653_b_(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
