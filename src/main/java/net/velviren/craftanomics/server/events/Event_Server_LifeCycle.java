/*
 * Empty holder class; it declares no members or behavior.
 */
package net.velviren.craftanomics.server.events;

public final class Event_Server_LifeCycle {
}
