package net.velviren.craftanomics.Jacks_Big_Mess.Systems.deathBetSystem;

import java.util.Objects;

import net.velviren.craftanomics.Jacks_Big_Mess.Utils.JackF;

/**
 * A mob killer, keyed by its entity registry id string, e.g. "minecraft:zombie". Saved as
 * "MOB_" + id by DeathBets.
 */
public class ActorMob extends DeathBetActor {

  private final String mobId;

  public ActorMob(String mobId) {
    this.mobId = mobId;
  }

  public String getMobId() {
    return mobId;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o)
      return true;
    // Equality rests only on the id string, so every bet on the same mob type shares one pool.
    if (!(o instanceof ActorMob other))
      return false;
    return Objects.equals(mobId, other.mobId);
  }

  @Override
  public int hashCode() {
    return Objects.hash(mobId);
  }

  @Override
  public String getActorTypeStr() {
    return "Mob";
  }

  @Override
  public String getActorIdStr() {
    return mobId;
  }

  /**
   * The id without its namespace, made readable: "minecraft:wither_skeleton" gives "Wither
   * Skeleton".
   */
  @Override
  public String getActorNameStr() {
    if (mobId == null) return "Unknown Mob";
    return JackF.toPrettyName(mobId.substring(mobId.indexOf(':') + 1));
  }
}
