package pw.daum.daumui.loader.fabric;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.loader.api.FabricLoader;

import pw.daum.daumui.api.Settings;

/** Fabric client entrypoint. Loads the settings from the config directory. */
public final class DaumUiFabric implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        // Runs once when Fabric initialises client mods. Settings are read from the loader's
        // config directory.
        Settings.load(FabricLoader.getInstance().getConfigDir());
    }
}
