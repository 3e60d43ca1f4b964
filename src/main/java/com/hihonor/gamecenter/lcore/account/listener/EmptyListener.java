/*
 * Marker interface with no methods, so implementers receive no callbacks through it.
 */
package com.hihonor.gamecenter.lcore.account.listener;

public interface EmptyListener {
}
