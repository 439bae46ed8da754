/*
 * Shows a persona sheet where a player spends points on attribute levels, or where an admin edits
 * a target's sheet without point limits, and sends the result to the server. The constructor
 * stores the incoming data as `workingData`. Each button handler replaces `workingData` with the
 * value returned by its `with*` calls, then calls `updateButtonsState` to re-enable or disable the
 * controls. `render` redraws the panel, rows and bars from `workingData` every frame.
 * `onSaveClicked` sends a `SavePersonaSheetC2SPacket`; in player mode it needs two clicks and
 * always sends the sheet locked.
 */
package net.soldara.fwc.client.gui;

import java.util.EnumMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.network.PacketDistributor;
import net.soldara.fwc.network.persona.SavePersonaSheetC2SPacket;
import net.soldara.fwc.persona.PersonaAttribute;
import net.soldara.fwc.persona.PersonaData;

public class PersonaSheetScreen extends Screen {
    private static final int PANEL_W = 292;
    private static final int PANEL_H = 238;
    /**
     * Rows begin 54 px below the panel top and repeat every 24 px, so row i sits at panelY + 54 +
     * 24·i. `init` and `render` both use this formula, which keeps the buttons aligned with the
     * rows drawn under them.
     */
    private static final int ROW_START_Y_OFFSET = 54;
    private static final int ROW_HEIGHT = 24;

    private final UUID targetUuid;
    private final String targetName;
    private final PersonaData initialData;
    /**
     * When true, point limits are not enforced, the ribbon buttons for points and lock appear, and
     * saving takes one click without forcing the lock.
     */
    private final boolean adminEditMode;

    private PersonaData workingData;
    /**
     * Set by the first save click in player mode. Any attribute change or reset clears it, so a
     * changed sheet needs a fresh confirmation.
     */
    private boolean confirmSaveArmed = false;

    private final Map<PersonaAttribute, Button> minusButtons = new EnumMap<>(PersonaAttribute.class);
    private final Map<PersonaAttribute, Button> plusButtons = new EnumMap<>(PersonaAttribute.class);
    private Button saveButton;
    private Button resetButton;
    private Button adminLockToggleBtn;
    /**
     * Captured once at construction, so edits made afterwards do not change what a player-mode
     * reset restores.
     */
    private final int initialTotalPool;

    public PersonaSheetScreen(UUID targetUuid, String targetName, PersonaData data, boolean adminEditMode) {
        super(Component.literal("Persona"));
        this.targetUuid = targetUuid;
        this.targetName = targetName;
        this.initialData = data;
        this.workingData = data;
        this.adminEditMode = adminEditMode;
        this.initialTotalPool = data.getTotalPointsPool();
    }

    /**
     * Admins can always edit; players can edit only while the working sheet is unlocked.
     */
    private boolean isEditable() {
        return adminEditMode || !workingData.locked();
    }

    @Override
    protected void init() {
        super.init();
        // `init` can run again, for example on resize, so the maps are emptied before being
        // refilled with the new buttons.
        minusButtons.clear();
        plusButtons.clear();

        // Centers the panel. For example, a width of 400 gives panelX = (400 - 292) / 2 = 54.
        int panelX = (this.width - PANEL_W) / 2;
        int panelY = (this.height - PANEL_H) / 2;

        // The admin ribbon shares the strip that `render` draws at panelY + 29 with the
        // available-points text.
        if (adminEditMode) {
            int ribbonY = panelY + 30;
            this.addRenderableWidget(Button.builder(Component.literal("-1"), b -> adminAdjustPoints(-1))
                    .pos(panelX + 150, ribbonY)
                    .size(24, 16).build());
            
            this.addRenderableWidget(Button.builder(Component.literal("+1"), b -> adminAdjustPoints(1))
                    .pos(panelX + 176, ribbonY)
                    .size(24, 16).build());
                    
            // Kept in a field so `toggleAdminLock` can relabel this button after each click.
            this.adminLockToggleBtn = Button.builder(getLockToggleLabel(), b -> toggleAdminLock())
                    .pos(panelX + 204, ribbonY)
                    .size(80, 16).build();
            this.addRenderableWidget(adminLockToggleBtn);
        }

        PersonaAttribute[] attributes = PersonaAttribute.values();
        for (int i = 0; i < attributes.length; i++) {
            PersonaAttribute attr = attributes[i];
            int rowY = panelY + ROW_START_Y_OFFSET + (i * ROW_HEIGHT);

            // Each lambda captures its own `attr`, so every row's buttons adjust only that row's
            // attribute.
            Button minusBtn = Button.builder(Component.literal("-"), b -> adjustAttribute(attr, -1))
                    .pos(panelX + 114, rowY + 2).size(18, 18).build();
            
            Button plusBtn = Button.builder(Component.literal("+"), b -> adjustAttribute(attr, 1))
                    .pos(panelX + 260, rowY + 2).size(18, 18).build();

            minusButtons.put(attr, minusBtn);
            plusButtons.put(attr, plusBtn);
            this.addRenderableWidget(minusBtn);
            this.addRenderableWidget(plusBtn);
        }

        int bottomY = panelY + PANEL_H - 26;
        // Editability is checked only when `init` runs. A locked sheet in player mode gets just a
        // close button, leaving `saveButton` and `resetButton` null, which is why later code
        // null-checks them.
        if (isEditable()) {
            this.saveButton = Button.builder(getSaveButtonLabel(), b -> onSaveClicked())
                    .pos(panelX + 10, bottomY).size(96, 20).build();
            this.addRenderableWidget(saveButton);

            this.resetButton = Button.builder(Component.literal("Resetar"), b -> resetBars())
                    .pos(panelX + 110, bottomY).size(84, 20).build();
            this.addRenderableWidget(resetButton);

            this.addRenderableWidget(Button.builder(Component.literal("Cancelar"), b -> onClose())
                    .pos(panelX + 198, bottomY).size(84, 20).build());
        } else {
            this.addRenderableWidget(Button.builder(Component.literal("Fechar"), b -> onClose())
                    .pos(panelX + 96, bottomY).size(100, 20).build());
        }

        // Sets the initial active state of every button against the starting data.
        updateButtonsState();
    }

    private void adminAdjustPoints(int delta) {
        if (!adminEditMode) return;
        // Floors at zero; for example, 0 available with -1 stays 0.
        this.workingData = this.workingData.withAvailablePoints(Math.max(0, this.workingData.availablePoints() + delta));
        updateButtonsState();
    }

    private void toggleAdminLock() {
        if (!adminEditMode) return;
        // Changes only the working copy; the new lock state reaches the server only through the
        // admin save.
        this.workingData = this.workingData.withLocked(!this.workingData.locked());
        if (adminLockToggleBtn != null) {
            adminLockToggleBtn.setMessage(getLockToggleLabel());
        }
        updateButtonsState();
    }

    private Component getLockToggleLabel() {
        return this.workingData.locked()
                ? Component.literal("Bloqueado").withStyle(ChatFormatting.RED)
                : Component.literal("Liberado").withStyle(ChatFormatting.GREEN);
    }

    private Component getSaveButtonLabel() {
        if (adminEditMode) {
            return Component.literal("Salvar").withStyle(ChatFormatting.GOLD);
        }
        if (confirmSaveArmed) {
            return Component.literal("Confirmar?").withStyle(ChatFormatting.GREEN, ChatFormatting.BOLD);
        }
        return Component.literal("Salvar");
    }

    /**
     * The clamped target decides the change: if `clampLevel` leaves the level unchanged, nothing
     * happens. Cost is the level difference times the cost per level, so lowering a level refunds
     * points. For example, with cost 2, raising 1→2 takes available 5→3, and lowering 2→1 takes it
     * 3→5.
     */
    private void adjustAttribute(PersonaAttribute attr, int delta) {
        if (!isEditable()) return;

        int currentLevel = workingData.getLevel(attr);
        int targetLevel = attr.clampLevel(currentLevel + delta);

        if (targetLevel == currentLevel) return;

        int cost = attr.getCostPerLevel();
        int pointCost = (targetLevel - currentLevel) * cost;

        // Players cannot spend more than they have. Admins can raise levels freely, but their
        // available points are floored at zero below.
        if (!adminEditMode && workingData.availablePoints() < pointCost) {
            return;
        }

        int newAvailable = workingData.availablePoints() - pointCost;
        if (adminEditMode && newAvailable < 0) {
            newAvailable = 0;
        }

        this.workingData = workingData.withAttribute(attr, targetLevel).withAvailablePoints(newAvailable);
        
        this.confirmSaveArmed = false;
        if (this.saveButton != null) {
            this.saveButton.setMessage(getSaveButtonLabel());
        }
        
        updateButtonsState();
    }

    private void resetBars() {
        if (!isEditable()) return;
        // Admins reset to the larger of the default initial points and the current total pool;
        // players reset to the pool captured when the screen opened. The new data has zeroed
        // values and keeps the current lock state.
        int restoredPool = adminEditMode ? Math.max(PersonaData.DEFAULT_INITIAL_POINTS, workingData.getTotalPointsPool()) : initialTotalPool;
        this.workingData = new PersonaData(0, 0, 0, 0, 0, 0, restoredPool, workingData.locked());
        this.confirmSaveArmed = false;
        if (this.saveButton != null) {
            this.saveButton.setMessage(getSaveButtonLabel());
        }
        updateButtonsState();
    }

    private void onSaveClicked() {
        if (!isEditable()) return;

        // In player mode the first click only arms confirmation and relabels the button to
        // "Confirmar?"; the second click sends.
        if (!adminEditMode && !confirmSaveArmed) {
            this.confirmSaveArmed = true;
            if (this.saveButton != null) {
                this.saveButton.setMessage(getSaveButtonLabel());
            }
            return;
        }

        // A player's payload is always marked locked, while an admin's payload keeps whatever lock
        // state the toggle left.
        PersonaData payload = adminEditMode ? workingData : workingData.withLocked(true);
        PacketDistributor.sendToServer(new SavePersonaSheetC2SPacket(targetUuid, payload, adminEditMode));
        // Closes right after sending; nothing waits for a reply.
        this.onClose();
    }

    /**
     * Recomputes every button's active state from `workingData`. It must run after each change,
     * because the handlers themselves do not touch `active`.
     */
    private void updateButtonsState() {
        boolean editable = isEditable();

        for (PersonaAttribute attr : PersonaAttribute.values()) {
            int level = workingData.getLevel(attr);
            int cost = attr.getCostPerLevel();

            Button minusBtn = minusButtons.get(attr);
            if (minusBtn != null) {
                // Minus is usable only above the attribute's minimum level.
                minusBtn.active = editable && level > attr.getMinLevel();
            }

            Button plusBtn = plusButtons.get(attr);
            if (plusBtn != null) {
                // Plus needs room below the maximum and enough points for one level; admins skip
                // the points check.
                boolean hasPoints = adminEditMode || workingData.availablePoints() >= cost;
                plusBtn.active = editable && level < attr.getMaxLevel() && hasPoints;
            }
        }

        if (saveButton != null) {
            saveButton.active = editable && (adminEditMode || workingData.availablePoints() >= 0);
        }
        if (resetButton != null) {
            resetButton.active = editable;
        }
    }

    @Override
    public void render(GuiGraphics gui, int mouseX, int mouseY, float partialTick) {
        // Each frame draws the background, the panel and header, the points ribbon and the
        // attribute rows, then the widgets, then the tooltip.
        super.renderBackground(gui, mouseX, mouseY, partialTick);

        int panelX = (this.width - PANEL_W) / 2;
        int panelY = (this.height - PANEL_H) / 2;

        gui.fill(panelX, panelY, panelX + PANEL_W, panelY + PANEL_H, 0xEE121820);
        gui.renderOutline(panelX, panelY, PANEL_W, PANEL_H, 0xFF3E5A78);
        gui.renderOutline(panelX + 2, panelY + 2, PANEL_W - 4, PANEL_H - 4, 0xFF213142);
        gui.fill(panelX + 4, panelY + 4, panelX + PANEL_W - 4, panelY + 26, 0xFF192534);
        gui.renderOutline(panelX + 4, panelY + 4, PANEL_W - 8, 22, 0xFF2E4760);
        gui.drawString(this.font, targetName.toUpperCase(), panelX + 10, panelY + 11, 0xFF7FD4FF, true);

        int ribbonY = panelY + 29;
        gui.fill(panelX + 6, ribbonY, panelX + PANEL_W - 6, ribbonY + 18, 0x88101822);
        gui.renderOutline(panelX + 6, ribbonY, PANEL_W - 12, 18, 0xFF2B3F54);
        
        int avail = workingData.availablePoints();
        // Gold for points left, green for exactly zero, red for a negative count.
        int pointsColor = avail > 0 ? 0xFFFFD700 : (avail == 0 ? 0xFFAAFFAA : 0xFFFF5555);
        gui.drawString(this.font, "PONTOS DISPONÍVEIS: " + avail, panelX + 12, ribbonY + 5, pointsColor, true);

        PersonaAttribute hoveredAttr = null;
        PersonaAttribute[] attributes = PersonaAttribute.values();
        
        for (int i = 0; i < attributes.length; i++) {
            PersonaAttribute attr = attributes[i];
            int rowY = panelY + ROW_START_Y_OFFSET + (i * ROW_HEIGHT);
            int level = workingData.getLevel(attr);

            // The hover area spans the row width but leaves out the 2 px gap under each row.
            // Because the row buttons sit inside this area, hovering a button also shows the row
            // tooltip.
            boolean rowHovered = mouseX >= panelX + 6 && mouseX <= panelX + PANEL_W - 6 &&
                                 mouseY >= rowY && mouseY < rowY + ROW_HEIGHT - 2;

            if (rowHovered) {
                hoveredAttr = attr;
            }

            // Hover gets a brighter fill; other rows alternate shades by index parity.
            int rowBg = rowHovered ? 0x99203042 : (i % 2 == 0 ? 0x6616202C : 0x661A2634);
            gui.fill(panelX + 6, rowY, panelX + PANEL_W - 6, rowY + ROW_HEIGHT - 2, rowBg);
            if (rowHovered) {
                gui.renderOutline(panelX + 6, rowY, PANEL_W - 12, ROW_HEIGHT - 2, 0xFF4A7298);
            }

            gui.drawString(this.font, attr.getDisplayName(), panelX + 12, rowY + 3, 0xFFE8F1F8, true);
            
            int cost = attr.getCostPerLevel();
            String costLabel = "Custo: " + cost + (cost == 1 ? " pt" : " pts");
            gui.drawString(this.font, costLabel, panelX + 12, rowY + 13, 0xFF7C93A8, false);

            int barX = panelX + 136;
            int barY = rowY + 4;
            int barW = 120;
            int barH = 14;

            renderAttributeBar(gui, attr, level, barX, barY, barW, barH);
        }

        // Widgets are drawn after the rows so the buttons appear over the row backgrounds.
        for (Renderable renderable : this.renderables) {
            renderable.render(gui, mouseX, mouseY, partialTick);
        }

        // The tooltip is drawn last so it lies over both rows and buttons.
        if (hoveredAttr != null) {
            int currentLvl = workingData.getLevel(hoveredAttr);
            gui.renderComponentTooltip(this.font, hoveredAttr.buildTooltip(currentLvl), mouseX, mouseY);
        }
    }

    /**
     * The bar is split at its center: negative levels light segments leftward in red, and positive
     * levels light segments rightward in green. Both sides get `getMaxLevel()` segments.
     */
    private void renderAttributeBar(GuiGraphics gui, PersonaAttribute attr, int level, int barX, int barY, int barW, int barH) {
        gui.fill(barX, barY, barX + barW, barY + barH, 0xFF0D131A);
        gui.renderOutline(barX, barY, barW, barH, 0xFF33495E);

        int maxSteps = attr.getMaxLevel();
        int centerX = barX + (barW / 2);
        int halfInnerW = (barW / 2) - 3; 
        int gap = 2;
        // Width is shared across the half-bar minus the gaps. For example, barW 120 gives
        // halfInnerW 57, and a max of 3 gives segW = (57 - 4) / 3 = 17.
        int segW = (halfInnerW - (gap * (maxSteps - 1))) / maxSteps;

        for (int s = 1; s <= maxSteps; s++) {
            int segRight = centerX - 2 - ((s - 1) * (segW + gap));
            int segLeft = segRight - segW;

            // Left segment s is lit when level ≤ -s; for example, level -2 lights s = 1 and 2.
            boolean active = level <= -s;
            int fillColor = active ? 0xFFD64242 : 0xFF1B242E;
            int outlineColor = active ? 0xFFFF8080 : 0xFF283542;

            gui.fill(segLeft, barY + 2, segRight, barY + barH - 2, fillColor);
            gui.renderOutline(segLeft, barY + 2, segW, barH - 4, outlineColor);
        }

        // The center tick turns white only at level 0.
        gui.fill(centerX - 1, barY + 1, centerX + 1, barY + barH - 1, (level == 0) ? 0xFFFFFFFF : 0xFF667788);

        for (int s = 1; s <= maxSteps; s++) {
            int segLeft = centerX + 2 + ((s - 1) * (segW + gap));
            int segRight = segLeft + segW;

            boolean active = level >= s;
            int fillColor = active ? 0xFF28C074 : 0xFF1B242E;
            int outlineColor = active ? 0xFF72FFB4 : 0xFF283542;

            gui.fill(segLeft, barY + 2, segRight, barY + barH - 2, fillColor);
            gui.renderOutline(segLeft, barY + 2, segW, barH - 4, outlineColor);
        }

        // Positive levels get an explicit "+", as in "+2"; negative levels already carry "-".
        String lvlStr = (level > 0 ? "+" + level : String.valueOf(level));
        int lvlColor = level > 0 ? 0xFFAAFFCC : (level < 0 ? 0xFFFFAAAA : 0xFFDDDDDD);
        gui.drawCenteredString(this.font, lvlStr, centerX, barY + 3, lvlColor);
    }

    @Override
    public boolean isPauseScreen() {
        // Keeps the game from pausing while the sheet is open.
        return false;
    }
}
