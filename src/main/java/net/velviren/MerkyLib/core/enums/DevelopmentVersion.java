/*
 * Names three release stages, declared in order ALPHA, BETA, RELEASE.
 */
package net.velviren.MerkyLib.core.enums;

public enum DevelopmentVersion
{
    ALPHA,
    BETA,
    RELEASE;
}
