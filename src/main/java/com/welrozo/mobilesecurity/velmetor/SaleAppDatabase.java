/*
 * Room database declaration whose only DAO is SaleAppDao.
 */
package com.welrozo.mobilesecurity.velmetor;

import android.arch.persistence.room.RoomDatabase;

import app.velmetor.SaleAppDao;

abstract public class SaleAppDatabase extends RoomDatabase {

    public abstract SaleAppDao getSaleAppDao();
}
