/*
 * Join Server connects at once, on the calling thread, to the host and port in Main.server instead
 * of a server picked from a list, and the status line shows the connection's state or the last
 * failure message.
 */
package net.minecraft.client.gui.screen;

import java.net.InetAddress;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.client.main.Main;
import net.minecraft.network.NetworkManager;

/**
 * Stand-in for Minecraft's multiplayer screen under its MCP name: Join Server connects to the
 * server given at start (--server) and shows Connected or the error; Back returns.
 */
public class MultiplayerScreen extends Screen {
    private final class_437 parent;
    private NetworkManager connection;
    private String failure = "";

    public MultiplayerScreen(class_437 parent) {
        super(class_2561.method_43470("Play Multiplayer"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Join Server"), button -> this.join())
                .method_46434(this.field_22789 / 2 - 154, this.field_22790 - 52, 150, 20)
                .method_46431());
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Back"), button -> this.method_25419())
                .method_46434(this.field_22789 / 2 + 4, this.field_22790 - 52, 150, 20)
                .method_46431());
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_27534(this.field_22793, this.title, this.field_22789 / 2, 36, 0xFFFFFFFF);
        String status = this.connection == null ? this.failure : this.connection.status();
        context.method_27534(this.field_22793, class_2561.method_43470(status), this.field_22789 / 2, 60, 0xFFE0E0E0);
        super.method_25394(context, mouseX, mouseY, delta);
    }

    @Override
    public void method_25419() {
        if (this.field_22787 != null) {
            this.field_22787.method_1507(this.parent);
        }
    }

    private void join() {
        int colon = Main.server.lastIndexOf(':');
        this.connection = null;
        try {
            this.connection = NetworkManager.func_181124_a(InetAddress.getByName(Main.server.substring(0, colon)),
                    Integer.parseInt(Main.server.substring(colon + 1)), false);
        } catch (Exception exception) {
            this.failure = String.valueOf(exception.getMessage());
        }
    }
}
