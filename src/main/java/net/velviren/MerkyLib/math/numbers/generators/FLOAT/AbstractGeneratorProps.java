/*
 * Holds the generator type shared by the property snapshots in this package; each subclass
 * constructor fixes it to one GeneratorType constant.
 */
package net.velviren.MerkyLib.math.numbers.generators.FLOAT;

import net.velviren.MerkyLib.math.enums.GeneratorType;

import org.jetbrains.annotations.NotNull;

public abstract class AbstractGeneratorProps {
	
	@NotNull
	protected final GeneratorType type;
	
	protected AbstractGeneratorProps(@NotNull GeneratorType type) {
		
		this.type = type;
	}
	
}
