/*
 * Integration tests of the economy: pickpocketing, cash splitting, balance formatting, the wallet,
 * ATM and inventory displays, and lucky block drops. Helpers build wallet stacks and steer a
 * player's RandomSource so a steal hits or misses on demand. Others run commands and return the
 * last chat line, or query the SQLite economy database for transaction and snapshot rows written
 * after a recorded id.
 */
package net.soldara.fwc;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.*;
import java.util.*;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.*;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.network.PacketDistributor;
import net.soldara.fwc.client.gui.*;
import net.soldara.fwc.economy.data.*;
import net.soldara.fwc.economy.menu.AtmMenu;
import net.soldara.fwc.init.*;
import net.soldara.fwc.network.economy.*;
import org.junit.jupiter.api.Test;
import standin.*;

class EconomyTest extends HostTest {
    /**
     * Face value in M of each cash item, used by cash() and to check lucky block drops.
     */
    static Map<Item, Integer> m() {
        return Map.of(FwModItems.COIN_1M.get(), 1, FwModItems.BILL_5M.get(), 5,
            FwModItems.BILL_10M.get(), 10, FwModItems.BILL_20M.get(), 20, FwModItems.BILL_50M.get(), 50,
            FwModItems.BILL_100M.get(), 100, FwModItems.BILL_200M.get(), 200);
    }

    /**
     * Each wallet gets a fresh random walletId, so snapshot rows can be matched to a particular
     * stack.
     */
    static ItemStack wallet(long cents) {
        ItemStack s = new ItemStack(FwModItems.WALLET.get());
        s.set(FwDataComponents.WALLET_DATA.get(), new WalletData(UUID.randomUUID(), cents));
        return s;
    }

    /**
     * Returns main-inventory slot 0. Each test calls this once per player, so that slot is read as
     * the given wallet, and later balance checks see changes made to the stack the player carries.
     */
    static ItemStack give(ServerPlayer p, long cents) { Host.give(p, wallet(cents)); return p.getInventory().items.get(0); }

    static WalletData data(ItemStack s) { return s.get(FwDataComponents.WALLET_DATA.get()); }

    // Seeds p's random to hit (returns the percent roll - 1) or to miss and be caught.
    static int seed(ServerPlayer p, boolean hit) {
        RandomSource r = p.getRandom();
        // Tries seeds from 0 upward until the first nextInt(8) is 0 exactly when a hit is wanted.
        // On a miss, the second draw, nextInt(100), must also be below 5. The seed is then set
        // again so the command replays the same draws. A hit returns the nextInt(20) draw, 0 to
        // 19, one less than the percent taken.
        for (long s = 0; ; s++) {
            r.setSeed(s);
            boolean h = r.nextInt(8) == 0;
            int next = r.nextInt(hit ? 20 : 100);
            if (h == hit && (hit || next < 5)) { r.setSeed(s); return next; }
        }
    }

    /**
     * Returns the last message sent to p, which the tests read as the command's reply.
     */
    static String cmd(ServerPlayer p, String c) { Host.command(p, c); List<String> l = Host.sent(p); return l.get(l.size() - 1); }

    /**
     * Opens a fresh connection to fursmp_economy.db in the game directory on each call. Every
     * column of every row is joined with ';', so two rows of two columns give "a;b;c;d" and no
     * rows give "".
     */
    static String query(String sql, Object... args) throws SQLException {
        try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + GAME_DIR.resolve("fursmp_economy.db"));
             PreparedStatement ps = c.prepareStatement(sql)) {
            for (int i = 0; i < args.length; i++) ps.setObject(i + 1, args[i]);
            ResultSet rs = ps.executeQuery();
            StringJoiner j = new StringJoiner(";");
            while (rs.next()) for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) j.add(rs.getString(i));
            return j.toString();
        }
    }

    static long maxId() {
        // On an empty table max(id) is NULL, which the joiner writes as "null". Parsing that
        // fails, so 0 is returned, as it is when the query itself throws.
        try { return Long.parseLong(query("SELECT max(id) FROM transactions")); } catch (Exception e) { return 0; }
    }

    /**
     * Transactions logged for p after the given id, as
     * type;other_uuid;amount_cents;balance_after_cents.
     */
    static String logs(long after, ServerPlayer p) throws SQLException {
        return query("SELECT type, other_uuid, amount_cents, balance_after_cents FROM transactions WHERE id > ? AND player_uuid = ?", after, p.getUUID().toString());
    }

    /**
     * Writes each non-empty stack as face value x count, so one 200 M bill and three 1 M coins
     * read "200x1 1x3".
     */
    static String cash(List<ItemStack> stacks) {
        StringJoiner j = new StringJoiner(" ");
        stacks.stream().filter(s -> !s.isEmpty()).forEach(s -> j.add(m().get(s.getItem()) + "x" + s.getCount()));
        return j.toString();
    }

    @Test
    void pickpocketHit() throws SQLException {
        ServerPlayer thief = Host.join("EcoThief"), mark = Host.join("EcoMark");
        mark.setPos(2.5, 0, 0.5);
        ItemStack equipped = wallet(1000), rich = give(mark, 50000), own = give(thief, 500);
        mark.setData(FwAttachments.WALLET_SLOT.get(), equipped);
        // pct runs from 1 to 20. With pct 3 the thief takes 500 × 3 = 1500 cents, leaving the
        // mark's 50000-cent inventory wallet at 48500 and raising the thief to 2000. The amount is
        // a percent of that wallet, not of the equipped 1000.
        int pct = seed(thief, true) + 1;
        long stolen = 500L * pct, before = maxId();
        assertTrue(cmd(thief, "/pickpocket").contains("Furtou: §e" + EconomyFormatHelper.formatFull(stolen) + " §7(" + pct + "% do saldo)"));
        assertEquals(50000 - stolen, data(rich).balanceCents());
        assertEquals(500 + stolen, data(own).balanceCents());
        // Rows are ordered by player_name, so EcoMark's row comes before EcoThief's.
        assertEquals(data(rich).walletId() + ";" + (50000 - stolen) + ";" + data(own).walletId() + ";" + (500 + stolen), query(
                "SELECT wallet_id, balance_cents FROM wallet_snapshots WHERE player_uuid IN (?, ?) ORDER BY player_name",
                mark.getUUID().toString(), thief.getUUID().toString()));
        assertEquals("PICKPOCKET_VICTIM;" + thief.getUUID() + ";" + stolen + ";" + (50000 - stolen), logs(before, mark));
        assertEquals("PICKPOCKET_STOLEN;" + mark.getUUID() + ";" + stolen + ";" + (500 + stolen), logs(before, thief));
    }

    @Test
    void pickpocketMiss() throws SQLException {
        ServerPlayer thief = Host.join("EcoMiss"), mark = Host.join("EcoWary");
        give(mark, 800);
        seed(thief, false);
        long before = maxId();
        cmd(thief, "/batercarteira");
        assertTrue(Host.sent(mark).toString().contains("EcoMiss §ctentou te roubar!"));
        // A failed attempt is logged for the thief with both amount and balance as 0.
        assertEquals("PICKPOCKET_FAIL;" + mark.getUUID() + ";0;0", logs(before, thief));
    }

    /**
     * Walks the refusals in order: nobody nearby, target too far, self-target, target without a
     * wallet, empty wallet, a failed attempt, then the 10-second wait on an immediate retry.
     */
    @Test
    void pickpocketRules() {
        ServerPlayer thief = Host.join("EcoRThief");
        assertTrue(cmd(thief, "/pickpocket").contains("Nenhum jogador por perto"));
        ServerPlayer mark = Host.join("EcoRMark");
        mark.setPos(2.7, 0, 2.7);
        assertTrue(cmd(thief, "/pickpocket").contains("Nenhum jogador por perto"));
        assertTrue(cmd(thief, "/pickpoket EcoRMark").contains("EcoRMark está muito longe!"));
        assertTrue(cmd(thief, "/pickpocket EcoRThief").contains("própria carteira"));
        mark.setPos(1.5, 0, 0.5);
        ServerPlayer other = Host.join("EcoRRich");
        other.setPos(3.0, 0, 0.5);
        give(other, 90000);
        // The untargeted form names EcoRMark, who has no wallet, rather than EcoRRich with 90000
        // cents.
        assertTrue(cmd(thief, "/pickpocket").contains("EcoRMark não possui"));
        ItemStack w = give(mark, 0);
        assertTrue(cmd(thief, "/pickpocket EcoRMark").contains("está vazia!"));
        w.set(FwDataComponents.WALLET_DATA.get(), data(w).withBalance(1_234_567));
        seed(thief, false);
        assertTrue(cmd(thief, "/pickpocket EcoRMark").contains("falhou"));
        assertTrue(cmd(thief, "/pickpocket EcoRMark").contains("Aguarde 10s"));

        // The admin retries right after its own failed attempt and still succeeds, where
        // EcoRThief's retry hit the wait.
        ServerPlayer admin = Host.join("EcoRAdmin", true);
        seed(admin, false);
        cmd(admin, "/pickpocket EcoRMark");
        // seed runs before the second command, so its draw is the one the command uses. With pct
        // 7, 1234567 × 7 / 100 = 86419.69 rounds to 86420, leaving 1148147. The admin's inventory
        // must then hold the cash calculateDenominations gives for that amount.
        long stolen = Math.round(1_234_567 * (seed(admin, true) + 1) / 100.0);
        cmd(admin, "/pickpocket EcoRMark");
        assertEquals(1_234_567 - stolen, data(w).balanceCents());
        assertEquals(cash(WalletActionC2SPacket.calculateDenominations(stolen)), cash(admin.getInventory().items));
    }

    @Test
    void denominationsAndFormatting() {
        // 38899 cents gives one of each bill from 200 down to 5 M (38500), three 1 M coins (300),
        // and 99 leftover cents with no item.
        assertEquals("200x1 100x1 50x1 20x1 10x1 5x1 1x3", cash(WalletActionC2SPacket.calculateDenominations(38_899)));
        // 2000000 cents is 100 bills of 200 M, split into stacks of 64 and 36.
        assertEquals("200x64 200x36", cash(WalletActionC2SPacket.calculateDenominations(2_000_000)));
        assertEquals("M$ 1.000.000,05", EconomyFormatHelper.formatFull(100_000_005));
        // The most negative long is formatted with its full magnitude and a leading minus.
        assertEquals("-M$ 92.233.720.368.547.758,08", EconomyFormatHelper.formatFull(Long.MIN_VALUE));
    }

    @Test
    void walletScreenShowsSyncedBalance() {
        ServerPlayer p = Host.join("EcoWal");
        ItemStack w = give(p, 123_456);
        Host.useItem(p, InteractionHand.MAIN_HAND);
        // 123456 cents shows as 1.234,56, with dots grouping thousands and a comma before the
        // cents. The sync packet below then replaces the shown balance with 5 cents.
        assertTrue(Client.draw().contains("Saldo: M$ 1.234,56"));
        PacketDistributor.sendToPlayer(p, new WalletSyncS2CPacket(data(w).withBalance(5)));
        assertTrue(Client.draw().contains("Saldo: M$ 0,05"));
    }

    @Test
    void atmScreenShowsSyncedBalance() {
        ServerPlayer p = Host.join("EcoAtm");
        p.openMenu(new SimpleMenuProvider((id, inv, pl) -> new AtmMenu(id, inv), Component.literal("ATM")));
        assertInstanceOf(AtmScreen.class, Minecraft.getInstance().screen);
        PacketDistributor.sendToPlayer(p, new AtmSyncS2CPacket(987_654));
        assertTrue(Client.draw().contains("Saldo bancário: M$ 9.876,54"));
    }

    @Test
    void inventoryWidgetsShowEquippedWallet() {
        ServerPlayer p = Host.join("EcoInv");
        PacketDistributor.sendToPlayer(p, new SyncWalletSlotS2CPacket(ItemStack.EMPTY));
        Client.openInventory();
        List<AbstractWidget> widgets = Minecraft.getInstance().screen.children().stream()
                .filter(c -> c instanceof WalletSlotWidget || c instanceof WalletSideTabWidget).map(c -> (AbstractWidget) c).toList();
        assertEquals(2, widgets.size());
        // Hover text is read 2 pixels inside each widget's top-left corner. After the empty sync
        // it reports no wallet equipped.
        assertTrue(Client.drawAt(widgets.get(0).getX() + 2, widgets.get(0).getY() + 2).contains("§7Nenhuma carteira equipada"));
        ItemStack w = wallet(250_000);
        p.setData(FwAttachments.WALLET_SLOT.get(), w);
        // Both the server attachment and the client sync get the 250000-cent wallet, which both
        // widgets then show as M$ 2.500,00.
        PacketDistributor.sendToPlayer(p, new SyncWalletSlotS2CPacket(w));
        for (AbstractWidget x : widgets) assertTrue(Client.drawAt(x.getX() + 2, x.getY() + 2).contains("§6Carteira: §aM$ 2.500,00"));
    }

    @Test
    void luckyBlockDropsOnlyCurrency() {
        BlockPos pos = new BlockPos(5, 64, 5);
        // Forty place-and-break rounds at one position. The drops within 2 blocks of it must not
        // be empty, and each must be one of the seven cash items.
        for (int i = 0; i < 40; i++) {
            Host.place(pos, FwModBlocks.LUCKY_BLOCK.get());
            Host.breakBlock(pos);
        }
        List<ItemEntity> drops = Host.level().getEntitiesOfClass(ItemEntity.class, new AABB(pos).inflate(2));
        assertFalse(drops.isEmpty());
        drops.forEach(e -> assertTrue(m().containsKey(e.getItem().getItem())));
    }
}
