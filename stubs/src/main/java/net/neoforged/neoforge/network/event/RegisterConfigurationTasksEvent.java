// Stand-in for NeoForge's RegisterConfigurationTasksEvent (host not available here): mod-bus event collecting a joining player's configuration tasks.
package net.neoforged.neoforge.network.event;

import java.util.ArrayList;
import java.util.List;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforge.network.configuration.ICustomConfigurationTask;

public class RegisterConfigurationTasksEvent extends Event implements IModBusEvent {
    private final List<ICustomConfigurationTask> tasks = new ArrayList<>();

    public void register(ICustomConfigurationTask task) {
        tasks.add(task);
    }

    // Host-only: the tasks in registration order, for standin.Net.configure.
    public List<ICustomConfigurationTask> getTasks() {
        return tasks;
    }
}
