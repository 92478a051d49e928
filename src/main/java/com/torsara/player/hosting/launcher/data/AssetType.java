package com.torsara.player.hosting.launcher.data;

/**
 * How an asset's value string is read: a number, a JSON object, a file path or plain text.
 */
public enum AssetType {
    /**
     * Constant names become the stored type strings, so renaming one changes what valueOf accepts.
     */
    Int,
    Object,
    File,
    String
}
