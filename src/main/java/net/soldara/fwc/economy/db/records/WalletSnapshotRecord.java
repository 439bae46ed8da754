/*
 * Immutable record of one player's last wallet balance in cents, with the timestamp kept as a
 * string.
 */
package net.soldara.fwc.economy.db.records;

import java.util.UUID;

public record WalletSnapshotRecord(
        UUID playerUuid,
        String playerName,
        UUID walletId,
        long lastBalanceCents,
        String lastUpdated
) {}
