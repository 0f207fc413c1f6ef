package com.dorlebex.hitcommon.model.htModel;

import java.io.Serializable;

import org.aiven.framework.controller.database.sqlite.Id;
import org.aiven.framework.controller.database.sqlite.Table;

/**
 * Goal record. The watch parsers save an empty one when command 201 arrives. The app uses no column but the key.
 */
@Table(name = "ht_goal")
public class HtGoal implements Serializable {
    @Id(column = "id")
    private int id;

    public HtGoal() {

    }
}
