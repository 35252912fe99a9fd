/*
 * Exposes a static MessageSignifier tagged with TFModel and a protected no-argument constructor
 * that VocalModels calls.
 */
package net.velviren.MerkyLib.math.signal.synth.vocal;

import net.velviren.MerkyLib.core.utils.MessageSignifier;

public class TFModel {
    public static final MessageSignifier<TFModel> Signifier = new MessageSignifier<>(TFModel.class);

    protected TFModel() {
    }
}
