package com.welrozo.mobilesecurity.velmetor;

import a.a.c.b.g;

import app.velmetor.SaleAppDao;

abstract public class SaleAppDatabase extends g {

    public abstract SaleAppDao getSaleAppDao();
}
