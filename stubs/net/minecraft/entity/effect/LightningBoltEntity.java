// Stand-in for Minecraft 1.16.
package net.minecraft.entity.effect;

import net.minecraft.entity.Entity;

public class LightningBoltEntity extends Entity {
    public boolean effectOnly;

    public void setEffectOnly(boolean effectOnly) {
        this.effectOnly = effectOnly;
    }
}
