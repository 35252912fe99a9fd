// Stand-in for Fabric Loader's Knot class loader: one per server start, it defines the class path's
// classes itself (so their static state starts fresh) after the Mixin transformer has applied the mixins.
package net.minecraft.server.launch;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class LaunchClassLoader extends ClassLoader {
    static {
        registerAsParallelCapable();
    }

    /** Shared with the host loader: the JDK, the Mixin library and its dependencies, the launcher itself. */
    private static final String[] PARENT_FIRST = {"java.", "javax.", "jdk.", "sun.", "org.spongepowered.",
            "org.objectweb.asm.", "org.apache.logging.", "com.google.", "net.minecraft.server.launch."};
    private static final String MAIN = "net.minecraft.server.Main";

    private final IMixinTransformer transformer;

    public LaunchClassLoader(IMixinTransformer transformer) {
        super("launch", MixinServiceLaunch.HOST);
        this.transformer = transformer;
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        if (name.equals(MAIN)) return super.loadClass(name, resolve);
        for (String prefix : PARENT_FIRST) {
            if (name.startsWith(prefix)) return super.loadClass(name, resolve);
        }
        synchronized (getClassLoadingLock(name)) {
            Class<?> loaded = findLoadedClass(name);
            if (loaded == null) {
                // No bytes on the class path: Mixin may generate the class, else the parent reports it missing.
                byte[] bytes = transformer.transformClassBytes(name, name, readClass(name));
                if (bytes == null) return super.loadClass(name, resolve);
                loaded = defineClass(name, bytes, 0, bytes.length);
            }
            if (resolve) resolveClass(loaded);
            return loaded;
        }
    }

    boolean isLoaded(String name) {
        return findLoadedClass(name) != null;
    }

    /** The class file of a class (dotted or slashed name) from the class path, or null. */
    static byte[] readClass(String name) {
        try (InputStream in = MixinServiceLaunch.HOST.getResourceAsStream(name.replace('.', '/') + ".class")) {
            return in == null ? null : in.readAllBytes();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
