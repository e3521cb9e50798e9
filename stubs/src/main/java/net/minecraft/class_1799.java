package net.minecraft;

/** Stand-in for the game's item stack: the item's id. */
public record class_1799(String item) {
    public boolean method_31573(class_6862 tag) {
        return tag.items().contains(item);
    }

    @Override
    public String toString() {
        return item;
    }
}
