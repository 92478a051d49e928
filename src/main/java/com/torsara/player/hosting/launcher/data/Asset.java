package com.torsara.player.hosting.launcher.data;

/**
 * A named value configured for an app; assets marked as list are grouped by name.
 */
public class Asset {
    private String name;
    private boolean isList;
    /**
     * Stored as the enum constant's name so AssetProvider can turn it back with valueOf.
     */
    private String assetType;
    private String value;

    /**
     * assetType must not be null, since name() on null throws NullPointerException.
     */
    public Asset(String name, boolean isList, AssetType assetType, String value) {
        this.name = name;
        this.isList = isList;
        this.assetType = assetType.name();
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public boolean isList() {
        return isList;
    }

    public String getAssetType() {
        return assetType;
    }

    public String getValue() {
        return value;
    }
}
