/*
 * Immutable server-wide money summary: amounts are long cent counts, while counts of wallets, bank
 * accounts and checks are ints.
 */
package net.soldara.fwc.economy.db.records;

public record GlobalEconomyStats(
        int totalWallets,
        long totalWalletCents,
        int totalBankAccounts,
        long totalBankCents,
        long onlinePhysicalCashCents,
        int activeChecksCount,
        long totalActiveChecksCents,
        long totalCirculatingCents,
        long averageWalletCents,
        String topWalletOwner,
        long topWalletBalanceCents
) {}
