/*
 * Pairs a name with a count, set only by the constructor.
 */
package com.dorlebex.hitcommon.entity;

public class LabeledValueEntity {
    String name;
    int count;
    public LabeledValueEntity(String name,int count){
        this.name = name;
        this.count = count;
    }
}
