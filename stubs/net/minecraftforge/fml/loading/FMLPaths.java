// Stand-in for Forge's game paths: the game folder is the working one, or -Dstandin.gameDir.
package net.minecraftforge.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
    CONFIGDIR;

    public Path get() {
        return Path.of(System.getProperty("standin.gameDir", "."), "config");
    }
}
