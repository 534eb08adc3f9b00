/*
 * Pairs a setting name and list position with a value held either as text in s or as a number in
 * n. The single-value constructors fill only one of these, leaving n at 0 or s null, while the
 * four-argument constructor fills both.
 */
package com.ti2.zzaltok.common.data;

public class SettingObject {
    public int position;
    public String name;
    public String s;
    public int n;


    public SettingObject(int position, String name, String value) {
        this.position = position;
        this.name = name;
        this.s = value;
    }

    public SettingObject(int position, String name, int value) {
        this.position = position;
        this.name = name;
        this.n = value;
    }

    public SettingObject(int position, String name, String s, int n) {
        this.position = position;
        this.name = name;
        this.s = s;
        this.n = n;
    }

    public SettingObject(){}


    @Override
    public String toString() {
        return "SettingObject{" +
                "position=" + position +
                ", name='" + name + '\'' +
                ", s='" + s + '\'' +
                ", n=" + n +
                '}';
    }
}
