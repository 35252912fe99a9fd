package net.velviren.craftanomics.common.data;

import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;

public final class CraftanomicsDataGen implements DataGeneratorEntrypoint {

	@Override
	public void onInitializeDataGenerator(FabricDataGenerator fabricDataGenerator) {
		// Creates a pack without adding any providers to it.
		fabricDataGenerator.createPack();

		// TODO: Go through all bundled config files and properly set up configs for a first or "reset" setup.
		//  Make sure both wiki and in-game tips are included for each option.
	}


}
