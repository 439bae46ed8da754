// Stand-in for Minecraft's Entity (host not available here): position, rotation, 0.6x1.8 box, ticks, attachments.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.attachment.IAttachmentHolder;

public abstract class Entity implements IAttachmentHolder {
    private final EntityType<?> type;
    private final Level level;
    private final Map<AttachmentType<?>, Object> attachments = new HashMap<>();
    protected final RandomSource random = RandomSource.create();
    protected float eyeHeight = 1.53F;
    public int tickCount;
    private UUID uuid = UUID.randomUUID();
    private double x, y, z;
    private float yRot, xRot;
    private RemovalReason removalReason;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    @Override
    public Map<AttachmentType<?>, Object> standinAttachments() { return attachments; }
    public Level level() { return level; }
    public DamageSources damageSources() { return level.damageSources(); }
    public UUID getUUID() { return uuid; }
    public void setUUID(UUID uuid) { this.uuid = uuid; }
    public Component getName() { return type.getDescription(); }

    /** Only players read messages (ServerPlayer); other entities ignore them. */
    public void sendSystemMessage(Component message) {
    }

    public RandomSource getRandom() { return random; }
    /**
     * Only counts ticks. Minecraft's Entity.tick also runs baseTick, with fire, fluid and portal
     * handling.
     */
    public void tick() { tickCount++; }

    /** Stand-in: only living entities take damage. */
    public boolean hurt(DamageSource source, float amount) { return false; }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public double getEyeY() { return y + eyeHeight; }
    public Vec3 position() { return new Vec3(x, y, z); }
    public void setYRot(float yRot) { this.yRot = yRot; }

    /** Unit vector the entity looks along: yaw 0 faces +Z, yaw 90 faces -X, pitch 90 looks down. */
    public Vec3 getLookAngle() {
        float pitch = xRot * Mth.DEG_TO_RAD;
        float yaw = -yRot * Mth.DEG_TO_RAD;
        double cosPitch = Math.cos(pitch);
        return new Vec3(Math.sin(yaw) * cosPitch, -Math.sin(pitch), Math.cos(yaw) * cosPitch);
    }

    public AABB getBoundingBox() { return new AABB(x - 0.3, y, z - 0.3, x + 0.3, y + 1.8, z + 0.3); }
    public float distanceTo(Entity other) { return (float) Math.sqrt(distanceToSqr(other.position())); }
    public double distanceToSqr(Vec3 pos) { return position().distanceToSqr(pos); }

    public boolean isSpectator() { return false; }
    public boolean isRemoved() { return removalReason != null; }
    public void remove(RemovalReason reason) { removalReason = reason; }
    public void discard() { remove(RemovalReason.DISCARDED); }

    public enum RemovalReason {
        DISCARDED
    }
}
