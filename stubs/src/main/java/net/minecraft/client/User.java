// Stand-in for Minecraft's User (host not available here): the logged-in account's name only.
package net.minecraft.client;

public class User {
    private final String name;

    public User(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
