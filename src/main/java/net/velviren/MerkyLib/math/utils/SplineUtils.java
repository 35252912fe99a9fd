/*
 * Declares a final class that has no members.
 */
package net.velviren.MerkyLib.math.utils;

public final class SplineUtils
{
}
