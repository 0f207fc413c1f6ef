package com.dorlebex.hitcommon.model.htModel;

import java.io.Serializable;

import org.aiven.framework.controller.database.sqlite.Id;
import org.aiven.framework.controller.database.sqlite.Table;

/**
 * Notice record, saved and listed through HtNoticeDao. The app uses no column but the key.
 */
@Table(name = "ht_notice")
public class HtNotice implements Serializable {
    @Id(column = "id")
    private int id;

    public HtNotice() {

    }
}
