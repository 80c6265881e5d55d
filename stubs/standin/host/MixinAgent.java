// Stand-in for Forge's mod launcher: applies Mixin as classes load.
package standin.host;

import java.lang.instrument.*;
import java.lang.reflect.Method;
import java.security.ProtectionDomain;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.*;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

/** Java agent: {@code -javaagent:host.jar=a.mixins.json,b.mixins.json}. */
public final class MixinAgent {
    public static void premain(String agentArgs, Instrumentation inst) throws ReflectiveOperationException {
        MixinBootstrap.init();
        for (String config : agentArgs.split(",")) {
            Mixins.addConfiguration(config.trim());
        }
        // One JVM is client and integrated server; getSideName() is final in MixinServiceAbstract.
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        // Moves the environment straight to the DEFAULT phase through a private method, rather
        // than stepping through the earlier phases one by one during startup as a real launcher
        // does.
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        IMixinTransformer transformer = ((HostMixinService) MixinService.getService()).factory.createTransformer();
        ClassLoader app = ClassLoader.getSystemClassLoader();
        inst.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain,
                    byte[] bytes) {
                if (name == null || redefined != null || loader != app) {
                    return null;
                }
                try {
                    String dotted = name.replace('/', '.');
                    return transformer.transformClassBytes(dotted, dotted, bytes);
                } catch (Throwable t) {
                    t.printStackTrace(); // the JVM drops transformer exceptions silently
                    throw t;
                }
            }
        });
    }
}
