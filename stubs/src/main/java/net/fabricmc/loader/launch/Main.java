package net.fabricmc.loader.launch;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.*;
import java.net.URL;
import java.nio.file.Files;
import java.util.*;

import net.fabricmc.loader.api.FabricLoader;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.launch.platform.container.ContainerHandleVirtual;
import org.spongepowered.asm.launch.platform.container.IContainerHandle;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.MixinEnvironment.Phase;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.mixin.transformer.IMixinTransformerFactory;
import org.spongepowered.asm.service.*;
import org.spongepowered.asm.util.IConsumer;

/**
 * Stand-in for the mod loader's start, also the Mixin service and its properties: loads the game and the mods
 * through the Mixin transformer, calls each client entrypoint, then starts the game.
 */
public class Main extends MixinServiceAbstract implements IClassBytecodeProvider, IGlobalPropertyService {
    static final ClassLoader PARENT = Main.class.getClassLoader();
    static IMixinTransformer transformer;
    static IConsumer<Phase> phases;
    static final ClassLoader LOADER = new ClassLoader(PARENT) {
        @Override
        protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
            Class<?> loaded = findLoadedClass(name);
            if (loaded != null) return loaded;
            if (name.matches("(java|javax|jdk|sun|com\\.sun|com\\.google|org|net\\.fabricmc\\.loader\\.launch)\\..*")) {
                return super.loadClass(name, resolve);
            }
            byte[] bytes = transformer.transformClassBytes(name, name, bytes(name));
            return defineClass(name, bytes, 0, bytes.length);
        }
    };
    final Map<IPropertyKey, Object> properties = new HashMap<>();

    public static void main(String[] args) throws Exception {
        Files.createDirectories(FabricLoader.getInstance().getConfigDir());
        MixinBootstrap.init();
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        List<String> entrypoints = new ArrayList<>();
        for (URL url : Collections.list(PARENT.getResources("fabric.mod.json"))) {
            try (Reader in = new InputStreamReader(url.openStream())) {
                JsonObject mod = new Gson().fromJson(in, JsonObject.class);
                // Here the mixins key must exist and every entry must be a string; Fabric's loader
                // lets the key be left out and also takes object entries with a config and an
                // environment.
                mod.getAsJsonArray("mixins").forEach(config -> Mixins.addConfiguration(config.getAsString()));
                // Only client entrypoints run here, and the key must exist; Fabric's loader treats
                // entrypoints as optional and also runs main entrypoints before the client ones.
                mod.getAsJsonObject("entrypoints").getAsJsonArray("client").forEach(entry -> entrypoints.add(entry.getAsString()));
            }
        }
        phases.accept(Phase.DEFAULT);
        for (String entrypoint : entrypoints) {
            Class<?> type = LOADER.loadClass(entrypoint);
            // Each entry must name a class with a public no-argument constructor; Fabric's default
            // language adapter also accepts Class::member references.
            type.getMethod("onInitializeClient").invoke(type.getConstructor().newInstance());
        }
        LOADER.loadClass("net.minecraft.class_310").getMethod("main", String[].class).invoke(null, (Object) args);
    }

    static byte[] bytes(String name) throws ClassNotFoundException {
        try (InputStream in = PARENT.getResourceAsStream(name.replace('.', '/') + ".class")) {
            if (in != null) return in.readAllBytes();
        } catch (IOException e) {
            throw new ClassNotFoundException(name, e);
        }
        throw new ClassNotFoundException(name);
    }

    @Override
    public void offer(IMixinInternal internal) {
        if (internal instanceof IMixinTransformerFactory factory) transformer = factory.createTransformer();
    }

    @Override
    public void wire(Phase phase, IConsumer<Phase> consumer) {
        phases = consumer;
    }

    public String getName() {
        return "loader";
    }

    public boolean isValid() {
        return true;
    }

    public IClassProvider getClassProvider() {
        return null;
    }

    public IClassBytecodeProvider getBytecodeProvider() {
        return this;
    }

    public ITransformerProvider getTransformerProvider() {
        return null;
    }

    public IClassTracker getClassTracker() {
        return null;
    }

    public IMixinAuditTrail getAuditTrail() {
        return null;
    }

    public Collection<String> getPlatformAgents() {
        return List.of();
    }

    public IContainerHandle getPrimaryContainer() {
        return new ContainerHandleVirtual(getName());
    }

    public InputStream getResourceAsStream(String name) {
        return PARENT.getResourceAsStream(name);
    }

    public ClassNode getClassNode(String name) throws ClassNotFoundException {
        return getClassNode(name, true, 0);
    }

    public ClassNode getClassNode(String name, boolean runTransformers) throws ClassNotFoundException {
        return getClassNode(name, runTransformers, 0);
    }

    public ClassNode getClassNode(String name, boolean runTransformers, int readerFlags) throws ClassNotFoundException {
        ClassNode node = new ClassNode();
        new ClassReader(bytes(name.replace('/', '.'))).accept(node, readerFlags);
        return node;
    }

    public IPropertyKey resolveKey(String name) {
        return new Key(name);
    }

    public <T> T getProperty(IPropertyKey key) {
        return (T) properties.get(key);
    }

    public void setProperty(IPropertyKey key, Object value) {
        properties.put(key, value);
    }

    public <T> T getProperty(IPropertyKey key, T defaultValue) {
        return (T) properties.getOrDefault(key, defaultValue);
    }

    public String getPropertyString(IPropertyKey key, String defaultValue) {
        return Objects.toString(properties.get(key), defaultValue);
    }

    record Key(String name) implements IPropertyKey {}
}
