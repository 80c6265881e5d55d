// Stand-in for Forge's mod loader and the game's start-up (integrated server, one player).
package standin;

import java.net.URL;
import java.nio.file.*;
import java.util.*;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.*;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.*;
import net.minecraftforge.server.ServerLifecycleHooks;

import org.objectweb.asm.*;
import org.objectweb.asm.tree.*;

public final class Loader {
    private static final String MOD = Type.getDescriptor(Mod.class);
    private static final String SUBSCRIBER = Type.getDescriptor(Mod.EventBusSubscriber.class);
    private static boolean loaded;

    private Loader() {
    }

    /**
     * Once per program, as a game loads its mods once: finds the @Mod and @Mod.EventBusSubscriber
     * classes by reading class files (loading nothing else, mixins included), constructs the mod
     * with its mod bus, registers the subscribers on the game bus, fills the registries and fires
     * the common and client setup events.
     */
    public static synchronized void load() throws Exception {
        if (loaded) {
            return;
        }
        loaded = true;
        List<String> mods = new ArrayList<>();
        List<String> subscribers = new ArrayList<>();
        for (URL modsToml : Collections.list(ClassLoader.getSystemResources("META-INF/mods.toml"))) {
            try (Stream<Path> files = Files.walk(Path.of(modsToml.toURI()).getParent().getParent())) {
                for (Path file : (Iterable<Path>) files.filter(path -> path.toString().endsWith(".class"))::iterator) {
                    ClassNode node = new ClassNode();
                    new ClassReader(Files.readAllBytes(file)).accept(node, ClassReader.SKIP_CODE);
                    for (AnnotationNode annotation : node.visibleAnnotations != null ? node.visibleAnnotations : List.<AnnotationNode>of()) {
                        if (annotation.desc.equals(MOD)) {
                            mods.add(node.name.replace('/', '.'));
                        } else if (annotation.desc.equals(SUBSCRIBER)) {
                            subscribers.add(node.name.replace('/', '.'));
                        }
                    }
                }
            }
        }

        IEventBus modBus = new EventBus();
        FMLJavaModLoadingContext.begin(modBus);
        for (String mod : mods) {
            // Every mod is built while the one shared mod bus is current; Forge builds each with
            // its own.
            Class.forName(mod).getConstructor().newInstance();
        }
        for (String subscriber : subscribers) {
            // Always the game bus, so mod-bus events never reach these classes; Forge honours bus
            // = MOD.
            MinecraftForge.EVENT_BUS.register(Class.forName(subscriber));
        }
        for (ForgeRegistry<?> registry : ForgeRegistries.ALL) {
            modBus.post(new RegistryEvent.Register<>(registry));
        }
        modBus.post(new FMLCommonSetupEvent());
        modBus.post(new FMLClientSetupEvent());
    }

    /** An integrated server over the given saved data (by name), started on this thread. */
    public static MinecraftServer startServer(Map<String, CompoundTag> savedData) {
        MinecraftServer server = new MinecraftServer(savedData);
        ServerLifecycleHooks.handleServerStarted(server);
        return server;
    }

    /** The player this client plays joins the server. */
    public static ServerPlayer login(MinecraftServer server, String name) {
        ServerPlayer player = new ServerPlayer(server, name);
        server.m_6846_().m_11314_().add(player);
        Minecraft.m_91087_().f_91074_ = player;
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }
}
