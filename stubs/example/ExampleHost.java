// Stand-in for the game host: runs typed lines as commands.
package example;

import blue.endless.jankson.Jankson;
import blue.endless.jankson.JsonArray;
import com.mojang.brigadier.CommandDispatcher;
import dev.architectury.event.Event;
import dev.architectury.event.events.client.ClientLifecycleEvent;
import dev.architectury.event.events.client.ClientPlayerEvent;
import dev.architectury.event.events.common.CommandRegistrationEvent;
import dev.architectury.event.events.common.LifecycleEvent;
import java.util.Scanner;
import java.util.function.Consumer;
import net.fabricmc.api.ModInitializer;
import net.minecraft.class_2168;
import net.minecraft.class_746;

public class ExampleHost {
    public static CommandDispatcher<class_2168> boot(String env) throws Exception {
        System.setProperty("env", env);
        // Only the first main entry point runs, unlike Fabric Loader, which runs every listed one.
        String main = Jankson.builder().build().load(ExampleHost.class.getResourceAsStream("/fabric.mod.json"))
                .recursiveGet(JsonArray.class, "entrypoints.main").getString(0, "");
        ((ModInitializer) Class.forName(main).getDeclaredConstructor().newInstance()).onInitialize();
        CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
        CommandRegistrationEvent.EVENT.fire(listener -> listener.register(dispatcher, null, null));
        return dispatcher;
    }

    public static void fire(Event<Consumer<Object>> event) {
        // Listeners get null, where the game passes its client or server instance.
        event.fire(listener -> listener.accept(null));
    }

    public static void main(String[] args) throws Exception {
        boolean client = args[0].equals("client");
        CommandDispatcher<class_2168> dispatcher = boot(args[0]);
        class_746 player = new class_746();
        fire(client ? ClientLifecycleEvent.CLIENT_STARTED : LifecycleEvent.SERVER_STARTED);
        if (client) ClientPlayerEvent.CLIENT_PLAYER_JOIN.fire(listener -> listener.accept(player));
        class_2168 source = new class_2168(client ? player : null, client ? 0 : 4);
        for (Scanner input = new Scanner(System.in); input.hasNextLine(); ) {
            try {
                dispatcher.execute(input.nextLine(), source);
            } catch (IllegalArgumentException e) {
                System.out.println(e.getMessage());
            }
        }
        if (client) ClientPlayerEvent.CLIENT_PLAYER_QUIT.fire(listener -> listener.accept(player));
        fire(client ? ClientLifecycleEvent.CLIENT_STOPPING : LifecycleEvent.SERVER_STOPPED);
    }
}
