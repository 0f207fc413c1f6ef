package com.dorlebex.hitcommon.model.htModel;

import java.io.Serializable;

import org.aiven.framework.controller.database.sqlite.Id;
import org.aiven.framework.controller.database.sqlite.Table;

/**
 * Achievement rule record, saved and listed through HtRulesDao. The app uses no column but the key.
 */
@Table(name = "ht_rules")
public class HtRules implements Serializable {
    @Id(column = "id")
    private int id;

    public HtRules() {

    }
}
