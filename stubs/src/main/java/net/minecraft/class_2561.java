package net.minecraft;

/** Stand-in for the game's text: its key and arguments, shown untranslated. */
public record class_2561(String text) {
    public static class_2561 method_43471(String key) {
        return new class_2561(key);
    }

    public static class_2561 method_43469(String key, Object... args) {
        for (Object arg : args) key += " " + arg;
        return new class_2561(key);
    }

    @Override
    public String toString() {
        return text;
    }
}
