package net.velviren.MerkyLib.math.enums;

/**
 * The distribution a random generator draws from, as reported by getGeneratorType().
 */
public enum GeneratorType {
    CONSTANT,
    UNIFORM,
    EXPONENTIAL_BIAS,
    BINOMIAL
}
