package net.minecraft;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.util.List;
import java.util.concurrent.Executor;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import net.minecraft.client.Minecraft;

/**
 * Stand-in for the Minecraft client (intermediary name): the current screen, an 854x480 window at
 * one pixel per GUI unit, and the mouse and keyboard input that the window passes to the screen.
 */
public class class_310 extends Minecraft implements Executor {
    public static final int WIDTH = 854;
    public static final int HEIGHT = 480;

    private final class_327 textRenderer = new class_327();
    private class_437 screen;
    private boolean windowOpen;
    private long lastPress;
    private int lastButton = -1;
    private double mouseX;
    private double mouseY;

    /**
     * Shows the screen, or the title screen for null.
     */
    @Override
    public void method_1507(class_437 screen) {
        this.screen = screen == null ? new TitleScreen() : screen;
        this.screen.field_22787 = this;
        this.screen.field_22793 = this.textRenderer;
        this.screen.method_25410(WIDTH, HEIGHT);
    }

    public class_437 screen() {
        return this.screen;
    }

    /**
     * Runs the task on the window's thread, or at once while no window is open.
     */
    @Override
    public void execute(Runnable task) {
        if (this.windowOpen) {
            SwingUtilities.invokeLater(task);
        } else {
            task.run();
        }
    }

    /**
     * Draws the current screen and returns the texts that the frame shows.
     */
    public List<String> render(Graphics2D graphics) {
        class_332 context = new class_332(graphics);
        context.method_25294(0, 0, WIDTH, HEIGHT, 0xFF3C2A1E);
        this.screen.method_25394(context, (int) this.mouseX, (int) this.mouseY, 0);
        return context.texts;
    }

    /**
     * A press of the same button within 250 ms of the last one is a double click.
     */
    public void press(double x, double y, int button) {
        long now = System.currentTimeMillis();
        boolean doubled = button == this.lastButton && now - this.lastPress < 250;
        this.lastPress = now;
        this.lastButton = button;
        this.mouseX = x;
        this.mouseY = y;
        this.screen.method_25402(new class_11909(x, y, button), doubled);
    }

    public void release(double x, double y, int button) {
        this.screen.method_25406(new class_11909(x, y, button));
    }

    public void drag(double x, double y, int button) {
        double offsetX = x - this.mouseX;
        double offsetY = y - this.mouseY;
        this.mouseX = x;
        this.mouseY = y;
        this.screen.method_25403(new class_11909(x, y, button), offsetX, offsetY);
    }

    public void scroll(double x, double y, double amount) {
        this.screen.method_25401(x, y, 0, amount);
    }

    /**
     * Typed characters, or pasted text as one change, go to the focused text field.
     */
    public void type(String text) {
        this.screen.typed(text);
    }

    public void erase() {
        this.screen.erased();
    }

    public void selectAll() {
        this.screen.selectAll();
    }

    public void openWindow() {
        this.windowOpen = true;
        JPanel panel = new JPanel() {
            @Override
            protected void paintComponent(Graphics graphics) {
                class_310.this.render((Graphics2D) graphics);
            }
        };
        panel.setPreferredSize(new Dimension(WIDTH, HEIGHT));
        panel.setFocusable(true);
        MouseAdapter mouse = new MouseAdapter() {
            private int button;

            @Override
            public void mousePressed(MouseEvent event) {
                this.button = SwingUtilities.isLeftMouseButton(event) ? 0 : SwingUtilities.isRightMouseButton(event) ? 1 : 2;
                panel.requestFocusInWindow();
                class_310.this.press(event.getX(), event.getY(), this.button);
            }

            @Override
            public void mouseReleased(MouseEvent event) {
                class_310.this.release(event.getX(), event.getY(), this.button);
            }

            @Override
            public void mouseDragged(MouseEvent event) {
                class_310.this.drag(event.getX(), event.getY(), this.button);
            }

            @Override
            public void mouseMoved(MouseEvent event) {
                class_310.this.mouseX = event.getX();
                class_310.this.mouseY = event.getY();
            }

            @Override
            public void mouseWheelMoved(MouseWheelEvent event) {
                class_310.this.scroll(event.getX(), event.getY(), -event.getPreciseWheelRotation());
            }
        };
        panel.addMouseListener(mouse);
        panel.addMouseMotionListener(mouse);
        panel.addMouseWheelListener(mouse);
        panel.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent event) {
                boolean control = (event.getModifiersEx() & InputEvent.CTRL_DOWN_MASK) != 0;
                if (event.getKeyCode() == KeyEvent.VK_BACK_SPACE) {
                    class_310.this.erase();
                } else if (control && event.getKeyCode() == KeyEvent.VK_A) {
                    class_310.this.selectAll();
                } else if (control && event.getKeyCode() == KeyEvent.VK_V) {
                    try {
                        class_310.this.type((String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));
                    } catch (Exception ignored) {
                        // Nothing to paste.
                    }
                }
            }

            @Override
            public void keyTyped(KeyEvent event) {
                char typed = event.getKeyChar();
                if (typed >= ' ' && typed != 127 && (event.getModifiersEx() & InputEvent.CTRL_DOWN_MASK) == 0) {
                    class_310.this.type(String.valueOf(typed));
                }
            }
        });
        JFrame frame = new JFrame("Minecraft (stand-in)");
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setResizable(false);
        frame.add(panel);
        frame.pack();
        frame.setVisible(true);
        panel.requestFocusInWindow();
        new Timer(50, event -> panel.repaint()).start();
    }
}
