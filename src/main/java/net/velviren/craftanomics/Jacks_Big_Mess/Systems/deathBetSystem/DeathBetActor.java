package net.velviren.craftanomics.Jacks_Big_Mess.Systems.deathBetSystem;

/**
 * <p><b>Represents a predicted cause of death in the DeathBet system.</b></p>
 * <p>
 * DeathBetActor abstracts the “who or what caused this death” aspect of the death
 * prediction system. It allows betting on players, mobs, environment sources, or
 * other cause types without hardcoding behaviors or keys in upper systems.
 * </p>
 *
 * <p><b>Requirements</b></p>
 * <p>
 * Every implementation MUST override equals() and hashCode(), as these objects are
 * used as keys inside Map<DeathBetActor, DeathBets>. Equality must be type-safe and
 * based solely on the identity of the actor.
 * </p>
 */
public abstract class DeathBetActor {

  /** Ensures all subtypes define equality for safe Map keying. */
  @Override
  public abstract boolean equals(Object o);

  /** Must be consistent with equals(). */
  @Override
  public abstract int hashCode();

  /**
   * In the handler, the type and id strings go only to dev logs, while the name also appears in
   * player chat. None of the three takes part in equality or map keying.
   */
  public abstract String getActorTypeStr();
  public abstract String getActorIdStr();
  public abstract String getActorNameStr();
}
