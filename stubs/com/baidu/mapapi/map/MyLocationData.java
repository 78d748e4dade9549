/*
 * Stand-in for the map SDK's "my location" dot data (com.baidu.mapapi.map.MyLocationData), which no
 * registry serves. Written from the project's calls:
 * new MyLocationData.Builder().accuracy(r).latitude(lat).longitude(lng).build().
 */
package com.baidu.mapapi.map;

public class MyLocationData {

    final double latitude;
    final double longitude;
    /** Radius of the position's uncertainty, in metres. */
    final float accuracy;

    private MyLocationData(Builder b) {
        this.latitude = b.latitude;
        this.longitude = b.longitude;
        this.accuracy = b.accuracy;
    }

    public static class Builder {
        private double latitude;
        private double longitude;
        private float accuracy;

        public Builder accuracy(float accuracy) {
            this.accuracy = accuracy;
            return this;
        }

        public Builder latitude(double latitude) {
            this.latitude = latitude;
            return this;
        }

        public Builder longitude(double longitude) {
            this.longitude = longitude;
            return this;
        }

        public MyLocationData build() {
            return new MyLocationData(this);
        }
    }
}
