/*
 * Checks that the fold frequency tracks tension, that resetTension restores the constructor's
 * tension, and that LFModel gives two fixed pulse samples.
 */
package net.velviren.MerkyLib.math.signal.synth.vocal.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import net.velviren.MerkyLib.math.signal.synth.vocal.LFModel;

import org.junit.jupiter.api.Test;

/** The vocal folds' fundamental frequency and the tension reset; the LF model's pulse. */
class VocalFoldsTest {

    @Test
    void frequencyFollowsTensionAndResetRestoresTheGivenDefault() {
        VocalFolds64 folds = new VocalFolds64(100, 0.25, 10, 1);
        // sqrt(100 / 0.25) / (0.002 * 10)
        assertEquals(1000, folds.getFundamentalFrequency(), 1e-9);

        // sqrt(400 / 0.25) = 40, and 40 / 0.02 = 2000 Hz.
        folds.getTension().set(400);
        assertEquals(2000, folds.getFundamentalFrequency(), 1e-9);

        // resetTension returns the folds, so the frequency check chains on it.
        assertEquals(1000, folds.resetTension().getFundamentalFrequency(), 1e-9);
    }

    @Test
    void lfModelOpensThenCloses() {
        LFModel pulse = new LFModel(2, 3, 4, 0.5, 1, 1);
        assertEquals(0.5, pulse.generateSample(1), 1e-12);
        // This sample lies after the one at time 1, and its exact expected value is -0.5 * e^-0.5.
        assertEquals(-0.5 * Math.exp(-0.5), pulse.generateSample(2.5), 1e-12);
    }
}
