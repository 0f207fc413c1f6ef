/*
 * Stores a latitude, longitude, rank and index set once by the constructor; no method here reads
 * them back.
 */
package com.dorlebex.hitcommon.entity;

public class GeoPointEntity {
    private double latitude;
    private double longitude;
    private int rank;
    private int index;

    public GeoPointEntity(double latitude, double longitude, int rank, int index) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.rank = rank;
        this.index = index;
    }
}
