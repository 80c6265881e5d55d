// Stand-in for Minecraft's (integrated) server.
package net.minecraft.server;

import java.util.*;
import java.util.concurrent.*;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.server.ServerLifecycleHooks;

public class MinecraftServer implements Executor {
    private final ServerLevel overworld;
    private final PlayerList playerList = new PlayerList();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private final Thread serverThread = Thread.currentThread();

    /** The thread that creates the server is its server thread. */
    public MinecraftServer(Map<String, CompoundTag> savedData) {
        this.overworld = new ServerLevel(this, new DimensionDataStorage(savedData));
    }

    public ServerLevel m_129783_() {
        return this.overworld;
    }

    public PlayerList m_6846_() {
        return this.playerList;
    }

    /** Runs at once on the server thread; from any other thread it waits for the next tick. */
    @Override
    public void execute(Runnable task) {
        if (Thread.currentThread() == this.serverThread) {
            task.run();
        } else {
            this.tasks.add(task);
        }
    }

    public void tick() {
        for (Runnable task; (task = this.tasks.poll()) != null; ) {
            task.run();
        }
        // START and END follow each other with nothing ticked between them, unlike Minecraft,
        // which ticks its levels there.
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
    }

    public void m_7041_() {
        ServerLifecycleHooks.handleServerStopping(this);
        // Only saved data is written here; Minecraft's stop also saves players and chunks.
        this.overworld.m_8895_().m_78151_();
        ServerLifecycleHooks.handleServerStopped(this);
    }
}
