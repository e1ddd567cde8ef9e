/*
 * Edits proxy settings through a private working copy: method_25426 copies the stored settings
 * into draft once, then builds the form, the type and enabled toggles, the Apply/Test/Cancel row
 * and the saved-list buttons, and each field's listener writes into draft as the user types. Text
 * in the endpoint field goes through parseProxy, which accepts several combined forms, and
 * applyParsedProxy merges the result into draft. Apply, Test, Add and the toggles call
 * syncDraftFromFields first so draft matches every visible field. Apply stores the whole draft,
 * while adding, deleting or double-clicking a saved entry writes to ProxyConfig straight away. The
 * saved list is drawn and hit-tested with the same 22-pixel rows and the shared listScroll offset.
 */
package dev.volodymyr.proxymod.screen;

import dev.volodymyr.proxymod.config.ModLanguage;
import dev.volodymyr.proxymod.config.ProxyConfig;
import dev.volodymyr.proxymod.config.ProxySettings;
import dev.volodymyr.proxymod.config.ProxyType;
import dev.volodymyr.proxymod.net.ProxyNetwork;

import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;

public class ProxySettingsScreen extends class_437 {
   private static final int WHITE = -1;
   private static final int LABEL = -6250336;
   private static final int STATUS = -2039584;
   private final class_437 parent;
   /**
    * Working copy of the settings; null until the first method_25426 call, and kept across later
    * calls so edits survive when the widgets are built again.
    */
   private ProxySettings draft;
   private class_342 nameField;
   private class_342 endpointField;
   private class_342 usernameField;
   private class_342 passwordField;
   private class_4185 typeButton;
   private class_4185 enabledBox;
   private class_4185 testButton;
   private String statusText = "";
   /**
    * True only while applyParsedProxy rewrites the endpoint and auth fields, so
    * handleEndpointInput ignores the change events those writes can fire.
    */
   private boolean updatingFields = false;
   private int listX;
   private int listY;
   private int listWidth;
   private int listHeight;
   /**
    * Index of the first saved entry shown; clamped to 0..size-visibleRows by scrolling and again
    * on every render.
    */
   private int listScroll;
   /**
    * -1 means no saved entry is selected.
    */
   private int selectedSavedIndex = -1;
   /**
    * Row of the previous left click; a double click only loads an entry when both clicks hit the
    * same row.
    */
   private int lastClickedIndex = -1;

   public ProxySettingsScreen(class_437 parent) {
      super(class_2561.method_43470("Proxy"));
      this.parent = parent;
   }

   protected void method_25426() {
      if (this.draft == null) {
         // Copying keeps edits away from the stored object until Apply, and copy also duplicates
         // each saved entry.
         this.draft = copy(ProxyConfig.get());
      }

      // Field width follows the screen width but stays within 170..250: width 500 gives 140,
      // raised to 170; width 560 gives 200; width 700 gives 340, cut to 250.
      int fieldWidth = Math.min(250, Math.max(170, this.field_22789 - 360));
      this.listWidth = 164;
      this.listHeight = 154;
      int listGap = 20;
      int formWidth = fieldWidth + 116;
      int contentWidth = formWidth + listGap + this.listWidth;
      // Centers form plus list: with fieldWidth 250, contentWidth is 366 + 20 + 164 = 550, so on a
      // 854-wide screen labelX = 427 - 275 = 152, never below 18.
      int labelX = Math.max(18, this.field_22789 / 2 - contentWidth / 2);
      int fieldX = labelX + 116;
      int y = Math.max(36, this.field_22790 / 2 - 145);
      this.listX = fieldX + fieldWidth + listGap;
      this.listY = y;
      this.nameField = new class_342(this.field_22793, fieldX, y, fieldWidth, 20, this.text("proxyName"));
      this.nameField.method_1880(64);
      this.nameField.method_1852(this.draft.name);
      // The name is stored trimmed, so leading or trailing spaces never reach draft.
      this.nameField.method_1863((value) -> {
         this.draft.name = value.trim();
      });
      this.method_37063(this.nameField);
      y += 30;
      // Syncing first makes sure typed values are in draft before the type flips; SOCKS4 carries
      // no password, so it is cleared, then method_41843 is called.
      this.typeButton = class_4185.method_46430(this.typeText(), (button) -> {
         this.syncDraftFromFields();
         this.draft.type = this.draft.type.next();
         if (this.draft.type == ProxyType.SOCKS4) {
            this.draft.password = "";
         }

         this.method_41843();
      }).method_46434(fieldX, y, fieldWidth, 20).method_46431();
      this.method_37063(this.typeButton);
      y += 34;
      this.endpointField = new class_342(this.field_22793, fieldX, y, fieldWidth, 20, class_2561.method_43470("IP:PORT"));
      this.endpointField.method_1880(255);
      this.endpointField.method_1852(this.formatEndpoint());
      this.endpointField.method_1863(this::handleEndpointInput);
      this.method_37063(this.endpointField);
      // The larger step leaves room for the auth heading that the render method draws 22 pixels
      // above the username field.
      y += 60;
      this.usernameField = new class_342(this.field_22793, fieldX, y, fieldWidth, 20, class_2561.method_43470(this.usernameLabel()));
      this.usernameField.method_1880(128);
      this.usernameField.method_1852(this.draft.username);
      this.usernameField.method_1863((value) -> {
         this.draft.username = value;
      });
      this.method_37063(this.usernameField);
      // Only SOCKS5 gets a password field; otherwise passwordField is null, and the sync, render
      // and parse code all check for that.
      if (this.draft.type == ProxyType.SOCKS5) {
         y += 34;
         this.passwordField = new class_342(this.field_22793, fieldX, y, fieldWidth, 20, this.text("password"));
         this.passwordField.method_1880(128);
         this.passwordField.method_1852(this.draft.password);
         this.passwordField.method_1863((value) -> {
            this.draft.password = value;
         });
         this.method_37063(this.passwordField);
      } else {
         this.passwordField = null;
      }

      // The toggle sits 48 below the last field but no lower than 86 above the bottom edge.
      int checkboxY = Math.min(y + 48, this.field_22790 - 86);
      int checkboxX = this.field_22789 / 2 - 72;
      // Shows "X" while enabled; the label is set again on each click so it follows draft.enabled.
      this.enabledBox = class_4185.method_46430(class_2561.method_43470(this.draft.enabled ? "X" : ""), (button) -> {
         this.syncDraftFromFields();
         this.draft.enabled = !this.draft.enabled;
         button.method_25355(class_2561.method_43470(this.draft.enabled ? "X" : ""));
      }).method_46434(checkboxX, checkboxY, 22, 22).method_46431();
      this.method_37063(this.enabledBox);
      int buttonY = Math.min(checkboxY + 42, this.field_22790 - 32);
      int buttonWidth = 104;
      int gap = 8;
      // Centers three 104-wide buttons with 8-pixel gaps: the first starts at width/2 - 164 and
      // the row spans 328 pixels.
      int firstButtonX = this.field_22789 / 2 - buttonWidth - gap - buttonWidth / 2;
      // Apply stores the full draft, saved list and enabled flag included, then leaves through
      // method_25419.
      this.method_37063(class_4185.method_46430(this.text("apply"), (button) -> {
         this.syncDraftFromFields();
         if (this.draft.type == ProxyType.SOCKS4) {
            this.draft.password = "";
         }

         ProxyConfig.set(this.draft);
         this.method_25419();
      }).method_46434(firstButtonX, buttonY, buttonWidth, 20).method_46431());
      this.testButton = class_4185.method_46430(this.text("test"), (button) -> {
         this.runTest();
      }).method_46434(firstButtonX + buttonWidth + gap, buttonY, buttonWidth, 20).method_46431();
      this.method_37063(this.testButton);
      this.method_37063(class_4185.method_46430(this.text("cancel"), (button) -> {
         this.method_25419();
      }).method_46434(firstButtonX + (buttonWidth + gap) * 2, buttonY, buttonWidth, 20).method_46431());
      // Add and Delete sit 10 below the list; two 78-wide buttons with an 8-pixel gap span exactly
      // the 164-pixel list width.
      int listButtonY = this.listY + this.listHeight + 10;
      this.method_37063(class_4185.method_46430(this.text("add"), (button) -> {
         this.addCurrentProxy();
      }).method_46434(this.listX, listButtonY, 78, 20).method_46431());
      this.method_37063(class_4185.method_46430(this.text("delete"), (button) -> {
         this.deleteSelectedProxy();
      }).method_46434(this.listX + 86, listButtonY, 78, 20).method_46431());
   }

   @Override
   public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
      // Drawn in order: full-screen rectangle, then super, then labels and the saved list so they
      // land on top.
      context.method_25294(0, 0, this.field_22789, this.field_22790, -1072689136);
      super.method_25394(context, mouseX, mouseY, delta);
      // Null until method_25426 has run; labels are placed 116 left of the fields, the same offset
      // used for layout.
      if (this.endpointField != null) {
         int fieldX = this.endpointField.method_46426();
         int labelX = fieldX - 116;
         context.method_27535(this.field_22793, this.label("proxyName"), labelX, this.nameField.method_46427() + 6, LABEL);
         context.method_27535(this.field_22793, this.label("proxyType"), labelX, this.typeButton.method_46427() + 6, LABEL);
         context.method_27535(this.field_22793, class_2561.method_43470("IP:PORT:"), labelX, this.endpointField.method_46427() + 6, LABEL);
         // Auth heading, centered over the field column in the gap above the username field.
         context.method_27534(this.field_22793, this.text("proxyAuth"), fieldX + this.endpointField.method_25368() / 2, this.usernameField.method_46427() - 22, WHITE);
         context.method_27535(this.field_22793, class_2561.method_43470(this.usernameLabel()), labelX, this.usernameField.method_46427() + 6, LABEL);
         if (this.passwordField != null) {
            context.method_27535(this.field_22793, this.label("password"), labelX, this.passwordField.method_46427() + 6, LABEL);
         }

         context.method_27535(this.field_22793, this.text("enabled"), this.enabledBox.method_46426() + 32, this.enabledBox.method_46427() + 7, WHITE);
         if (!this.statusText.isBlank()) {
            context.method_27534(this.field_22793, class_2561.method_43470(this.statusText), this.field_22789 / 2, this.enabledBox.method_46427() + 28, STATUS);
         }

         this.renderSavedProxyList(context);
      }
   }

   /**
    * Hands parent to field_22787.method_1507 when field_22787 is set; unapplied form edits are
    * dropped, though saved-list changes were already written.
    */
   public void method_25419() {
      if (this.field_22787 != null) {
         this.field_22787.method_1507(this.parent);
      }
   }

   @Override
   public boolean method_25402(class_11909 click, boolean doubled) {
      // comp_4798 and comp_4799 are passed as the x and y for the saved-list hit test.
      int row = this.savedRowAt(click.comp_4798(), click.comp_4799());
      // Only a method_74245 value of 0 on a filled row is consumed here; other clicks fall through
      // to super.
      if (click.method_74245() == 0 && row >= 0) {
         // The first click of a double click selects the row and records lastClickedIndex, so the
         // second click on the same row meets both conditions and loads it.
         if (row == this.lastClickedIndex && doubled) {
            this.useSavedProxy(row);
         } else {
            this.selectedSavedIndex = row;
         }

         this.lastClickedIndex = row;
         return true;
      } else {
         return super.method_25402(click, doubled);
      }
   }

   @Override
   public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
      // Both scroll overloads share one handler; the horizontal amount is ignored.
      return this.handleSavedListScroll(mouseX, mouseY, verticalAmount);
   }

   public boolean mouseScrolled(double mouseX, double mouseY, double verticalAmount) {
      return this.handleSavedListScroll(mouseX, mouseY, verticalAmount);
   }

   private boolean handleSavedListScroll(double mouseX, double mouseY, double verticalAmount) {
      if (this.isInSavedList(mouseX, mouseY)) {
         int visibleRows = this.visibleSavedRows();
         int maxScroll = Math.max(0, this.draft.saved.size() - visibleRows);
         // Moves one row per event whatever the amount, and a positive amount scrolls toward the
         // top; with 10 entries and 7 visible rows, scroll stays within 0..3.
         this.listScroll = Math.max(0, Math.min(maxScroll, this.listScroll - (int)Math.signum(verticalAmount)));
         return true;
      } else {
         return false;
      }
   }

   /**
    * Tests a copy with enabled forced true, so neither draft nor the stored config changes; the
    * Test button stays disabled until the result arrives.
    */
   private void runTest() {
      this.syncDraftFromFields();
      ProxySettings testSettings = copy(this.draft);
      testSettings.enabled = true;
      if (testSettings.type == ProxyType.SOCKS4) {
         testSettings.password = "";
      }

      this.statusText = this.string("test") + ": " + this.string("connecting") + " " + ProxyNetwork.testHost(testSettings);
      this.testButton.field_22763 = false;
      // On exceptional completion message is null, which localizeTestMessage reports as failed;
      // the status update is handed to field_22787.execute.
      ProxyNetwork.test(testSettings).whenComplete((message, throwable) -> {
         if (this.field_22787 != null) {
            this.field_22787.execute(() -> {
               this.statusText = this.localizeTestMessage(message);
               this.testButton.field_22763 = true;
            });
         }
      });
   }

   /**
    * Needs an endpoint; the entry is normalized by copyEntry, replaces a matching entry in place
    * or is appended, and only the saved list is written.
    */
   private void addCurrentProxy() {
      this.syncDraftFromFields();
      if (!this.draft.hasEndpoint()) {
         this.statusText = this.string("add") + ": " + this.string("enterEndpoint");
      } else {
         ProxySettings saved = copyEntry(this.draft);
         int existing = this.findSaved(saved);
         if (existing >= 0) {
            this.draft.saved.set(existing, saved);
            this.selectedSavedIndex = existing;
            this.statusText = this.string("updatedSaved");
         } else {
            this.draft.saved.add(saved);
            this.selectedSavedIndex = this.draft.saved.size() - 1;
            this.statusText = this.string("addedSaved");
         }

         this.saveSavedList();
         this.keepSelectedVisible();
      }
   }

   /**
    * After removal the selection stays at the same index, or moves to the new last entry: deleting
    * index 4 of 5 selects index 3.
    */
   private void deleteSelectedProxy() {
      if (this.selectedSavedIndex < 0 || this.selectedSavedIndex >= this.draft.saved.size()) {
         this.statusText = this.string("delete") + ": " + this.string("selectProxy");
      } else {
         this.draft.saved.remove(this.selectedSavedIndex);
         if (this.draft.saved.isEmpty()) {
            this.selectedSavedIndex = -1;
            this.listScroll = 0;
         } else {
            this.selectedSavedIndex = Math.min(this.selectedSavedIndex, this.draft.saved.size() - 1);
            this.keepSelectedVisible();
         }

         this.saveSavedList();
         this.statusText = this.string("deletedSaved");
      }
   }

   /**
    * Loads the entry into draft with enabled set, then stores a copy of the whole draft at once,
    * so later edits do not touch the stored object.
    */
   private void useSavedProxy(int index) {
      if (index >= 0 && index < this.draft.saved.size()) {
         ProxySettings saved = this.draft.saved.get(index);
         this.draft.name = saved.name;
         this.draft.type = saved.type;
         this.draft.host = saved.host;
         this.draft.port = saved.port;
         this.draft.username = saved.username;
         this.draft.password = saved.type == ProxyType.SOCKS4 ? "" : saved.password;
         this.draft.enabled = true;
         this.selectedSavedIndex = index;
         ProxyConfig.set(copy(this.draft));
         this.statusText = this.string("selected") + " " + this.draft.displayName();
         this.method_41843();
      }
   }

   /**
    * The endpoint is parsed with updateWidgets false, so no field is rewritten while a button
    * handler runs; the name is read afterwards, so a name cleared by a host change stays cleared.
    */
   private void syncDraftFromFields() {
      if (this.endpointField != null) {
         this.applyParsedProxy(parseProxy(this.endpointField.method_1882()), false);
      }

      if (this.nameField != null) {
         this.draft.name = this.nameField.method_1882().trim();
      }

      if (this.usernameField != null) {
         this.draft.username = this.usernameField.method_1882();
      }

      if (this.passwordField != null) {
         this.draft.password = this.passwordField.method_1882();
      }
   }

   private String formatEndpoint() {
      // Empty when draft has no endpoint, leaving the field blank.
      return this.draft.hasEndpoint() ? this.draft.host + ":" + this.draft.port : "";
   }

   private class_2561 typeText() {
      // Any type other than SOCKS4 is shown as "Socks 5".
      return class_2561.method_43470("Socks " + (this.draft.type == ProxyType.SOCKS4 ? "4" : "5"));
   }

   private String usernameLabel() {
      return this.draft.type == ProxyType.SOCKS4 ? this.string("userId") + ":" : this.string("username") + ":";
   }

   /**
    * Copies every top-level field, and each saved entry goes through copyEntry, so editing the
    * copy's list leaves the source's list alone.
    */
   private static ProxySettings copy(ProxySettings source) {
      ProxySettings copy = new ProxySettings();
      copy.enabled = source.enabled;
      copy.type = source.type;
      copy.host = source.host;
      copy.port = source.port;
      copy.username = source.username;
      copy.password = source.password;
      copy.name = source.name;
      copy.pingServer = source.pingServer;
      copy.language = source.language;
      copy.buttonPlacement = source.buttonPlacement;
      copy.customButtonX = source.customButtonX;
      copy.customButtonY = source.customButtonY;

      for (ProxySettings saved : source.saved) {
         copy.saved.add(copyEntry(saved));
      }

      return copy;
   }

   /**
    * Entry form: never enabled, no password for SOCKS4, name trimmed with null read as "", no
    * nested saved list; language and button placement are not carried over.
    */
   private static ProxySettings copyEntry(ProxySettings source) {
      ProxySettings copy = new ProxySettings();
      copy.enabled = false;
      copy.type = source.type;
      copy.host = source.host;
      copy.port = source.port;
      copy.username = source.username;
      copy.password = source.type == ProxyType.SOCKS4 ? "" : source.password;
      copy.name = source.name == null ? "" : source.name.trim();
      copy.saved.clear();
      return copy;
   }

   /**
    * Entries match on type, port, host and name ignoring case, and on exact username; password is
    * not compared, so adding "Host1" with a new password replaces a saved "host1" entry.
    */
   private int findSaved(ProxySettings candidate) {
      for(int i = 0; i < this.draft.saved.size(); ++i) {
         ProxySettings saved = this.draft.saved.get(i);
         if (saved.type == candidate.type && saved.port == candidate.port && saved.host.equalsIgnoreCase(candidate.host) && saved.username.equals(candidate.username) && saved.name.equalsIgnoreCase(candidate.name)) {
            return i;
         }
      }

      return -1;
   }

   /**
    * Renders the heading, the framed box, then either the empty notice or one 22-pixel row per
    * visible entry, highlighting selectedSavedIndex.
    */
   private void renderSavedProxyList(class_332 context) {
      context.method_27534(this.field_22793, this.text("savedProxies"), this.listX + this.listWidth / 2, this.listY - 14, WHITE);
      context.method_25294(this.listX - 1, this.listY - 1, this.listX + this.listWidth + 1, this.listY + this.listHeight + 1, -8355712);
      context.method_25294(this.listX, this.listY, this.listX + this.listWidth, this.listY + this.listHeight, -1442840576);
      if (this.draft.saved.isEmpty()) {
         context.method_27534(this.field_22793, this.text("empty"), this.listX + this.listWidth / 2, this.listY + this.listHeight / 2 - 4, LABEL);
      } else {
         int visibleRows = this.visibleSavedRows();
         int maxScroll = Math.max(0, this.draft.saved.size() - visibleRows);
         // Clamped here too because deleting entries can leave listScroll past the new end.
         this.listScroll = Math.max(0, Math.min(maxScroll, this.listScroll));

         for(int visible = 0; visible < visibleRows; ++visible) {
            int index = this.listScroll + visible;
            if (index >= this.draft.saved.size()) {
               break;
            }

            int rowY = this.listY + visible * 22;
            int color = index == this.selectedSavedIndex ? -2007334992 : 855638016;
            context.method_25294(this.listX + 2, rowY + 2, this.listX + this.listWidth - 2, rowY + 21, color);
            // Names are cut to the list width minus 10, that is 154 pixels.
            String text = this.trimToWidth(this.draft.saved.get(index).displayName(), this.listWidth - 10);
            context.method_27535(this.field_22793, class_2561.method_43470(text), this.listX + 5, rowY + 8, WHITE);
         }

      }
   }

   /**
    * Row follows from the offset into the list: with listY 36 and y 80, (80 - 36) / 22 = 2, so
    * index is listScroll + 2; empty space below the last entry gives -1.
    */
   private int savedRowAt(double mouseX, double mouseY) {
      if (!this.isInSavedList(mouseX, mouseY)) {
         return -1;
      } else {
         int visible = ((int)mouseY - this.listY) / 22;
         int index = this.listScroll + visible;
         return index >= 0 && index < this.draft.saved.size() ? index : -1;
      }
   }

   /**
    * All four edges count as inside.
    */
   private boolean isInSavedList(double mouseX, double mouseY) {
      return mouseX >= this.listX && mouseX <= this.listX + this.listWidth && mouseY >= this.listY && mouseY <= this.listY + this.listHeight;
   }

   private int visibleSavedRows() {
      // 154 / 22 gives 7 rows; never fewer than 1.
      return Math.max(1, this.listHeight / 22);
   }

   /**
    * Scrolls as little as needed: selected 9 with scroll 0 and 7 rows gives scroll 9 - 7 + 1 = 3.
    */
   private void keepSelectedVisible() {
      if (this.selectedSavedIndex >= 0) {
         int visibleRows = this.visibleSavedRows();
         if (this.selectedSavedIndex < this.listScroll) {
            this.listScroll = this.selectedSavedIndex;
         } else if (this.selectedSavedIndex >= this.listScroll + visibleRows) {
            this.listScroll = this.selectedSavedIndex - visibleRows + 1;
         }

      }
   }

   /**
    * Adds characters one by one while the prefix plus "..." still fits, measuring with
    * method_1727; a trimmed result always ends with "...".
    */
   private String trimToWidth(String value, int maxWidth) {
      if (this.field_22793.method_1727(value) <= maxWidth) {
         return value;
      } else {
         String suffix = "...";
         int suffixWidth = this.field_22793.method_1727(suffix);
         StringBuilder builder = new StringBuilder();

         for(int i = 0; i < value.length(); ++i) {
            String next = builder + String.valueOf(value.charAt(i));
            if (this.field_22793.method_1727(next) + suffixWidth > maxWidth) {
               break;
            }

            builder.append(value.charAt(i));
         }

         return builder + suffix;
      }
   }

   private class_2561 text(String key) {
      return ModTexts.text(this.language(), key);
   }

   private class_2561 label(String key) {
      return class_2561.method_43470(this.string(key) + ":");
   }

   /**
    * Maps the fixed English test messages: null becomes failed, the exact endpoint prompt gets the
    * localized prompt, a "Test: " prefix gets the localized word, and anything else passes through
    * unchanged.
    */
   private String localizeTestMessage(String message) {
      if (message == null) {
         return this.string("test") + ": failed";
      } else if (message.equals("Test: enter IP:PORT")) {
         return this.string("test") + ": " + this.string("enterEndpoint");
      } else {
         return message.startsWith("Test: ") ? this.string("test") + ": " + message.substring("Test: ".length()) : message;
      }
   }

   private String string(String key) {
      return ModTexts.string(this.language(), key);
   }

   /**
    * Before draft exists, the stored language is used.
    */
   private ModLanguage language() {
      return this.draft == null ? ProxyConfig.get().language : this.draft.language;
   }

   /**
    * Starts from the stored config rather than draft, so only the saved list is written and other
    * unapplied form edits stay in draft.
    */
   private void saveSavedList() {
      ProxySettings persisted = copy(ProxyConfig.get());
      persisted.saved.clear();

      for (ProxySettings saved : this.draft.saved) {
         persisted.saved.add(copyEntry(saved));
      }

      ProxyConfig.set(persisted);
   }

   private void handleEndpointInput(String value) {
      if (!this.updatingFields) {
         ParsedProxy parsed = parseProxy(value);
         this.applyParsedProxy(parsed, true);
      }
   }

   /**
    * Merges a parse into draft; with updateWidgets true it may also rewrite the fields and call
    * method_41843.
    */
   private void applyParsedProxy(ParsedProxy parsed, boolean updateWidgets) {
      if (parsed.host != null && !parsed.host.isBlank()) {
         // && binds tighter than ||: the name is blanked when the host differs, or when a valid
         // port differs, since the name belonged to the old endpoint.
         if (!parsed.host.equals(this.draft.host) || parsed.port > 0 && parsed.port != this.draft.port) {
            this.draft.name = "";
            if (this.nameField != null) {
               this.nameField.method_1852("");
            }
         }

         this.draft.host = parsed.host;
      } else if (parsed.host == null) {
         // Only an empty field parses to no host, and it clears the endpoint.
         this.draft.host = "";
      }

      // A missing or invalid port keeps the previous port, so typing just a host leaves the port
      // as it was.
      if (parsed.port > 0) {
         this.draft.port = parsed.port;
      }

      // A scheme prefix that changes the type takes this branch, and credentials from the same
      // input are not applied here.
      if (parsed.type != null && parsed.type != this.draft.type) {
         this.draft.type = parsed.type;
         if (this.draft.type == ProxyType.SOCKS4) {
            this.draft.password = "";
         }

         if (updateWidgets) {
            this.method_41843();
         }

      } else {
         if (parsed.username != null) {
            this.draft.username = parsed.username;
         }

         if (parsed.password != null && this.draft.type == ProxyType.SOCKS5) {
            this.draft.password = parsed.password;
         }

         if (this.draft.type == ProxyType.SOCKS4) {
            this.draft.password = "";
         }

         // Combined input is split out into the fields: "user:pw@proxyhost:1080" leaves
         // "proxyhost:1080" in the endpoint field, "user" as username and "pw" as password for
         // SOCKS5.
         if (updateWidgets && parsed.combinedInput) {
            // Guard against re-entering this handler while the fields are rewritten
            this.updatingFields = true;
            this.endpointField.method_1852(this.formatEndpoint());
            if (this.usernameField != null && parsed.username != null) {
               this.usernameField.method_1852(this.draft.username);
            }

            if (this.passwordField != null) {
               this.passwordField.method_1852(parsed.password == null ? this.draft.password : parsed.password);
            }

            this.updatingFields = false;
         }

      }
   }

   private static ParsedProxy parseProxy(String value) {
      String trimmed = value.trim();
      ParsedProxy parsed = new ParsedProxy();
      if (trimmed.isEmpty()) {
         return parsed;
      } else {
         String lower = trimmed.toLowerCase();
         if (lower.startsWith("socks4://")) {
            parsed.type = ProxyType.SOCKS4;
            trimmed = trimmed.substring("socks4://".length());
         } else if (lower.startsWith("socks5://")) {
            parsed.type = ProxyType.SOCKS5;
            trimmed = trimmed.substring("socks5://".length());
         }

         // user:pass@host:port or host:port@user:pass
         int at = trimmed.indexOf('@');
         // The '@' needs text on both sides to count as a separator.
         if (at > 0 && at < trimmed.length() - 1) {
            String left = trimmed.substring(0, at);
            String right = trimmed.substring(at + 1);
            Endpoint rightEndpoint = parseEndpoint(right);
            Endpoint leftEndpoint = parseEndpoint(left);
            // The right side is tried first: "proxyhost:1080@user:pw" fails there because "pw" is
            // no port, then succeeds on the left.
            if (rightEndpoint.valid()) {
               parsed.host = rightEndpoint.host;
               parsed.port = rightEndpoint.port;
               fillAuth(left, parsed);
               parsed.combinedInput = true;
               return parsed;
            }

            if (leftEndpoint.valid()) {
               parsed.host = leftEndpoint.host;
               parsed.port = leftEndpoint.port;
               fillAuth(right, parsed);
               parsed.combinedInput = true;
               return parsed;
            }
         }

         // host:port:user:pass
         String[] parts = trimmed.split(":", -1);
         // Needs four or more parts with a valid port second: "proxyhost:1080:user:pa:ss" gives
         // password "pa:ss"; the -1 limit keeps a trailing empty password.
         if (parts.length >= 4 && parsePort(parts[1]) > 0) {
            parsed.host = parts[0].trim();
            parsed.port = parsePort(parts[1]);
            parsed.username = parts[2];
            parsed.password = joinTail(parts, 3);
            parsed.combinedInput = true;
            return parsed;
         } else {
            // With an invalid port the whole text becomes the host: "proxyhost:abc" gives that
            // host with port -1.
            Endpoint endpoint = parseEndpoint(trimmed);
            parsed.host = endpoint.host;
            parsed.port = endpoint.port;
            return parsed;
         }
      }
   }

   /**
    * Splits at the last colon; a colon first or last, or an invalid port, yields the whole trimmed
    * text as host with port -1.
    */
   private static Endpoint parseEndpoint(String value) {
      String trimmed = value.trim();
      int separator = trimmed.lastIndexOf(':');
      if (separator > 0 && separator != trimmed.length() - 1) {
         int port = parsePort(trimmed.substring(separator + 1));
         return port <= 0 ? new Endpoint(trimmed, -1) : new Endpoint(trimmed.substring(0, separator).trim(), port);
      } else {
         return new Endpoint(trimmed, -1);
      }
   }

   /**
    * Splits at the first colon only, so the password may contain colons; no colon gives an empty
    * password.
    */
   private static void fillAuth(String value, ParsedProxy parsed) {
      String[] parts = value.split(":", 2);
      parsed.username = parts[0];
      parsed.password = parts.length > 1 ? parts[1] : "";
   }

   /**
    * Only 1..65535 counts as a port; anything else, non-numbers included, gives -1.
    */
   private static int parsePort(String value) {
      try {
         int parsedPort = Integer.parseInt(value.trim());
         return parsedPort > 0 && parsedPort <= 65535 ? parsedPort : -1;
      } catch (NumberFormatException ignored) {
         return -1;
      }
   }

   /**
    * Rejoins the split parts with the colons that split removed.
    */
   private static String joinTail(String[] parts, int startIndex) {
      StringBuilder builder = new StringBuilder();

      for(int i = startIndex; i < parts.length; ++i) {
         if (i > startIndex) {
            builder.append(':');
         }

         builder.append(parts[i]);
      }

      return builder.toString();
   }

   /**
    * Null fields and port -1 mean "not given"; combinedInput marks input that carried credentials
    * along with the endpoint.
    */
   private static class ParsedProxy {
      private String host;
      private int port = -1;
      private String username;
      private String password;
      private ProxyType type;
      private boolean combinedInput;
   }

   /**
    * Valid only with a non-blank host and a positive port.
    */
   private record Endpoint(String host, int port) {
      private boolean valid() {
         return this.host != null && !this.host.isBlank() && this.port > 0;
      }
   }
}
