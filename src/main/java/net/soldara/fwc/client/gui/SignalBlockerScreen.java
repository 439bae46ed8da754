/*
 * Configures a signal blocker block at a given position: effect radius, redstone mode and manual
 * on/off. The constructor receives the block's current values and clamps the radius. The buttons
 * change only this screen's fields; nothing leaves the client until "Salvar Config." sends an
 * `UpdateSignalBlockerC2SPacket` with the position and the three values and closes the screen.
 * "Cancelar" closes without sending, so local edits are discarded. `render` recomputes the status
 * banner from the local fields every frame.
 */
package net.soldara.fwc.client.gui;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.network.PacketDistributor;
import net.soldara.fwc.blocks.entity.SignalBlockerBlockEntity;
import net.soldara.fwc.network.signalblocker.UpdateSignalBlockerC2SPacket;

public class SignalBlockerScreen extends Screen {
    /**
     * Identifies which block the update packet is for.
     */
    private final BlockPos pos;
    private int radius;
    private int redstoneMode;
    private boolean manualEnabled;
    /**
     * The block's active state when the screen opened. It is used only by the status banner, is
     * not refreshed while the screen is open and is not sent back.
     */
    private final boolean initialActive;

    private Button redstoneModeBtn;
    private Button powerBtn;

    public SignalBlockerScreen(BlockPos pos, int radius, int redstoneMode, boolean manualEnabled, boolean active) {
        super(Component.literal("Bloqueador de Sinal Militar"));
        this.pos = pos;
        // Uses the same bounds as `setRadius`, so an out-of-range incoming value is pulled into
        // range before it is shown or saved.
        this.radius = Math.max(SignalBlockerBlockEntity.MIN_RADIUS, Math.min(SignalBlockerBlockEntity.MAX_RADIUS, radius));
        this.redstoneMode = redstoneMode;
        this.manualEnabled = manualEnabled;
        this.initialActive = active;
    }

    @Override
    protected void init() {
        super.init();

        // The panel size is repeated in `render`; the two must match or the buttons drift off the
        // drawn panel.
        int panelW = 280;
        int panelH = 200;
        int panelX = (this.width - panelW) / 2;
        int panelY = (this.height - panelH) / 2;

        // Linha de Raio
        int rowY = panelY + 68;
        int btnW = 34;
        int btnH = 20;
        
        // All six step buttons go through `setRadius`, so repeated clicks stop at the minimum or
        // maximum radius.
        this.addRenderableWidget(Button.builder(Component.literal("-10"), b -> adjustRadius(-10))
                .pos(panelX + 20, rowY).size(btnW, btnH).build());
        this.addRenderableWidget(Button.builder(Component.literal("-5"), b -> adjustRadius(-5))
                .pos(panelX + 58, rowY).size(btnW, btnH).build());
        this.addRenderableWidget(Button.builder(Component.literal("-1"), b -> adjustRadius(-1))
                .pos(panelX + 96, rowY).size(btnW, btnH).build());
        this.addRenderableWidget(Button.builder(Component.literal("+1"), b -> adjustRadius(1))
                .pos(panelX + 150, rowY).size(btnW, btnH).build());
        this.addRenderableWidget(Button.builder(Component.literal("+5"), b -> adjustRadius(5))
                .pos(panelX + 188, rowY).size(btnW, btnH).build());
        this.addRenderableWidget(Button.builder(Component.literal("+10"), b -> adjustRadius(10))
                .pos(panelX + 226, rowY).size(btnW, btnH).build());

        // Presets rápidos
        int presetY = rowY + 24;
        int presetW = 56;
        // Presets pass fixed values that are also clamped, so a preset outside
        // MIN_RADIUS..MAX_RADIUS lands on the nearest bound.
        this.addRenderableWidget(Button.builder(Component.literal("16m"), b -> setRadius(16))
                .pos(panelX + 20, presetY).size(presetW, 18).build());
        this.addRenderableWidget(Button.builder(Component.literal("32m"), b -> setRadius(32))
                .pos(panelX + 80, presetY).size(presetW, 18).build());
        this.addRenderableWidget(Button.builder(Component.literal("64m"), b -> setRadius(64))
                .pos(panelX + 140, presetY).size(presetW, 18).build());
        this.addRenderableWidget(Button.builder(Component.literal("128m"), b -> setRadius(128))
                .pos(panelX + 200, presetY).size(presetW, 18).build());

        // Configurações de Redstone e Manual
        int configY = presetY + 24;
        // Held in a field so `cycleRedstoneMode` can relabel it.
        this.redstoneModeBtn = Button.builder(getRedstoneModeLabel(), b -> cycleRedstoneMode())
                .pos(panelX + 20, configY).size(panelW - 40, 20).build();
        this.addRenderableWidget(redstoneModeBtn);

        int powerY = configY + 22;
        // Held in a field so `togglePower` can relabel it.
        this.powerBtn = Button.builder(getPowerLabel(), b -> togglePower())
                .pos(panelX + 20, powerY).size(panelW - 40, 20).build();
        this.addRenderableWidget(powerBtn);

        // Rodapé
        int bottomY = panelY + panelH - 26;
        int actionBtnW = 116;
        this.addRenderableWidget(Button.builder(Component.literal("Salvar Config."), b -> saveAndClose())
                .pos(panelX + 20, bottomY).size(actionBtnW, 20).build());
        
        this.addRenderableWidget(Button.builder(Component.literal("Cancelar"), b -> onClose())
                .pos(panelX + panelW - 20 - actionBtnW, bottomY).size(actionBtnW, 20).build());
    }

    private void adjustRadius(int delta) {
        setRadius(this.radius + delta);
    }

    /**
     * Clamps every radius change to the block entity's bounds; for example, +10 at the maximum
     * leaves the radius at the maximum.
     */
    private void setRadius(int newRadius) {
        this.radius = Math.max(SignalBlockerBlockEntity.MIN_RADIUS, Math.min(SignalBlockerBlockEntity.MAX_RADIUS, newRadius));
    }

    private void cycleRedstoneMode() {
        // Cycles 0, 1, 2, 0. A value that matches no MODE_* constant falls to the "Desconhecido"
        // label; for example, a starting mode of 4 shows that label, and the next click gives (4 +
        // 1) % 3 = 2.
        this.redstoneMode = (this.redstoneMode + 1) % 3;
        if (redstoneModeBtn != null) {
            redstoneModeBtn.setMessage(getRedstoneModeLabel());
        }
    }

    private Component getRedstoneModeLabel() {
        return switch (redstoneMode) {
            case SignalBlockerBlockEntity.MODE_ALWAYS_ON -> Component.literal("Redstone: Ignorar (Sempre Ativo)");
            case SignalBlockerBlockEntity.MODE_INVERTED -> Component.literal("Redstone: Desativar por Interferência");
            case SignalBlockerBlockEntity.MODE_DIRECT -> Component.literal("Redstone: Ativar com Sinal");
            default -> Component.literal("Redstone: Desconhecido");
        };
    }

    /**
     * Flips only the local flag; the block changes only when the config is saved.
     */
    private void togglePower() {
        this.manualEnabled = !this.manualEnabled;
        if (powerBtn != null) {
            powerBtn.setMessage(getPowerLabel());
        }
    }

    private Component getPowerLabel() {
        return manualEnabled 
            ? Component.literal("LIGADO [ON]").withStyle(ChatFormatting.GREEN)
            : Component.literal("DESLIGADO [OFF]").withStyle(ChatFormatting.RED);
    }

    private void saveAndClose() {
        // Sends radius, redstone mode and the manual flag; `initialActive` is never sent.
        PacketDistributor.sendToServer(new UpdateSignalBlockerC2SPacket(pos, radius, redstoneMode, manualEnabled));
        this.onClose();
    }

    @Override
    public void render(GuiGraphics gui, int mouseX, int mouseY, float partialTick) {
        super.renderBackground(gui, mouseX, mouseY, partialTick);

        int panelW = 280;
        int panelH = 200;
        int panelX = (this.width - panelW) / 2;
        int panelY = (this.height - panelH) / 2;

        // Caixa do Painel
        gui.fill(panelX, panelY, panelX + panelW, panelY + panelH, 0xEE162214);
        gui.renderOutline(panelX, panelY, panelW, panelH, 0xFF4C6A48);
        gui.renderOutline(panelX + 2, panelY + 2, panelW - 4, panelH - 4, 0xFF2A3B28);

        // Título Cabeçalho
        gui.fill(panelX + 4, panelY + 4, panelX + panelW - 4, panelY + 26, 0xFF1E2F1C);
        gui.renderOutline(panelX + 4, panelY + 4, panelW - 8, 22, 0xFF3D5838);
        gui.drawString(this.font, "Bloqueador Dalvânico -", panelX + 10, panelY + 10, 0xFFA4D68E, true);
        gui.drawString(this.font, "EW-JAMMER MK-IV", panelX + panelW - 100, panelY + 10, 0xFF76A065, false);

        // Indicador de Status Operacional
        int statusY = panelY + 30;
        // Approximates the block's state from local fields. It counts as operating when manual
        // power is on and either the mode ignores redstone or the block was active at open, since
        // the screen has no redstone reading of its own.
        boolean currentlyActive = manualEnabled && (redstoneMode == SignalBlockerBlockEntity.MODE_ALWAYS_ON || initialActive);
        
        int statusBg = currentlyActive ? 0x44228833 : 0x44882222;
        int statusBorder = currentlyActive ? 0xFF00FF66 : 0xFFFF4444;
        String statusText = currentlyActive ? "● OPERACIONAL" : "○ STANDBY";
        int statusColor = currentlyActive ? 0xFF55FF88 : 0xFFFF7777;

        gui.fill(panelX + 6, statusY, panelX + panelW - 6, statusY + 16, statusBg);
        gui.renderOutline(panelX + 6, statusY, panelW - 12, 16, statusBorder);
        gui.drawCenteredString(this.font, statusText, panelX + panelW / 2, statusY + 4, statusColor);

        // Destaque do Raio
        int radiusDisplayY = panelY + 50;
        String radiusText = "RAIO: " + radius + " BLOCOS";
        gui.drawCenteredString(this.font,
                Component.literal(radiusText).withStyle(ChatFormatting.YELLOW, ChatFormatting.BOLD),
                panelX + panelW / 2, radiusDisplayY, 0xFFFFFF);

        // Widgets are drawn after the panel so the buttons appear on top of it.
        for (Renderable renderable : this.renderables) {
            renderable.render(gui, mouseX, mouseY, partialTick);
        }
    }

    @Override
    public boolean isPauseScreen() {
        // Keeps the game from pausing while the screen is open.
        return false;
    }
}
