// Stand-in for the dedicated server's entry point (net.minecraft.server.Main) started by Fabric Loader:
// loads the mod through a fresh Mixin-applying class loader per start and hands over to the console server.
package net.minecraft.server;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.server.launch.LaunchClassLoader;
import net.minecraft.server.launch.MixinServiceLaunch;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

/**
 * Unlike the game's own entry point, which sets up and runs the dedicated server itself, this stub
 * reads fabric.mod.json, keeps the main and fabric-datagen entrypoints and the mixin configs not
 * marked for the client, and starts ConsoleServer through a fresh launch loader with that loader
 * as the thread's context loader; Mixin is bootstrapped only on the first start in a JVM.
 */
public final class Main {
    /** Mixin's state is global to the JVM: it is bootstrapped once and its one transformer serves every start. */
    private static IMixinTransformer transformer;

    private Main() { }

    public static void main(String[] args) {
        run(System.in, System.out, args);
    }

    public static void run(InputStream in, PrintStream out, String... args) {
        JsonObject mod = readModJson();
        JsonObject entrypoints = mod.has("entrypoints") ? mod.getAsJsonObject("entrypoints") : new JsonObject();
        List<String> mainEntrypoints = names(entrypoints.get("main"), "value");
        List<String> datagenEntrypoints = names(entrypoints.get("fabric-datagen"), "value");
        ClassLoader loader = new LaunchClassLoader(mixin(names(mod.get("mixins"), "config")));

        Thread thread = Thread.currentThread();
        ClassLoader previous = thread.getContextClassLoader();
        thread.setContextClassLoader(loader);
        try {
            Class<?> server = Class.forName("net.minecraft.server.dedicated.ConsoleServer", true, loader);
            server.getMethod("run", InputStream.class, PrintStream.class, List.class, List.class, boolean.class)
                    .invoke(null, in, out, mainEntrypoints, datagenEntrypoints, Arrays.asList(args).contains("--datagen"));
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException r) throw r;
            if (cause instanceof Error err) throw err;
            throw new IllegalStateException(cause);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot start the console server", e);
        } finally {
            thread.setContextClassLoader(previous);
        }
    }

    private static synchronized IMixinTransformer mixin(List<String> configs) {
        if (transformer == null) {
            MixinBootstrap.init();
            configs.forEach(Mixins::addConfiguration);
            try {
                // As Fabric Loader does: step Mixin from its start phase to the default one, where the game's classes load.
                Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
                gotoPhase.setAccessible(true);
                gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
                gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            MixinEnvironment.getCurrentEnvironment().setSide(MixinEnvironment.Side.SERVER);
            transformer = ((MixinServiceLaunch) MixinService.getService()).createTransformer();
        }
        return transformer;
    }

    private static JsonObject readModJson() {
        InputStream json = Main.class.getClassLoader().getResourceAsStream("fabric.mod.json");
        if (json == null) throw new IllegalStateException("fabric.mod.json is not on the class path");
        try (Reader reader = new InputStreamReader(json, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Names from a fabric.mod.json list whose entries are strings or objects holding the name under {@code field}. */
    private static List<String> names(JsonElement list, String field) {
        List<String> names = new ArrayList<>();
        if (list == null) return names;
        for (JsonElement entry : list.getAsJsonArray()) {
            if (!entry.isJsonObject()) {
                names.add(entry.getAsString());
                continue;
            }
            JsonElement environment = entry.getAsJsonObject().get("environment");
            if (environment == null || !environment.getAsString().equals("client")) {
                names.add(entry.getAsJsonObject().get(field).getAsString());
            }
        }
        return names;
    }
}
