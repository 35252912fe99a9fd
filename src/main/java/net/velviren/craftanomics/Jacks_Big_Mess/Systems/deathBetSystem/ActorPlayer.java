/*
 * Represents a player, by UUID, as a predicted or actual cause of death. Equality and hashing use
 * only that UUID, so a bet stored under one instance is found by a different instance built for
 * the same player.
 */
package net.velviren.craftanomics.Jacks_Big_Mess.Systems.deathBetSystem;

import java.util.Objects;
import java.util.UUID;

import net.velviren.craftanomics.Jacks_Big_Mess.Utils.JackF;

public class ActorPlayer extends DeathBetActor {

  private final UUID playerId;

  public ActorPlayer(UUID playerId) {
    this.playerId = playerId;
  }

  public UUID getPlayerId() {
    return playerId;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o)
      return true;
    // The pattern match returns false for null and for any other actor type, so a player actor
    // only matches another player actor.
    if (!(o instanceof ActorPlayer other))
      return false;
    return Objects.equals(playerId, other.playerId);
  }

  @Override
  public int hashCode() {
    return Objects.hash(playerId);
  }

  @Override
  public String getActorTypeStr() {
    return "Player";
  }

  @Override
  public String getActorIdStr() {
    return getPlayerId().toString();
  }

  @Override
  public String getActorNameStr() {
    // The name is looked up on every call rather than stored with the actor.
    return JackF.getPlayerName(getPlayerId());
  }
}
