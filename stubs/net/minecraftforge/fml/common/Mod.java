// Stand-in for Forge's mod and event-subscriber annotations, which the stand-in loader looks for.
package net.minecraftforge.fml.common;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Mod {
    String value();

    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.TYPE)
    @interface EventBusSubscriber {
        /**
         * No bus or value elements in this stub, unlike Forge's.
         */
        String modid() default "";
    }
}
