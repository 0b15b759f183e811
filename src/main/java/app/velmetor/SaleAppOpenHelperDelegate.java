package app.velmetor;

import android.database.Cursor;

import com.welrozo.mobilesecurity.velmetor.SaleAppDatabase_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room open-helper delegate which creates and drops the sale_app table and checks that the
 * existing table matches the expected schema.
 */
public class SaleAppOpenHelperDelegate extends a.a.c.b.h.a_2 {

    public final SaleAppDatabase_Impl database;

    public SaleAppOpenHelperDelegate(SaleAppDatabase_Impl saleAppDatabase_impl, int version) {
        super(version);
        this.database = saleAppDatabase_impl;
    }

    /**
     * packageName is the NOT NULL primary key; the other three columns may be null.
     */
    @Override
    public void a(a.a.c.a.b_2 _db) {
        ((a.a.c.a.a.b_2)_db).b.execSQL("CREATE TABLE IF NOT EXISTS `sale_app` (`packageName` TEXT NOT NULL, `app_name` TEXT, `short_description` TEXT, `icon_path` TEXT, PRIMARY KEY(`packageName`))");
        ((a.a.c.a.a.b_2)_db).b.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        ((a.a.c.a.a.b_2)_db).b.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"40e81e69ae74e9556d71c1eb864403d4\")");
    }

    @Override
    public void b(a.a.c.a.b_2 _db) {
        ((a.a.c.a.a.b_2)_db).b.execSQL("DROP TABLE IF EXISTS `sale_app`");
    }

    @Override
    public void c(a.a.c.a.b_2 _db) {
        HashMap<String, a.a.c.b.b.a_2.a_3> _columnsSale = new HashMap<String, a.a.c.b.b.a_2.a_3>(4);
        // Primary key position 1 for packageName, 0 for columns outside the key.
        _columnsSale.put("packageName", new a.a.c.b.b.a_2.a_3("packageName", "TEXT", true, 1));
        _columnsSale.put("app_name", new a.a.c.b.b.a_2.a_3("app_name", "TEXT", false, 0));
        _columnsSale.put("short_description", new a.a.c.b.b.a_2.a_3("short_description", "TEXT", false, 0));
        _columnsSale.put("icon_path", new a.a.c.b.b.a_2.a_3("icon_path", "TEXT", false, 0));
        // The expected schema has no foreign keys and no indices.
        HashSet<a.a.c.b.b.a_2.b_2> _foreignKeysSale = new HashSet<a.a.c.b.b.a_2.b_2>(0);
        HashSet<a.a.c.b.b.a_2.d_2> _indicesSale = new HashSet<a.a.c.b.b.a_2.d_2>(0);
        a.a.c.b.b.a_2 _infoSale = new a.a.c.b.b.a_2("sale_app", _columnsSale, _foreignKeysSale, _indicesSale);

        a.a.c.a.a.b_2 _frameworkDb = (a.a.c.a.a.b_2) _db;

        // Columns of the existing table
        Cursor _columnsCursor = _frameworkDb.b("PRAGMA table_info(`sale_app`)");
        Map<String, a.a.c.b.b.a_2.a_3> _existingColumns = new HashMap<String, a.a.c.b.b.a_2.a_3>();
        try {
            // With no result columns the map stays empty, which then fails the comparison.
            if (_columnsCursor.getColumnCount() > 0) {
                int _nameIndex = _columnsCursor.getColumnIndex("name");
                int _typeIndex = _columnsCursor.getColumnIndex("type");
                int _notNullIndex = _columnsCursor.getColumnIndex("notnull");
                int _primaryKeyIndex = _columnsCursor.getColumnIndex("pk");
                while (_columnsCursor.moveToNext()) {
                    String _name = _columnsCursor.getString(_nameIndex);
                    String _type = _columnsCursor.getString(_typeIndex);
                    boolean _notNull = _columnsCursor.getInt(_notNullIndex) != 0;
                    int _primaryKeyPosition = _columnsCursor.getInt(_primaryKeyIndex);
                    _existingColumns.put(_name, new a.a.c.b.b.a_2.a_3(_name, _type, _notNull, _primaryKeyPosition));
                }
            }
        } finally {
            _columnsCursor.close();
        }

        // Foreign keys of the existing table
        Set<a.a.c.b.b.a_2.b_2> _existingForeignKeys = new HashSet<a.a.c.b.b.a_2.b_2>();
        // A multi-column foreign key spans several rows sharing one id, with seq 0, 1 and so on.
        Cursor _foreignKeysCursor = _frameworkDb.b("PRAGMA foreign_key_list(`sale_app`)");
        try {
            int _idIndex = _foreignKeysCursor.getColumnIndex("id");
            int _sequenceIndex = _foreignKeysCursor.getColumnIndex("seq");
            int _tableIndex = _foreignKeysCursor.getColumnIndex("table");
            int _onDeleteIndex = _foreignKeysCursor.getColumnIndex("on_delete");
            int _onUpdateIndex = _foreignKeysCursor.getColumnIndex("on_update");
            List<a.a.c.b.b.a_2.c_2> _mappings = a.a.c.b.b.a_2.a(_foreignKeysCursor);
            int _count = _foreignKeysCursor.getCount();
            for (int _position = 0; _position < _count; _position++) {
                _foreignKeysCursor.moveToPosition(_position);
                // Only the seq 0 row starts a key, so each key is added once.
                if (_foreignKeysCursor.getInt(_sequenceIndex) == 0) {
                    int _id = _foreignKeysCursor.getInt(_idIndex);
                    List<String> _fromColumns = new ArrayList<String>();
                    List<String> _toColumns = new ArrayList<String>();
                    // Collects the from and to columns of every mapping with this key's id.
                    for (a.a.c.b.b.a_2.c_2 _mapping : _mappings) {
                        if (_mapping.a == _id) {
                            _fromColumns.add(_mapping.c);
                            _toColumns.add(_mapping.d);
                        }
                    }
                    _existingForeignKeys.add(new a.a.c.b.b.a_2.b_2(_foreignKeysCursor.getString(_tableIndex),
                            _foreignKeysCursor.getString(_onDeleteIndex), _foreignKeysCursor.getString(_onUpdateIndex),
                            _fromColumns, _toColumns));
                }
            }
        } finally {
            _foreignKeysCursor.close();
        }

        // Indices of the existing table; null when they cannot be read
        Cursor _indicesCursor = _frameworkDb.b("PRAGMA index_list(`sale_app`)");
        // Stays null if a needed column is missing or any index cannot be read.
        Set<a.a.c.b.b.a_2.d_2> _existingIndices = null;
        try {
            int _nameIndex = _indicesCursor.getColumnIndex("name");
            int _originIndex = _indicesCursor.getColumnIndex("origin");
            int _uniqueIndex = _indicesCursor.getColumnIndex("unique");
            if (_nameIndex != -1 && _originIndex != -1 && _uniqueIndex != -1) {
                Set<a.a.c.b.b.a_2.d_2> _indices = new HashSet<a.a.c.b.b.a_2.d_2>();
                boolean _complete = true;
                while (_indicesCursor.moveToNext()) {
                    // Only indices made by CREATE INDEX (origin "c") count; automatic ones are
                    // skipped.
                    if (!"c".equals(_indicesCursor.getString(_originIndex))) {
                        continue;
                    }
                    a.a.c.b.b.a_2.d_2 _index = a.a.c.b.b.a_2.a(_frameworkDb, _indicesCursor.getString(_nameIndex),
                            _indicesCursor.getInt(_uniqueIndex) == 1);
                    // One unreadable index drops the whole set, so no partial set is compared.
                    if (_index == null) {
                        _complete = false;
                        break;
                    }
                    _indices.add(_index);
                }
                if (_complete) {
                    _existingIndices = _indices;
                }
            }
        } finally {
            _indicesCursor.close();
        }

        a.a.c.b.b.a_2 _existingSale = new a.a.c.b.b.a_2("sale_app", _existingColumns, _existingForeignKeys, _existingIndices);

        boolean _matches;
        // Same object means a match without any field checks.
        if (_infoSale == _existingSale) {
            _matches = true;
        } else if (_infoSale.a != null ? !_infoSale.a.equals(_existingSale.a) : _existingSale.a != null) {
            _matches = false;
        } else if (_infoSale.b != null ? !_infoSale.b.equals(_existingSale.b) : _existingSale.b != null) {
            _matches = false;
        } else if (_infoSale.c_4 != null ? !_infoSale.c_4.equals(_existingSale.c_4) : _existingSale.c_4 != null) {
            _matches = false;
        } else {
            // indices are only compared when both sides have them
            _matches = _infoSale.d == null || _existingSale.d == null || _infoSale.d.equals(_existingSale.d);
        }
        if (!_matches) {
            // The message lists expected and found schemas so the differing part can be spotted.
            throw new IllegalStateException("Migration didn't properly handle sale_app(com.welrozo.mobilesecurity.velmetor.SaleAppEntity).\n"
                    + " Expected:\n" + _infoSale + "\n"
                    + " Found:\n" + _existingSale);
        }
    }
}
