/*
 * Lists the five outcomes a deposit attempt can report to its caller.
 */
package net.soldara.fwc.economy.db;

public enum DepositResult { SUCCESS, ALREADY_DEPOSITED, NOT_FOUND, CANCELLED, ERROR }
