package net.velviren.craftanomics.Jacks_Big_Mess.Systems.deathBetSystem;

import java.util.Objects;

import net.velviren.craftanomics.Jacks_Big_Mess.Utils.JackF;

/**
 * An environmental cause of death (fall, lava, drowning, ...). Saved as "ENV_" + the constant
 * name by DeathBets.
 */
public class ActorEnv extends DeathBetActor {

  private final EnvironmentActor type;

  public ActorEnv(EnvironmentActor type) {
    this.type = type;
  }

  public EnvironmentActor getType() {
    return type;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o)
      return true;
    if (!(o instanceof ActorEnv other))
      return false;
    return type == other.type;
  }

  @Override
  public int hashCode() {
    return Objects.hashCode(type);
  }

  @Override
  public String getActorTypeStr() {
    return "Environment";
  }

  @Override
  public String getActorIdStr() {
    return String.valueOf(type);
  }

  /**
   * FALL_DAMAGE gives "Fall Damage".
   */
  @Override
  public String getActorNameStr() {
    return type == null ? "Unknown" : JackF.toPrettyName(type.name());
  }
}
