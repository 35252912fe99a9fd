package net.velviren.craftanomics.Jacks_Big_Mess.Utils;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.IntFunction;

import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5250;

/**
 * Chat animations for the dev "triggerTest" command. Each effect shows one frame every
 * frameMillis on the player's action bar until the returned future is cancelled; a looping
 * effect has frames for at most MAX_DURATION_MS, then holds its last one.
 */
public class AnimatedTextTest {

    /**
     * One daemon thread for every animation, so a running animation never holds up shutdown.
     * Frames are handed to the server thread before they are sent.
     */
    public static final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "Craftanomics-AnimatedText");
        thread.setDaemon(true);
        return thread;
    });

    private static final long MAX_DURATION_MS = 10_000;

    private static final String[] RAINBOW = {"§c", "§6", "§e", "§a", "§b", "§9", "§d"};
    private static final String[] GRADIENT = {"§1", "§9", "§3", "§b", "§f", "§b", "§3", "§9"};
    private static final String[] WAVE_SHADES = {"§7", "§3", "§b", "§f"};

    // ---------- Effects ----------

    /** Types the text one character a frame, then holds it. */
    public static ScheduledFuture<?> typewriterEffect(class_3222 player, class_5250 text, int frameMillis) {
        final String s = text.getString();
        return animate(player, frameMillis, s.length() + 1,
                i -> i < s.length() ? "§f" + s.substring(0, i) + "§7_" : "§f" + s);
    }

    /** Every character gets a rainbow colour, and the colours run along the text. */
    public static ScheduledFuture<?> rainbowEffect(class_3222 player, class_5250 text, int frameMillis) {
        final String s = text.getString();
        return animate(player, frameMillis, loopFrames(frameMillis),
                i -> colourEach(s, j -> RAINBOW[(j + i) % RAINBOW.length]));
    }

    /** A bright crest, amplitude characters wide on each side, sweeps along the text. */
    public static ScheduledFuture<?> waveEffect(class_3222 player, class_5250 text, int frameMillis, int amplitude) {
        final String s = text.getString();
        final int amp = Math.max(1, amplitude);
        final int period = s.length() + 2 * amp;
        return animate(player, frameMillis, loopFrames(frameMillis), i -> colourEach(s, j -> {
            int level = Math.max(0, amp - Math.abs(j + amp - i % period));
            return WAVE_SHADES[level * (WAVE_SHADES.length - 1) / amp];
        }));
    }

    /** The text followed by zero to three dots. */
    public static ScheduledFuture<?> loadingDotsEffect(class_3222 player, String text, int frameMillis) {
        return animate(player, frameMillis, loopFrames(frameMillis),
                i -> "§e" + text + "§7" + ".".repeat(i % 4));
    }

    /** A flashing gold and yellow "Congratulations!" between twinkling stars. */
    public static ScheduledFuture<?> congratulationsEffect(class_3222 player, int frameMillis) {
        return animate(player, frameMillis, loopFrames(frameMillis), i -> {
            String star = (i % 2 == 0) ? "§e✦ " : "§6✧ ";
            String word = (i % 2 == 0) ? "§6§lCongratulations!" : "§e§lCongratulations!";
            return star + word + " " + star.trim();
        });
    }

    /** A blue-to-white gradient that flows along "Craftanomics". */
    public static ScheduledFuture<?> gradientWaveEffect(class_3222 player, int frameMillis) {
        return animate(player, frameMillis, loopFrames(frameMillis),
                i -> colourEach("Craftanomics", j -> GRADIENT[(j + i) % GRADIENT.length]));
    }

    /** The whole word fades up and down the gradient. */
    public static ScheduledFuture<?> gradientPulseEffect(class_3222 player, int frameMillis) {
        final int half = GRADIENT.length / 2 + 1; // dark blue up to white: §1 §9 §3 §b §f
        return animate(player, frameMillis, loopFrames(frameMillis), i -> {
            int step = i % (2 * half - 2);
            return GRADIENT[step < half ? step : 2 * half - 2 - step] + "Craftanomics";
        });
    }

    /** Gold text with a white glint that slides across it. */
    public static ScheduledFuture<?> shimmerEffect(class_3222 player, int frameMillis) {
        final String s = "Craftanomics";
        return animate(player, frameMillis, loopFrames(frameMillis),
                i -> colourEach(s, j -> j == i % (s.length() + 4) ? "§f§l" : "§6"));
    }

    /** The text scrolls right to left through a fixed window. */
    public static ScheduledFuture<?> marqueeEffect(class_3222 player, int frameMillis) {
        final String s = "Welcome to Craftanomics!   ";
        final int window = 16;
        return animate(player, frameMillis, loopFrames(frameMillis), i -> {
            StringBuilder out = new StringBuilder("§b[§f");
            for (int j = 0; j < window; j++) out.append(s.charAt((i + j) % s.length()));
            return out.append("§b]").toString();
        });
    }

    // ---------- Frame scheduling ----------

    /**
     * Runs frame(0) at once, then one frame each frameMillis; runs after the last frame repeat it.
     */
    private static ScheduledFuture<?> animate(class_3222 player, int frameMillis, int frames, IntFunction<String> frame) {
        final long period = Math.max(1, frameMillis);
        final int lastFrame = Math.max(frames, 1) - 1;
        final AtomicInteger next = new AtomicInteger();

        return scheduler.scheduleAtFixedRate(
                () -> sendFrame(player, frame.apply(Math.min(next.getAndIncrement(), lastFrame))),
                0, period, TimeUnit.MILLISECONDS);
    }

    private static int loopFrames(int frameMillis) {
        return (int) (MAX_DURATION_MS / Math.max(1, frameMillis));
    }

    /** A player who has left has no world; the frame is dropped. */
    private static void sendFrame(class_3222 player, String frame) {
        class_3218 world = player.method_51469();
        if (world == null) return;
        world.method_8503().execute(() -> player.method_43502(class_2561.method_43470(frame), true));
    }

    private static String colourEach(String s, IntFunction<String> colourAt) {
        StringBuilder out = new StringBuilder();
        for (int j = 0; j < s.length(); j++) {
            out.append(colourAt.apply(j)).append(s.charAt(j));
        }
        return out.toString();
    }
}
