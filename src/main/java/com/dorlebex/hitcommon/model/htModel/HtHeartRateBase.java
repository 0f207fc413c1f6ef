package com.dorlebex.hitcommon.model.htModel;

import java.io.Serializable;

import org.aiven.framework.controller.database.sqlite.Id;
import org.aiven.framework.controller.database.sqlite.Table;

/**
 * Heart rate summary record. The watch parsers save an empty one when command 202 arrives. The app uses no column but the key.
 */
@Table(name = "ht_heart_rate_base")
public class HtHeartRateBase implements Serializable {
    @Id(column = "id")
    private int id;

    public HtHeartRateBase() {

    }
}
