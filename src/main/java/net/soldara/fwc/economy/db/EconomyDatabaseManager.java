/*
 * Lazily opened singleton around a single SQLite connection. Both write methods obtain it through
 * connection(), which opens the file and creates the two tables when needed. If connection()
 * returns null, the write is skipped. Each row is stamped with the current instant as text. The
 * public write methods and connection() are synchronized on the one instance, so writes from
 * different threads take turns on the shared connection.
 */
package net.soldara.fwc.economy.db;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.time.Instant;
import java.util.UUID;

import net.neoforged.fml.loading.FMLPaths;
import net.soldara.fwc.FwMain;

/**
 * SQLite store for wallet snapshots and the transaction log, in fursmp_economy.db in the server
 * directory. Errors are logged, never thrown, so a database problem cannot break gameplay.
 */
public class EconomyDatabaseManager {

    /**
     * Created on the first getInstance call and kept afterwards.
     */
    private static EconomyDatabaseManager instance;

    /**
     * Owned by this instance; no method here closes it.
     */
    private Connection connection;

    private EconomyDatabaseManager() {
    }

    /**
     * Synchronized on the class, so two threads cannot each create an instance.
     */
    public static synchronized EconomyDatabaseManager getInstance() {
        if (instance == null) {
            instance = new EconomyDatabaseManager();
        }
        return instance;
    }

    /**
     * Opens the connection and creates the tables on first use; returns null if that fails.
     */
    private synchronized Connection connection() {
        try {
            // The isClosed check also catches a connection closed from outside. In that case it is
            // reopened and the tables are checked again.
            if (connection == null || connection.isClosed()) {
                String path = FMLPaths.GAMEDIR.get().resolve("fursmp_economy.db").toString();
                // Loading the driver class registers it even where the JDBC service lookup cannot
                // see the mod's libraries.
                Class.forName("org.sqlite.JDBC");
                connection = DriverManager.getConnection("jdbc:sqlite:" + path);
                try (Statement st = connection.createStatement()) {
                    // IF NOT EXISTS makes this harmless on every reopen. Existing tables are left
                    // as they are, including their columns.
                    st.executeUpdate("CREATE TABLE IF NOT EXISTS wallet_snapshots ("
                            + "player_uuid TEXT PRIMARY KEY, player_name TEXT, wallet_id TEXT, "
                            + "balance_cents INTEGER, last_updated TEXT)");
                    // AUTOINCREMENT gives each row a fresh, increasing id that is not reused after
                    // deletes, so ids follow insertion order.
                    st.executeUpdate("CREATE TABLE IF NOT EXISTS transactions ("
                            + "id INTEGER PRIMARY KEY AUTOINCREMENT, type TEXT, player_uuid TEXT, player_name TEXT, "
                            + "other_uuid TEXT, other_name TEXT, amount_cents INTEGER, balance_after_cents INTEGER, "
                            + "description TEXT, created_at TEXT)");
                }
            }
            return connection;
        } catch (SQLException | ClassNotFoundException e) {
            FwMain.LOGGER.error("Failed to open the economy database", e);
            // Clearing the field makes the next call retry the open instead of reusing a
            // half-opened connection.
            connection = null;
            return null;
        }
    }

    /**
     * Stores the player's latest wallet balance, replacing the previous snapshot.
     */
    public synchronized void updateWalletSnapshot(UUID playerUuid, String playerName, UUID walletId, long balanceCents) {
        Connection conn = connection();
        if (conn == null) {
            return;
        }
        // INSERT OR REPLACE keyed on the player_uuid primary key keeps one row per player. A
        // second call for the same player deletes the old row and inserts the new one.
        String sql = "INSERT OR REPLACE INTO wallet_snapshots (player_uuid, player_name, wallet_id, balance_cents, last_updated) "
                + "VALUES (?, ?, ?, ?, ?)";
        try (PreparedStatement ps = conn.prepareStatement(sql)) {
            ps.setString(1, playerUuid.toString());
            ps.setString(2, playerName);
            // A null walletId is stored as SQL NULL rather than as text.
            ps.setString(3, walletId != null ? walletId.toString() : null);
            ps.setLong(4, balanceCents);
            ps.setString(5, Instant.now().toString());
            ps.executeUpdate();
        } catch (SQLException e) {
            FwMain.LOGGER.error("Failed to update wallet snapshot for {}", playerName, e);
        }
    }

    /**
     * Appends one row to the transaction log. otherUuid/otherName may be null.
     */
    public synchronized void logTransaction(String type, UUID playerUuid, String playerName, UUID otherUuid, String otherName,
                                            long amountCents, long balanceAfterCents, String description) {
        Connection conn = connection();
        if (conn == null) {
            return;
        }
        // No id is supplied, so each call appends a new row with the next id instead of
        // overwriting anything.
        String sql = "INSERT INTO transactions (type, player_uuid, player_name, other_uuid, other_name, amount_cents, "
                + "balance_after_cents, description, created_at) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)";
        try (PreparedStatement ps = conn.prepareStatement(sql)) {
            ps.setString(1, type);
            // playerUuid is null-checked like otherUuid, so a null player id is stored as NULL
            // instead of throwing here.
            ps.setString(2, playerUuid != null ? playerUuid.toString() : null);
            ps.setString(3, playerName);
            ps.setString(4, otherUuid != null ? otherUuid.toString() : null);
            ps.setString(5, otherName);
            ps.setLong(6, amountCents);
            ps.setLong(7, balanceAfterCents);
            ps.setString(8, description);
            ps.setString(9, Instant.now().toString());
            ps.executeUpdate();
        } catch (SQLException e) {
            // SLF4J fills both placeholders and, because the exception is the last argument, logs
            // its stack trace.
            FwMain.LOGGER.error("Failed to log {} transaction for {}", type, playerName, e);
        }
    }
}
