package com.welrozo.mobilesecurity.velmetor;

import a.a.c.a.a.e_2;
import a.a.c.b.h;

import android.content.Context;

import app.velmetor.SaleAppDao;
import app.velmetor.SaleAppDaoImpl;
import app.velmetor.SaleAppOpenHelperDelegate;

public class SaleAppDatabase_Impl extends SaleAppDatabase {
    public volatile SaleAppDao _saleAppDao;

    public a.a.c.a.c_2 a(a.a.c.b.a_2 configuration) {
        h _openHelper = new h(configuration, new SaleAppOpenHelperDelegate(this, 1), "40e81e69ae74e9556d71c1eb864403d4", "5b4ffa0be601c6005d78f197b181f62d");
        Context context = configuration.b;
        String name = configuration.c;
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        a.a.c.a.c_2.b_2 helperConfiguration = new a.a.c.a.c_2.b_2(context, name, _openHelper);
        return ((e_2) configuration.a).a(helperConfiguration);
    }

    public a.a.c.b.e_2 d() {
        return new a.a.c.b.e_2(this, "sale_app");
    }

    public SaleAppDao getSaleAppDao() {
        if (_saleAppDao != null) {
            return _saleAppDao;
        } else {
            synchronized (this) {
                if (_saleAppDao == null) {
                    _saleAppDao = new SaleAppDaoImpl(this);
                }
                return _saleAppDao;
            }
        }
    }
}
