/*
 * Builds a random phrase of 3 to 8 words, sends the player a label line, starts one of nine
 * AnimatedTextTest animations chosen at random or by the override, then cancels it after 5 to 9
 * seconds on AnimatedTextTest's shared scheduler. An override outside 0 to 8 matches no case, so
 * nothing is sent and nothing is scheduled.
 */
package net.velviren.craftanomics.Jacks_Big_Mess.Utils;

import java.util.Random;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_5250;

import org.jetbrains.annotations.Nullable;

/**
 * Test helper class for AnimatedTextTest
 * Provides methods for sending random animated text to players
 */
public class AnimatedTextTestHelper {

    /**
     * One shared generator drives the word count, word picks, animation pick, wave amplitude and
     * stop delay.
     */
    private static final Random RANDOM = new Random();

    /**
     * Sends a random animation to a player
     * The animation will run for 5-9 seconds before stopping
     */
    public static void sendRandomAnimatedText(class_3222 player, @Nullable Integer overrideAnimationType) {
        String[] words = {"Hello", "My", "Name", "Is", "John", "Minecraft", "Craftanomics", "Animation", "Test"};
        StringBuilder message = new StringBuilder();
        // nextInt(6) yields 0 to 5, so wordCount ranges from 3 to 8, and the same word can be
        // picked more than once.
        int wordCount = 3 + RANDOM.nextInt(6);
        for (int i = 0; i < wordCount; i++) {
            message.append(words[RANDOM.nextInt(words.length)]).append(" ");
        }

        // The trim drops the space appended after the last word, e.g. "Hello Test " becomes "Hello
        // Test".
        String randomMessageString = message.toString().trim();
        class_5250 text = class_2561.method_43470(randomMessageString);

        // Randomly choose an animation type
        int animationType = RANDOM.nextInt(9);
        // The random pick is drawn before this check, so RANDOM advances even when an override is
        // given.
        if (overrideAnimationType != null) {
            animationType = overrideAnimationType;
        }
        // Stays null when no case matches, and the null check below then skips scheduling.
        ScheduledFuture<?> task = null;

        switch (animationType) {
            case 0 -> {
                player.method_7353(class_2561.method_43470("§6[Typewriter Animation]"), false);
                task = AnimatedTextTest.typewriterEffect(player, text, 150);
            }
            case 1 -> {
                player.method_7353(class_2561.method_43470("§a[Rainbow Animation]"), false);
                task = AnimatedTextTest.rainbowEffect(player, text, 200);
            }
            case 2 -> {
                player.method_7353(class_2561.method_43470("§b[Wave Animation]"), false);
                // Amplitude is 2, 3 or 4.
                int amplitude = 2 + RANDOM.nextInt(3);
                task = AnimatedTextTest.waveEffect(player, text, 200, amplitude);
            }
            case 3 -> {
                player.method_7353(class_2561.method_43470("§e[Loading Animation]"), false);
                // This effect takes the plain string rather than the text component.
                task = AnimatedTextTest.loadingDotsEffect(player, randomMessageString, 300);
            }
            case 4 -> {
                player.method_7353(class_2561.method_43470("§6[Congratulations Animation]"), false);
                // This case, and the cases after it, never use the random message.
                task = AnimatedTextTest.congratulationsEffect(player, 300);
            }
            case 5 -> {
                player.method_7353(class_2561.method_43470("§d[Gradient Wave Animation]"), false);
                task = AnimatedTextTest.gradientWaveEffect(player, 200);
            }
            case 6 -> {
                player.method_7353(class_2561.method_43470("§d[Gradient Pulse Animation]"), false);
                task = AnimatedTextTest.gradientPulseEffect(player, 200);
            }
            case 7 -> {
                player.method_43502(class_2561.method_43470("§d[Shimmer Animation]"), false);
                task = AnimatedTextTest.shimmerEffect(player, 200);
            }
            case 8 -> {
                player.method_43502(class_2561.method_43470("§d[Marquee Animation]"), false);
                task = AnimatedTextTest.marqueeEffect(player, 200);
            }
        }

        // Stop the animation after 5-9 seconds
        if (task != null) {
            // The lambda needs an effectively final copy because task is reassigned inside the
            // switch.
            ScheduledFuture<?> finalTask = task;
            // cancel(false) stops future runs without interrupting a frame already in progress.
            // The delay of 5 + nextInt(5) gives 5 to 9 whole seconds.
            AnimatedTextTest.scheduler.schedule(
                    () -> finalTask.cancel(false),
                    5 + RANDOM.nextInt(5), // 5-9 seconds
                    TimeUnit.SECONDS
            );
        }
    }
}
