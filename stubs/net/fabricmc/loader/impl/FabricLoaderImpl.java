// Stand-in for Fabric Loader's FabricLoaderImpl: only the development-environment flag.
package net.fabricmc.loader.impl;

public final class FabricLoaderImpl {
    public static final FabricLoaderImpl INSTANCE = new FabricLoaderImpl();

    private FabricLoaderImpl() { }

    /** True when the JVM runs with -Dfabric.development=true. */
    public boolean isDevelopmentEnvironment() { return Boolean.getBoolean("fabric.development"); }
}
