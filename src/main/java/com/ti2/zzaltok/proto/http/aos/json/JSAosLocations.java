/*
 * Describes one measured location point. It is used both in the list that the store request
 * uploads and in the list that the search history response returns. Every field is boxed, so any
 * of them can be null, and the JSON keys come from the SerializedName annotations.
 */
package com.ti2.zzaltok.proto.http.aos.json;

import com.google.gson.annotations.SerializedName;

public class JSAosLocations {
	public static final String TAG = JSAosLocations.class.getName();

	@SerializedName("longitude")
	public Double longitude;

	@SerializedName("latitude")
	public Double latitude;

	/**
	 * The time is kept as a string and sent unchanged, so its format is whatever the code that
	 * builds the point puts in.
	 */
	@SerializedName("measure_time")
	public String measureTime;

	@SerializedName("speed")
	public Float speed;

	/**
	 * The JSON key is direction, while the Java field and its accessors use the name bearing.
	 */
	@SerializedName("direction")
	public Float bearing;

	@SerializedName("accuracy")
	public Float accuracy;

	@SerializedName("distance")
	public Float distance;

	//Constructors

	public JSAosLocations() {
	}

	/**
	 * Leaves speed, bearing, accuracy and distance null.
	 */
	public JSAosLocations(Double longitude, Double latitude, String measureTime) {
		this.longitude = longitude;
		this.latitude = latitude;
		this.measureTime = measureTime;
	}

	/**
	 * Longitude comes before latitude in the arguments, and the bearing argument fills the
	 * direction key.
	 */
	public JSAosLocations(Double longitude, Double latitude, String measureTime, Float speed, Float bearing, Float accuracy, Float distance) {
		this.longitude = longitude;
		this.latitude = latitude;
		this.measureTime = measureTime;
		this.speed = speed;
		this.bearing = bearing;
		this.accuracy = accuracy;
		this.distance = distance;
	}

	public Double getLongitude() {
		return longitude;
	}

	public Double getLatitude() {
		return latitude;
	}

	public String getMeasureTime() {
		return measureTime;
	}

	public Float getSpeed() {
		return speed;
	}

	public Float getBearing() {
		return bearing;
	}

	public Float getAccuracy() {
		return accuracy;
	}

	public Float getDistance() {
		return distance;
	}

	public void setLongitude(Double longitude) {
		this.longitude = longitude;
	}

	public void setLatitude(Double latitude) {
		this.latitude = latitude;
	}

	public void setMeasureTime(String measureTime) {
		this.measureTime = measureTime;
	}

	public void setSpeed(Float speed) {
		this.speed = speed;
	}

	public void setBearing(Float bearing) {
		this.bearing = bearing;
	}

	public void setAccuracy(Float accuracy) {
		this.accuracy = accuracy;
	}

	public void setDistance(Float distance) {
		this.distance = distance;
	}

	@Override
	public String toString() {
		// Prints distance before accuracy, the reverse of the order in which the fields are
		// declared.
		return "JSAosLocations{" +
			"longitude=" + longitude +
			", latitude=" + latitude +
			", measureTime='" + measureTime + '\'' +
			", speed=" + speed +
			", bearing=" + bearing +
			", distance=" + distance +
			", accuracy=" + accuracy +
			'}';
	}
}
