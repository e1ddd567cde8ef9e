/*
 * Lets the user pick where a dropdown-plus-Proxy button group sits, either through preset buttons
 * or by dragging a mock of the group over a backdrop screen. Each frame draws the preview screen,
 * dims it, draws this screen's widgets, and then draws the mock at the spot that comboX and comboY
 * compute from the current settings. A left press on the mock's Proxy part starts a drag. Each
 * drag event writes a clamped CUSTOM position to the config, and releasing the button ends the
 * drag. Preset buttons reset the custom coordinates to -1.
 */
package dev.volodymyr.proxymod.screen;

import dev.volodymyr.proxymod.config.ButtonPlacement;
import dev.volodymyr.proxymod.config.ModLanguage;
import dev.volodymyr.proxymod.config.ProxyConfig;
import dev.volodymyr.proxymod.config.ProxySettings;

import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

public class ProxyButtonPositionScreen extends class_437 {
	private static final int PROXY_WIDTH = 150;
	public static final int DROPDOWN_WIDTH = 24;
	private static final int BUTTON_HEIGHT = 20;
	public static final int GAP = 4;
	/**
	 * 24 + 4 + 150 = 178 pixels, the full width of the mock from the left edge of the dropdown to
	 * the right edge of the Proxy part.
	 */
	private static final int COMBO_WIDTH = DROPDOWN_WIDTH + GAP + PROXY_WIDTH;

	private final class_437 preview;
	private final class_437 parent;
	/**
	 * Set only when a press lands inside the Proxy part, and cleared on any release, so drag
	 * events elsewhere fall through to the superclass.
	 */
	private boolean dragging;
	/**
	 * Distance from the combo's top-left corner to the grab point, kept so the combo does not jump
	 * under the cursor while being dragged.
	 */
	private double dragOffsetX;
	private double dragOffsetY;

	public ProxyButtonPositionScreen(class_437 preview, class_437 parent) {
		super(class_2561.method_43470("Proxy Button Position"));
		this.preview = preview;
		this.parent = parent;
	}

	@Override
	protected void method_25426() {
		if (field_22787 != null && preview != null) {
			// Sizes the preview to this screen's dimensions so that it lays out correctly before
			// being drawn as the backdrop.
			preview.method_25410(field_22789, field_22790);
		}

		ProxySettings settings = ProxyConfig.get();
		ModLanguage language = settings.language;
		int y = this.field_22790 - 80;
		int w = 112;
		// Four 112-wide buttons with three gaps span 460 pixels. On a 640-wide screen the row
		// starts at 320 - 230 = 90. Narrow screens pin it to 8.
		int startX = Math.max(8, this.field_22789 / 2 - ((w * 4) + (GAP * 3)) / 2);
		this.addPresetButton(ButtonPlacement.TOP_LEFT, startX, y, w, language);
		this.addPresetButton(ButtonPlacement.TOP_CENTER, startX + w + GAP, y, w, language);
		this.addPresetButton(ButtonPlacement.TOP_RIGHT, startX + ((w + GAP) * 2), y, w, language);
		this.addPresetButton(ButtonPlacement.MIDDLE_LEFT, startX + ((w + GAP) * 3), y, w, language);

		int y2 = y + 24;
		// The second row holds three buttons, 344 pixels wide, and is centred the same way.
		int startX2 = Math.max(8, this.field_22789 / 2 - ((w * 3) + (GAP * 2)) / 2);
		this.addPresetButton(ButtonPlacement.MIDDLE_RIGHT, startX2, y2, w, language);
		this.addPresetButton(ButtonPlacement.BOTTOM_LEFT, startX2 + w + GAP, y2, w, language);
		this.addPresetButton(ButtonPlacement.BOTTOM_RIGHT, startX2 + ((w + GAP) * 2), y2, w, language);

		this.method_37063(class_4185.method_46430(ModTexts.text(language, "done"), button -> this.method_25419())
				.method_46434(this.field_22789 / 2 - 50, this.field_22790 - 28, 100, BUTTON_HEIGHT)
				.method_46431());
	}

	@Override
	public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
		this.preview.method_25394(context, mouseX, mouseY, delta);
		// A translucent dark fill hides most of the preview, so the widgets and mock drawn after
		// it stand out.
		context.method_25294(0, 0, this.field_22789, this.field_22790, 0xAA202020);
		super.method_25394(context, mouseX, mouseY, delta);

		ProxySettings settings = ProxyConfig.get();
		int x = comboX(settings, this.field_22789);
		int y = comboY(settings, this.field_22790);
		// A 2-pixel light border is drawn first, and the two dark parts are painted over it.
		context.method_25294(x - 2, y - 2, x + COMBO_WIDTH + 2, y + BUTTON_HEIGHT + 2, 0xFFDDDDDD);
		context.method_25294(x, y, x + DROPDOWN_WIDTH, y + BUTTON_HEIGHT, 0xFF555555);
		context.method_25294(x + DROPDOWN_WIDTH + GAP, y, x + COMBO_WIDTH, y + BUTTON_HEIGHT, 0xFF555555);
		context.method_27534(this.field_22793, class_2561.method_43470("v"), x + 12, y + 6, 0xFFFFFFFF);
		// 28 + 75 puts the label at the centre of the 150-wide Proxy part.
		context.method_27534(this.field_22793, class_2561.method_43470("Proxy"), x + DROPDOWN_WIDTH + GAP + 75, y + 6, 0xFFFFFFFF);
		context.method_27534(this.field_22793, ModTexts.text(settings.language, "drag"), this.field_22789 / 2, 18, 0xFFFFFFFF);
	}

	@Override
	public boolean method_25402(class_11909 click, boolean doubled) {
		ProxySettings settings = ProxyConfig.get();
		int x = comboX(settings, this.field_22789);
		int y = comboY(settings, this.field_22790);
		// Only the "Proxy" part of the combo starts a drag
		if (click.method_74245() == 0 && click.comp_4798() >= x + DROPDOWN_WIDTH + GAP && click.comp_4798() <= x + COMBO_WIDTH
				&& click.comp_4799() >= y && click.comp_4799() <= y + BUTTON_HEIGHT) {
			this.dragging = true;
			// For example, a press at x 200 with the combo at 180 stores 20.
			this.dragOffsetX = click.comp_4798() - x;
			this.dragOffsetY = click.comp_4799() - y;
			return true;
		}

		return super.method_25402(click, doubled);
	}

	@Override
	public boolean method_25406(class_11909 click) {
		this.dragging = false;
		return super.method_25406(click);
	}

	@Override
	public boolean method_25403(class_11909 click, double offsetX, double offsetY) {
		if (this.dragging) {
			ProxySettings settings = ProxyConfig.get();
			// Any drag switches the placement to CUSTOM, whatever preset was chosen before.
			settings.buttonPlacement = ButtonPlacement.CUSTOM;
			// Keeps an 8-pixel margin. On a 640-wide screen, X is limited to 8 through 640 - 178 -
			// 8 = 454.
			settings.customButtonX = clamp((int) (click.comp_4798() - this.dragOffsetX), 8, this.field_22789 - COMBO_WIDTH - 8);
			settings.customButtonY = clamp((int) (click.comp_4799() - this.dragOffsetY), 8, this.field_22790 - BUTTON_HEIGHT - 8);
			// The config is written on every drag event, so the next render reads the new
			// position.
			ProxyConfig.set(settings);
			return true;
		}

		return super.method_25403(click, offsetX, offsetY);
	}

	@Override
	public void method_25419() {
		if (this.field_22787 != null) {
			this.field_22787.method_1507(this.parent);
		}
	}

	private void addPresetButton(ButtonPlacement placement, int x, int y, int width, ModLanguage language) {
		this.method_37063(class_4185.method_46430(class_2561.method_43470(ModTexts.placement(language, placement)), button -> {
			ProxySettings settings = ProxyConfig.get();
			settings.buttonPlacement = placement;
			// -1 marks "no custom spot", so if CUSTOM is chosen later, comboX centres the group
			// and comboY places it at 8.
			settings.customButtonX = -1;
			settings.customButtonY = -1;
			ProxyConfig.set(settings);
		}).method_46434(x, y, width, BUTTON_HEIGHT).method_46431());
	}

	/**
	 * Also places the multiplayer screen's Proxy button, at the Proxy part of the combo.
	 */
	public static int comboX(ProxySettings settings, int width) {
		return switch (settings.buttonPlacement) {
			case TOP_LEFT, MIDDLE_LEFT, BOTTOM_LEFT -> 8;
			// On a 640-wide screen this gives (640 - 178) / 2 = 231.
			case TOP_CENTER -> (width - COMBO_WIDTH) / 2;
			case TOP_RIGHT, MIDDLE_RIGHT, BOTTOM_RIGHT -> width - COMBO_WIDTH - 8;
			case CUSTOM -> settings.customButtonX < 0 ? (width - COMBO_WIDTH) / 2 : settings.customButtonX;
		};
	}

	public static int comboY(ProxySettings settings, int height) {
		return switch (settings.buttonPlacement) {
			case TOP_LEFT, TOP_CENTER, TOP_RIGHT -> 8;
			case MIDDLE_LEFT, MIDDLE_RIGHT -> (height - BUTTON_HEIGHT) / 2;
			// This leaves 36 pixels between the combo and the bottom edge.
			case BOTTOM_LEFT, BOTTOM_RIGHT -> height - BUTTON_HEIGHT - 36;
			case CUSTOM -> settings.customButtonY < 0 ? 8 : settings.customButtonY;
		};
	}

	private static int clamp(int value, int min, int max) {
		// If max is below min, as on a screen narrower than the combo plus its margins, min wins
		// and the result is 8.
		return Math.max(min, Math.min(max, value));
	}
}
