// Stand-in host: loads the mods on the class path the way NeoForge's loader does (mods.toml, @Mod, @EventBusSubscriber, setup, configs).
package standin;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Stream;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlFormat;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.EventBus;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.ModLoader;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ConfigTracker;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.registration.NetworkRegistry;
import net.neoforged.neoforge.registries.GameData;

public final class ModLoading {
    public static final String MODS_TOML = "META-INF/neoforge.mods.toml";
    private static final byte[][] MARKERS = {bytes("Lnet/neoforged/fml/common/Mod;"), bytes("Lnet/neoforged/fml/common/EventBusSubscriber;"), bytes("Lmezz/jei/api/JeiPlugin;")};
    /** The annotated classes found next to the mods.toml files (other mods look theirs up here, as JEI its plugins). */
    private static final List<Class<?>> SCANNED = new ArrayList<>();
    private static Dist dist = Dist.DEDICATED_SERVER;
    private static boolean loaded;

    private ModLoading() {
    }

    public static Dist dist() {
        return dist;
    }

    /**
     * Loads every mod whose mods.toml is on the class path, once: constructs each @Mod class, registers the
     * @EventBusSubscriber classes, loads the COMMON configs (and CLIENT ones on a client), posts the registry events,
     * then FMLCommonSetupEvent and its queued work. otherMods: ids that ModList reports as loaded too.
     */
    public static synchronized void load(Dist side, String... otherMods) {
        if (loaded)
            return;
        loaded = true;
        dist = side;
        ModList.get().getOtherMods().addAll(Arrays.asList(otherMods));
        ClassLoader loader = ModLoading.class.getClassLoader();
        if (tomls(loader).isEmpty())
            throw new IllegalStateException("No " + MODS_TOML + " on the class path");
        for (URL toml : tomls(loader)) {
            List<Class<?>> classes = annotatedClasses(toml, loader);
            SCANNED.addAll(classes);
            for (Config mod : read(toml).<List<Config>>getOrElse("mods", List.of()))
                construct(mod.get("modId"), classes);
        }
        ConfigTracker.loadConfigs(ModConfig.Type.COMMON, FMLPaths.CONFIGDIR.get());
        if (side.isClient())
            ConfigTracker.loadConfigs(ModConfig.Type.CLIENT, FMLPaths.CONFIGDIR.get());
        GameData.postRegisterEvents();
        NetworkRegistry.setup();
        // Of the lifecycle events only FMLCommonSetupEvent is posted; the loader goes on to the
        // side-specific setup, InterModComms and FMLLoadCompleteEvent events, which are not posted
        // here.
        FMLCommonSetupEvent setup = new FMLCommonSetupEvent();
        ModLoader.postEvent(setup);
        setup.runEnqueuedWork();
    }

    public static List<Class<?>> annotated(Class<? extends Annotation> annotation) {
        return SCANNED.stream().filter(c -> c.isAnnotationPresent(annotation)).toList();
    }

    /** For the server start, before ServerStartingEvent: loads the SERVER configs (FMLPaths.CONFIGDIR/<modid>-server.toml). */
    public static void loadServerConfigs() {
        // SERVER configs are read from the global config folder here, while the loader keeps them
        // per world, in the save's serverconfig folder.
        ConfigTracker.loadConfigs(ModConfig.Type.SERVER, FMLPaths.CONFIGDIR.get());
    }

    /** For each server tick: the loaded configs whose files changed on disk are read again (ModConfigEvent.Reloading), as the loader's file watcher does. */
    public static void reloadChangedConfigs() {
        ConfigTracker.reloadChanged();
    }

    /** For the server stop: unloads the SERVER configs (ModConfigEvent.Unloading). */
    public static void unloadServerConfigs() {
        ConfigTracker.unloadConfigs(ModConfig.Type.SERVER);
    }

    /** The mixin config names that the mods.toml files list under [[mixins]]. */
    public static List<String> mixinConfigs(ClassLoader loader) {
        List<String> configs = new ArrayList<>();
        for (URL toml : tomls(loader))
            for (Config mixin : read(toml).<List<Config>>getOrElse("mixins", List.of()))
                configs.add(mixin.get("config"));
        return configs;
    }

    private static void construct(String modId, List<Class<?>> classes) {
        Class<?> modClass = classes.stream().filter(c -> c.getAnnotation(Mod.class) != null && c.getAnnotation(Mod.class).value().equals(modId))
                .findFirst().orElseThrow(() -> new IllegalStateException("No @Mod(\"" + modId + "\") class next to its mods.toml"));
        IEventBus modBus = new EventBus();
        ModContainer container = new ModContainer(modId, modBus);
        ModList.get().getMods().add(container);
        if (Arrays.asList(modClass.getAnnotation(Mod.class).dist()).contains(dist)) {
            Constructor<?> ctor = modClass.getConstructors()[0];
            Object[] args = Arrays.stream(ctor.getParameterTypes()).map(t -> t == IEventBus.class ? modBus : t == ModContainer.class ? container
                    : t == Dist.class ? dist : fail("Can't give a " + t.getName() + " to the constructor of " + modClass.getName())).toArray();
            try {
                ctor.newInstance(args);
            } catch (InvocationTargetException e) {
                throw e.getCause() instanceof RuntimeException r ? r : new IllegalStateException("Constructing mod " + modId + " failed", e.getCause());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        for (Class<?> c : classes) {
            EventBusSubscriber sub = c.getAnnotation(EventBusSubscriber.class);
            if (sub != null && (sub.modid().isEmpty() || sub.modid().equals(modId)) && Arrays.asList(sub.value()).contains(dist))
                subscribe(c, modBus);
        }
    }

    /** Each static @SubscribeEvent method goes on the mod bus if its event is an IModBusEvent, else on NeoForge.EVENT_BUS. */
    private static void subscribe(Class<?> subscriber, IEventBus modBus) {
        for (Method m : subscriber.getDeclaredMethods()) {
            SubscribeEvent sub = m.getAnnotation(SubscribeEvent.class);
            if (sub == null)
                continue;
            if (!Modifier.isStatic(m.getModifiers()))
                throw new IllegalStateException("@SubscribeEvent method " + m + " of an @EventBusSubscriber class must be static");
            Class<Event> type = EventBus.eventType(m);
            IEventBus bus = IModBusEvent.class.isAssignableFrom(type) ? modBus : NeoForge.EVENT_BUS;
            bus.addListener(sub.priority(), sub.receiveCanceled(), type, EventBus.invoker(m, null));
        }
    }

    private static List<URL> tomls(ClassLoader loader) {
        try {
            return Collections.list(loader.getResources(MODS_TOML));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static Config read(URL toml) {
        try (InputStream in = toml.openStream()) {
            return TomlFormat.instance().createParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The classes in the jar or folder that holds the mods.toml whose class file names @Mod or @EventBusSubscriber. */
    private static List<Class<?>> annotatedClasses(URL toml, ClassLoader loader) {
        List<Class<?>> found = new ArrayList<>();
        try {
            if (toml.openConnection() instanceof JarURLConnection jar) {
                var file = jar.getJarFile();
                for (var entry : Collections.list(file.entries()))
                    if (entry.getName().endsWith(".class"))
                        try (InputStream in = file.getInputStream(entry)) {
                            check(entry.getName(), in.readAllBytes(), loader, found);
                        }
            } else {
                Path root = Path.of(toml.toURI()).getParent().getParent();
                try (Stream<Path> files = Files.walk(root)) {
                    for (Path p : files.filter(f -> f.toString().endsWith(".class")).sorted().toList())
                        check(root.relativize(p).toString().replace('\\', '/'), Files.readAllBytes(p), loader, found);
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        return found;
    }

    private static void check(String fileName, byte[] classFile, ClassLoader loader, List<Class<?>> found) {
        if (Arrays.stream(MARKERS).noneMatch(m -> indexOf(classFile, m) >= 0))
            return;
        String name = fileName.substring(0, fileName.length() - ".class".length()).replace('/', '.');
        try {
            Class<?> c = Class.forName(name, false, loader);
            if (c.getAnnotations().length > 0)
                found.add(c);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static int indexOf(byte[] data, byte[] part) {
        outer:
        for (int i = 0; i <= data.length - part.length; i++) {
            for (int j = 0; j < part.length; j++)
                if (data[i + j] != part[j])
                    continue outer;
            return i;
        }
        return -1;
    }

    private static byte[] bytes(String s) {
        return s.getBytes(StandardCharsets.US_ASCII);
    }

    private static <T> T fail(String message) {
        throw new IllegalStateException(message);
    }
}
