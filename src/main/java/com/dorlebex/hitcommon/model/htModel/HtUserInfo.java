package com.dorlebex.hitcommon.model.htModel;

import java.io.Serializable;

import org.aiven.framework.controller.database.sqlite.Id;
import org.aiven.framework.controller.database.sqlite.Table;

/**
 * User profile record, saved, listed and cleared through HtUserInfoDao. The app uses no column but the key.
 */
@Table(name = "ht_user_info")
public class HtUserInfo implements Serializable {
    @Id(column = "id")
    private int id;

    public HtUserInfo() {

    }
}
