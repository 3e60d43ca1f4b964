package com.hihonor.gamecenter.lcore.lib.utils;

/**
 * Enum class representing hash algorithms.
 * Currently supports SHA-256 algorithm.
 */
public enum HashAlgorithm {
    /**
     * The SHA-256 hash algorithm.
     */
    SHA256
}
