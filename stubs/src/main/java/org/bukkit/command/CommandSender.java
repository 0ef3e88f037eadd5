// Stand-in for Bukkit's CommandSender, not the real API: prints each message it is sent and keeps them.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

public class CommandSender {
    private final String name;
    private final List<String> messages = new ArrayList<>();

    public CommandSender(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    public void sendMessage(String message) {
        this.messages.add(message);
        System.out.println("[to " + this.name + "] " + message);
    }

    public List<String> getMessages() {
        return this.messages;
    }
}
